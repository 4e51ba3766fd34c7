/*
 * Shows a one-button dialog for the app lock permission. The view inflates its layout into itself
 * and show() wraps it in a CommonDialog. Tapping the button closes the dialog and opens the system
 * usage-access settings screen for a result.
 */
package com.alterel.main.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.view.CommonDialog;

public final class AppLockPermissionView extends LinearLayout implements View.OnClickListener {
   private CommonDialog dialog;
   private Activity activity;

   public AppLockPermissionView(Activity context) {
      super(context);
      this.activity = context;
      LayoutInflater.from(this.activity).inflate(R.layout.dialog_applock_permission, this);
      this.findViewById(R.id.dialog_applock_permission).setOnClickListener(this);
   }

   @Override
   public final void onClick(View v) {
      // dialog is assigned only in show(), so show() must run before a click can reach this line.
      this.dialog.dismiss();

      try {
         Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
         this.activity.startActivityForResult(intent, 189);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void show() {
      this.dialog = new CommonDialog(this.activity, this);
      this.dialog.show();
   }
}
