package com.alterel.main.activity;

final class MainRefreshRunnable
        implements Runnable {
    final ActivityMain activity;

    MainRefreshRunnable(ActivityMain activity) {
        this.activity = activity;
    }

    /**
     * Leaves the app from the exit dialog's confirm: the home screen finishes.
     */
    public final void run() {
        this.activity.finish();
    }
}
