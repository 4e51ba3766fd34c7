package com.alterel.main.activity;

final class MainRefreshRunnable
        implements Runnable {
    final ActivityMain activity;

    MainRefreshRunnable(ActivityMain paramActivityMain) {
        this.activity = paramActivityMain;
    }

    /**
     * Runs the activity's refresher, for example when posted to a handler.
     */
    public final void run() {
        this.activity.refresher.refresh();
    }
}
