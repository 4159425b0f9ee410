package admost.sdk;

import android.app.Activity;

import admost.sdk.listener.AdMostViewListener;

/**
 * Stand-in for the AdMost mediation SDK, which is not rebuilt here: its views never fill.
 */
public class AdMostView {

    public AdMostView(Activity activity, String zoneId, int size, AdMostViewListener listener, AdMostViewBinder binder) {
    }
}
