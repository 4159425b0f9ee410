/*
 * An IOException whose message is the localized internet-connection error string, looked up
 * through App each time getMessage runs.
 */
package com.zaltavia.android.network;

import com.zaltavia.android.R;
import com.zaltavia.android.base.App;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return App.getInstance().getString(R.string.internet_connection_error);
    }
}
