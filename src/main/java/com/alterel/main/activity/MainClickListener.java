/*
 * Bound to one position, it hands that position to ActivityMain.openItem on a click, so each entry
 * needs its own instance.
 */
package com.alterel.main.activity;

import android.view.View;

final class MainClickListener
        implements View.OnClickListener {
    final ActivityMain activity;
    private int position;

    public MainClickListener(ActivityMain activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final void onClick(View v) {
        ActivityMain.openItem(this.activity, this.position);
    }
}
