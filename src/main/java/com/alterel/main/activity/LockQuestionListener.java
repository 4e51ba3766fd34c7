package com.alterel.main.activity;

import android.content.Intent;
import android.view.View;

final class LockQuestionListener
        implements View.OnClickListener {
    final ActivityLock lock;

    LockQuestionListener(ActivityLock paramActivityLock) {
        this.lock = paramActivityLock;
    }

    /**
     * The popup is dismissed before the question screen opens; its result comes back with request
     * code 1.
     */
    public final void onClick(View paramView) {
        Intent intent = new Intent(this.lock, ActivityQuestion.class);
        this.lock.popupWindow.dismiss();
        this.lock.startActivityForResult(intent, 1);
    }
}
