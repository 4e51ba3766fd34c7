/*
 * Handles a tap on one MessageDialog row: it closes the dialog and, while the owner's clickable
 * flag is 0, saves intervalValues[index] as the interval, resets the last reminder time to now and
 * refreshes the activity's interval text. owner.context must be a MessageActivity, or the cast
 * throws.
 */
package com.alterel.main.activity.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.alterel.main.activity.MessageActivity;
import com.alterel.main.activity.base.MyApplication;

/**
 * 信息设置项单击事件
 *
 */
final class MessageItemClickListener implements OnClickListener {
    
    final MessageDialog owner;
    private int index;


    public MessageItemClickListener(MessageDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    
    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
        if (owner.clickable == 0) {
        	MyApplication.preferences.setReminderInterval(MessageActivity.intervalValues[index]);
        	MyApplication.preferences.setLastReminderTime(System.currentTimeMillis());
        	((MessageActivity) owner.context).updateIntervalText();
        }
    }
    

}
