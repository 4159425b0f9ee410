package com.zaltavia.android.base;

/**
 * Implemented by fragments that take over the activity's back key once registered.
 */
public interface OnBackPressListener {
	void onBackPressed();
}
