/*
 * When the dialog of a FileDeleteDialog2 closes, by a button or any other way, a type 0 day
 * reminder stores the current time in preferences as the last reminder time; other types store
 * nothing.
 */
package com.alterel.main.activity.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.alterel.main.activity.base.MyApplication;

/**
 * 文件删除对话框关闭事件
 *
 */
final class FileDeleteDismissListener implements OnDismissListener {
    
    final FileDeleteDialog2 dialog;

    
    FileDeleteDismissListener(FileDeleteDialog2 dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.dialog.type == 0) {
        	MyApplication.preferences.setLastReminderTime(System.currentTimeMillis());
        }
    }


}
