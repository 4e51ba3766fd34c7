/*
 * Clears the drawn pattern on the lock view. It then either shows a retry message or, once the
 * app-wide error count reaches the lock's maximum, disables pattern input and starts a lockout
 * through LockController.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.LockController;

final class LockCheckRunnable implements Runnable {

    final ActivityLock lock;

    LockCheckRunnable(ActivityLock activitylock) {
        lock = activitylock;
    }

    @Override
    public final void run() {
        lock.lockView.clearPattern();
        if(MyApplication.lockErrorCount < lock.maxErrorCount) {
            lock.messageView.setText(R.string.lock_message_03);
        } else {
            lock.lockView.setInputEnabled(false);
            LockController.getInstance().startLockout();
        }
    }
}
