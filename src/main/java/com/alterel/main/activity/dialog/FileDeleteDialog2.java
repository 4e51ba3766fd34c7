/*
 * Builds a reminder view whose message depends on type and shows it inside a CommonDialog with
 * cancel and confirm buttons. The constructor inflates the layout and fills the message: type 0
 * puts the stored reminder interval in days into a string, type 1 puts in a size formatted by
 * SizeFormatter, and any other type uses a fixed storage message. showDialog wraps the view in a
 * CommonDialog and registers FileDeleteDismissListener, which runs on every close. Either button
 * closes the dialog, and confirm then opens RubbishActivity whatever the type.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.view.CommonDialog;

public final class FileDeleteDialog2 extends LinearLayout implements OnClickListener {
    
    private Context context;
    /**
     * Package-private so FileDeleteDismissListener can read it when the dialog closes.
     */
    int type;
    
    /**
     * Assigned only in showDialog, so showDialog must run before a button click reaches onClick.
     */
    private CommonDialog dialog;

    public FileDeleteDialog2(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.dialog_file_delete, this);
        findViewById(R.id.delete_file_cancel).setOnClickListener(this);
        findViewById(R.id.delete_file_confirm).setOnClickListener(this);
        
        TextView messagetext = (TextView) findViewById(R.id.delete_file_message);
        if (type == 0) { //天数提醒
            int day = MyApplication.preferences.getReminderInterval();
            String hint = context.getResources().getString(R.string.main_rubbish_day_remind, Integer.valueOf(day));
            messagetext.setText(hint);
        } else {
            if (type == 1) { //大小提醒
                // The size placed in the message is formatted from 0L.
                String size = SizeFormatter.formatSize(0L);
                String hint = context.getResources().getString(R.string.main_rubbish_size_remind, size);
                messagetext.setText(hint);
            } else { //存储空间提醒
                messagetext.setText(R.string.main_storage_remind);
            }
        }
    }
    
    public final void showDialog() {
        dialog = new CommonDialog(context, this);
        dialog.setOnDismissListener(new FileDeleteDismissListener(this));
        dialog.show();
    }
    
    @Override
    public final void onClick(View v) {
        // Dismissing first makes both buttons close the dialog, and it also fires
        // FileDeleteDismissListener.
        dialog.dismiss();
        switch (v.getId()) {
        case R.id.delete_file_confirm:
            // All three branches open RubbishActivity with the same plain Intent.
            if (type == 0) { //垃圾过天
                Intent intent = new Intent(context, RubbishActivity.class);
                context.startActivity(intent);
            } else {
                if (type == 1) { //垃圾过大
                    Intent intent = new Intent(context, RubbishActivity.class);
                    context.startActivity(intent);
                } else { //空间不足
                    Intent intent = new Intent(context, RubbishActivity.class);
                    context.startActivity(intent);
                }
            }
            
            
            break;
        }
    }


}
