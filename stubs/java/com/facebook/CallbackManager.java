package com.facebook;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Stand-in for the Facebook SDK, which is not rebuilt here (sign-in and app events). Activity results are handed to the callback registered for their request code.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(int requestCode, ResultCallback callback);

    interface ResultCallback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final SparseArray<ResultCallback> callbacks = new SparseArray<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultCallback callback = callbacks.get(requestCode);
                    return callback != null && callback.onActivityResult(resultCode, data);
                }

                @Override
                public void registerCallback(int requestCode, ResultCallback callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }
}
