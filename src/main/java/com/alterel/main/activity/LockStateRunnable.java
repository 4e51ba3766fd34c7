/*
 * Clears the drawn pattern and sets the message from ActivityLock.getLockState(): state 0 shows
 * lock_message_03, state 1 lock_message_01, and any other value lock_message_02.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

final class LockStateRunnable
        implements Runnable {
    final ActivityLock lock;

    LockStateRunnable(ActivityLock lock) {
        this.lock = lock;
    }

    public final void run() {
        this.lock.lockView.clearPattern();
        int state = this.lock.getLockState();
        if (state == 0) {
            this.lock.messageView.setText(R.string.lock_message_03);
            return;
        }
        if (state == 1) {
            this.lock.messageView.setText(R.string.lock_message_01);
            return;
        }
        this.lock.messageView.setText(R.string.lock_message_02);
    }
}
