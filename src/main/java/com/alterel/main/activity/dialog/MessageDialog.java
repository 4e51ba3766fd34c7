/*
 * Shows the reminder-interval choices inside a CommonDialog. The constructor fills four rows by
 * index from MessageActivity.intervalLabels and intervalValues. It marks as selected each row
 * whose value equals the stored interval, and gives every row a MessageItemClickListener that
 * holds the row's index. That listener uses the package-private context, clickable and dialog
 * fields to save a choice and close the dialog, so showDialog must run before a row is tapped.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.MessageActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.view.CommonDialog;

/**
 * 信息对话框
 *
 */
public final class MessageDialog extends LinearLayout {
    
    /**
     * Row ids in display order; index i pairs with intervalLabels[i] and intervalValues[i], so
     * both arrays need at least four entries.
     */
    private final int[] itemIds = {
            R.id.dialog_message_item_01,
            R.id.dialog_message_item_02,
            R.id.dialog_message_item_03,
            R.id.dialog_message_item_04
    };
    Context context;
    /**
     * MessageItemClickListener saves a choice only while this is 0, the value the constructor
     * sets.
     */
    int clickable;
    CommonDialog dialog; //通用对话框

    
    public MessageDialog(Context context) {
        super(context);
        this.context = context;
        clickable = 0;
        LayoutInflater.from(context).inflate(R.layout.dialog_message, this);
        
        TextView title = (TextView) findViewById(R.id.dialog_message_title);
        
        for (int i = 0; i < itemIds.length; i++) {
            View container = findViewById(itemIds[i]);
            TextView itemText = (TextView) container.findViewById(R.id.dialog_message_item_text);
            ImageView itemCheck = (ImageView) container.findViewById(R.id.dialog_message_item_check);
            
            itemText.setText(MessageActivity.intervalLabels[i]);
            // The check mark reflects the interval read now; it is not updated while the dialog
            // stays open.
            itemCheck.setSelected(MyApplication.preferences.getReminderInterval() == MessageActivity.intervalValues[i]);
            
            container.setOnClickListener(new MessageItemClickListener(this, i));
        }
        
        title.setText(R.string.message_remind_interval);
    }
    
    
    public final void showDialog() {
        dialog = new CommonDialog(context, this);
        dialog.show();
    }


}
