/*
 * Callback contract that hands a finished test's selected options, as a string map, to a listener.
 */
package com.zaltavia.android.ui.testdetail;

import java.util.HashMap;

public interface TestCompletedListener {
    void onTestCompleted(HashMap<String ,String > selectedOptions);
}
