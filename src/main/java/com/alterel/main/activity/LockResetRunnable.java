/*
 * Clears the drawn pattern and restores the lock_message_01 prompt, packaged as a Runnable so it
 * can be posted to run later.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

final class LockResetRunnable
        implements Runnable {
    final ActivityLock lock;

    LockResetRunnable(ActivityLock lock) {
        this.lock = lock;
    }

    public final void run() {
        this.lock.lockView.clearPattern();
        this.lock.messageView.setText(R.string.lock_message_01);
    }
}
