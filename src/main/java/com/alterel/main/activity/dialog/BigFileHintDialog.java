/*
 * One-time hint for the big-file screen, with a tick box. Tapping the box flips checked and the
 * icon's selected state. The button closes the dialog and stores checked through
 * setBigFileHintShown.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.view.CommonDialog;

public final class BigFileHintDialog extends LinearLayout implements View.OnClickListener {
   /**
    * checked starts false each time the dialog is built, so pressing the button without touching
    * the box stores false.
    */
   private boolean checked;
   private CommonDialog dialog;
   private ImageView checkIcon;
   private Context context;

   public BigFileHintDialog(Context context) {
      super(context);
      this.checked = false;
      this.context = context;
      LayoutInflater.from(this.context).inflate(R.layout.dialog_bigfile_hint, this);
      this.findViewById(R.id.bigfile_dialog_check).setOnClickListener(this);
      this.findViewById(R.id.bigfile_dialog_btn).setOnClickListener(this);
      this.checkIcon = (ImageView)this.findViewById(R.id.bigfile_dialog_icon);
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.bigfile_dialog_check:
         this.checked = !this.checked;
         this.checkIcon.setSelected(this.checked);
         break;
      // The value is saved only on this button press. Toggling the box alone writes nothing.
      case R.id.bigfile_dialog_btn:
         this.dialog.dismiss();
         MyApplication.preferences.setBigFileHintShown(this.checked);
         break;
      default:
         break;
      }
   }

   public final void show() {
      this.dialog = new CommonDialog(this.context, this);
      this.dialog.show();
   }
}
