package admost.sdk.listener;

import android.view.View;

/**
 * Stand-in for the AdMost mediation SDK, which is not rebuilt here: its views never fill.
 */
public interface AdMostViewListener {

    void onReady(String network, View adView);

    void onLoad(String network, int position);

    void onFail(int errorCode);
}
