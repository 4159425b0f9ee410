package com.zaltavia.android.constants;

/**
 * Options of a question to test,
 * Indicates that the options found in the question are correct.
 */
public class Option {
    /**
     * Integer flags: 1 means correct and 0 incorrect. No other values are defined.
     */
    public static final int CORRECT = 1;
    public static final int IN_CORRECT = 0;
}
