/*
 * Asks the user to confirm an action on a task that may be running, and carries it out on confirm.
 * The constructor sets a message of its own only for types 1 and 5; other types keep the text in
 * the layout. Either button closes the dialog, and confirm then uses type to choose one activity
 * method. The running flags are read at click time, not at construction, so a task that ends while
 * the dialog is open makes confirm do nothing.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CompressActivity;
import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.SpeedActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.view.CommonDialog;

/**
 * 清理垃圾提示对话框
 *
 */
public final class RubbishCleanHintDialog extends LinearLayout implements OnClickListener {
    
    private Context context;
    /**
     * Fixed at construction; only 0 to 5 select an action on confirm, and any other value makes
     * confirm only close the dialog.
     */
    private int type;
    
    /**
     * Set in showDialog, which must therefore run before onClick is reached.
     */
    private CommonDialog dialog; //通用对话框

    
    public RubbishCleanHintDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.dialog_rubbish_clean_hint, this);
        findViewById(R.id.dialog_rubbish_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_rubbish_confirm).setOnClickListener(this);
        
        TextView messagetext = (TextView) findViewById(R.id.dialog_rubbish_message);
        // Types 0, 2, 3 and 4 display whatever text the layout already holds.
        if (type == 1) {
            messagetext.setText(R.string.clean_clen_hint);
        } else if (type == 5) {
            messagetext.setText(R.string.compress_hint_message);
        }
    }
    
    public final void showDialog() {
        dialog = new CommonDialog(context, this);
        dialog.show();
    }
    
    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before any activity method is called, so those calls run after
        // it has started closing.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_rubbish_confirm:
                // Each type acts only when its matching MyApplication running flag is set; otherwise
                // confirm just closes the dialog. Types 0 and 1 require a RubbishActivity context,
                // 2 SpeedActivity, 3 CoolingActivity, 4 PowerActivity and 5 CompressActivity, or
                // the cast throws.
                if (type == 0 && MyApplication.rubbishScanning) {
                    ((RubbishActivity) context).cancelScanOrClean();
                } else {
                    if (type == 1 && MyApplication.rubbishCleaning) {
                        ((RubbishActivity) context).cancelScanOrClean();
                    } else {
                        if (type == 2 && MyApplication.speedScanning) {
                            ((SpeedActivity) context).refreshList();
                        } else {
                            // Example: type 3 with coolingScanning false calls nothing, and the
                            // tap only closes the dialog.
                            if (type == 3 && MyApplication.coolingScanning) {
                                ((CoolingActivity) context).refreshScan();
                            } else { 
                                if (type == 4 && MyApplication.powerScanning) {
                                    ((PowerActivity) context).refreshScanFragment();
                                } else { 
                                    if (type == 5 && MyApplication.compressRunning) {
                                        ((CompressActivity) context).refreshComplete();
                                    }
                                }
                            }
                        }
                    }
                    
                }
                break;
        }
    }


}
