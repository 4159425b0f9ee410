/*
 * Holds one animation set, ENTER_FROM_RIGHT: a new screen slides in from the right while the old
 * one slides out to the left, and popping back reverses both. Callers read the four ids through
 * the getters.
 */
package com.zaltavia.android.viewtransaction;

import android.support.annotation.AnimRes;

import com.zaltavia.android.R;

/**
 * The four animations of a fragment transaction, in the order setCustomAnimations takes them.
 */
public enum TransactionAnimation {

    ENTER_FROM_RIGHT(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    /**
     * The arguments follow setCustomAnimations order: enter, exit, popEnter, popExit.
     */
    TransactionAnimation(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
