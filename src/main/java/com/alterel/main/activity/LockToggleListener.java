/*
 * Flips the given image's selected state on each click and copies the new value into the lock
 * activity's noReminder flag, so the flag and the icon always match.
 */
package com.alterel.main.activity;

import android.view.View;
import android.widget.ImageView;

final class LockToggleListener
        implements View.OnClickListener {
    final ActivityLock lock;
    final ImageView toggleView;

    LockToggleListener(ActivityLock lock, ImageView toggleView) {
        this.lock = lock;
        this.toggleView = toggleView;
    }

    public final void onClick(View v) {
        boolean selected = !this.toggleView.isSelected();
        this.lock.noReminder = selected;
        this.toggleView.setSelected(selected);
    }
}
