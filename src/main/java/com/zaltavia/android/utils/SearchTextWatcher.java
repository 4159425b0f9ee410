/*
 * Debounces typing for search: text of at least two characters triggers search with that text two
 * seconds after the last edit. Shorter text cancels any pending search and reports its length
 * through onLengthSmallMin instead.
 */
package com.zaltavia.android.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

public abstract class SearchTextWatcher implements TextWatcher {
    private Timer timer= new Timer();
    private final long DELAY = 2000; // milliseconds
    private final int minSearchableLength = 2;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        if(s.length() >= minSearchableLength){
            final String searchText = s.toString();
            // A cancelled Timer cannot schedule again, so each edit cancels the pending task and
            // makes a fresh Timer. Typing "ab" and then "abc" within two seconds searches only
            // "abc".
            timer.cancel();
            timer= new Timer();
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            // This runs on the Timer's background thread, not on the UI thread.
                            search(searchText);
                        }
                    },
                    DELAY
            );
        }else {
            // The cancelled timer is left in place, and the next long enough edit replaces it.
            timer.cancel();
            onLengthSmallMin(s.length());
        }
    }

    public abstract void search(String newSearchText);
    public abstract void onLengthSmallMin(int length);
}
