package com.facebook.analytics;

/**
 * Runs the ma2-ready callback of a_2 (posted to the main thread once the ma2 config is in place).
 */
public final class b_2 implements Runnable {
    public final a_2.v callback;

    public b_2(a_2.v callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on whatever thread this is posted to; callback must not be null.
        callback.onMa2Ready();
    }
}
