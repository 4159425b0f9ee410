/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager. Each method
 * that talks to the manager swallows every exception, so a missing service, a context that is not
 * an Activity or a window without a focused view ends silently instead of crashing.
 */
package com.zaltavia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void toggle(Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggling flips the current state, showing the keyboard if it is hidden and hiding it
            // if it is shown.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
        }
    }

    public static void toggle(final Context context, EditText editText) {
        // Focus is requested first and the toggle runs 200 ms later, so the EditText already holds
        // focus when the keyboard request is made.
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggle(context);
            }
        }, 200);
    }

    public static void showKeyboard(EditText editText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }
    }

    public static void hideKeyboard(Context fragmentContext) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)fragmentContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This works only when the context is an Activity whose window has a focused view;
            // otherwise the cast or the null token throws and is swallowed.
            inputMethodManager.hideSoftInputFromWindow(((Activity) fragmentContext).getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
