/*
 * On a click, dismisses the lock screen's popup and starts ActivityQuestion for a result with
 * request code 1.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.view.View;

final class LockQuestionListener
        implements View.OnClickListener {
    final ActivityLock lock;

    LockQuestionListener(ActivityLock lock) {
        this.lock = lock;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.lock, ActivityQuestion.class);
        this.lock.popupWindow.dismiss();
        this.lock.startActivityForResult(intent, 1);
    }
}
