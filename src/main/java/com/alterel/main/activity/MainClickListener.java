package com.alterel.main.activity;

import android.view.View;

final class MainClickListener
        implements View.OnClickListener {
    final ActivityMain activity;
    private int position;

    public MainClickListener(ActivityMain paramActivityMain, int paramInt) {
        this.activity = paramActivityMain;
        this.position = paramInt;
    }

    /**
     * Sends the position fixed at construction, not one read from the clicked view.
     */
    public final void onClick(View paramView) {
        ActivityMain.openItem(this.activity, this.position);
    }
}
