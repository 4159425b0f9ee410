/*
 * Declares one callback with no arguments or result, named onEvent.
 */
package com.zaltavia.android.ui.dashboard;

public interface MainToolbarListener {
    void onEvent();
}
