/*
 * Shows a help message inside a CommonDialog with one button, and that button only closes the
 * dialog.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.view.CommonDialog;

/**
 * 小型清理提示对话框
 *
 */
public final class SmallCleanHelpDialog extends LinearLayout implements OnClickListener {
    
    private Context context;
    
    /**
     * Set by showDialog, so showDialog must run before the button's click reaches onClick.
     */
    private CommonDialog dialog; //通用对话框

    
    public SmallCleanHelpDialog(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dialog_small_clean_help, this);
        findViewById(R.id.dialog_small_clean_help_button).setOnClickListener(this);
    }
    
    
    public final void showDialog() {
        dialog = new CommonDialog(context, this);
        dialog.show();
    }
    
    @Override
    public final void onClick(View v) {
        // Dismissing here is the button's only effect; the case for its id below adds no further
        // action.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.dialog_small_clean_help_button:
                break;
        }
    }


}
