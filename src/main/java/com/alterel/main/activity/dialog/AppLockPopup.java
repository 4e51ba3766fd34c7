/*
 * Bottom sheet for the app lock settings, with three action rows and two on/off toggles. The
 * constructor sets the toggles and the hint from the lock and pattern-visibility flags in
 * MyApplication.preferences, and pins the window to the bottom-left. Each tap goes to the
 * PopupListener as an index and a flag: 0 and 1 are the first two rows, and 2 and 3 are the
 * toggles with their new state. Nothing is saved here, so the listener must persist the toggles.
 * show() recomputes the mark icon from the notification-access state before each display.
 */
package com.alterel.main.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.PermissionUtil;
import com.alterel.main.util.ToastUtil;
import com.lb.library.ScreenUtil;

public final class AppLockPopup implements View.OnClickListener {
   private Context context;
   private Dialog dialog;
   private TextView hintText;
   private ImageView markIcon;
   private PopupListener listener;
   private ImageView toggleIcon1;
   private ImageView toggleIcon2;

   public AppLockPopup(Context mContext) {
      this.context = mContext;
      View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_applock_popupwindow, null);
      // The screen width is set as the minimum width so the sheet spans the screen instead of
      // wrapping its content.
      view.setMinimumWidth(ScreenUtil.getScreenWidth(mContext));
      view.findViewById(R.id.dialog_lock_item_1).setOnClickListener(this);
      view.findViewById(R.id.dialog_lock_item_2).setOnClickListener(this);
      view.findViewById(R.id.dialog_lock_item_3).setOnClickListener(this);
      this.hintText = (TextView)view.findViewById(R.id.dialog_lock_hint);
      this.markIcon = (ImageView)view.findViewById(R.id.dialog_lock_item_mark);
      this.toggleIcon1 = (ImageView)view.findViewById(R.id.dialog_lock_toggle1);
      this.toggleIcon2 = (ImageView)view.findViewById(R.id.dialog_lock_toggle2);
      boolean enabled = MyApplication.preferences.isLockEnabled();
      this.toggleIcon1.setSelected(enabled);
      this.toggleIcon2.setSelected(MyApplication.preferences.isPatternVisible());
      // The hint follows the lock flag: hint_0 when the lock is on, hint_1 when it is off. onClick
      // repeats this choice when toggle 1 changes.
      int hintRes;
      if(enabled) {
         hintRes = R.string.applock_popupwindow_hint_0;
      } else {
         hintRes = R.string.applock_popupwindow_hint_1;
      }

      this.hintText.setText(hintRes);
      this.toggleIcon1.setOnClickListener(this);
      this.toggleIcon2.setOnClickListener(this);
      this.dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
      this.dialog.setContentView(view);
      this.dialog.setCancelable(true);
      this.dialog.setCanceledOnTouchOutside(true);
      // BOTTOM|LEFT gravity with zero x and y offsets places the sheet flush against the bottom
      // edge.
      Window window = this.dialog.getWindow();
      window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.x = 0;
      attributes.y = 0;
      window.setAttributes(attributes);
   }

   @Override
   public final void onClick(View view) {
      // In the toggle cases both flags take the same value. checked is the opposite of the
      // toggle's current selection and selected copies it, so an unselected toggle becomes
      // selected and the listener receives true.
      boolean checked = false;
      boolean selected = true;
      switch(view.getId()) {
      case R.id.dialog_lock_item_1:
         // Each row dismisses the sheet first, so the listener runs after the sheet has closed.
         this.dialog.dismiss();
         if(this.listener != null) {
            this.listener.onOptionSelected(0, false);
         }
         break;
      case R.id.dialog_lock_item_2:
         this.dialog.dismiss();
         if(this.listener != null) {
            this.listener.onOptionSelected(1, false);
         }
         break;
      case R.id.dialog_lock_item_3:
         this.dialog.dismiss();
         // On devices without the notification-listener settings screen, a toast is shown and
         // nothing is launched.
         if(!PermissionUtil.isActionAvailable(this.context, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
            ToastUtil.show(this.context, R.string.applock_permission_not);
            break;
         }

         try {
            // A broadcast limited by setPackage to this app goes out before the settings screen
            // opens. A failure to launch is caught and logged.
            Intent intent = new Intent("action_check_package");
            intent.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(intent);
            this.context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case R.id.dialog_lock_toggle1:
         if(!this.toggleIcon1.isSelected()) {
            checked = true;
         }

         if(!checked) {
            selected = false;
         }

         this.toggleIcon1.setSelected(selected);
         int hintRes;
         if(checked) {
            hintRes = R.string.applock_popupwindow_hint_0;
         } else {
            hintRes = R.string.applock_popupwindow_hint_1;
         }

         this.hintText.setText(hintRes);
         if(this.listener != null) {
            this.listener.onOptionSelected(2, checked);
         }
         break;
      case R.id.dialog_lock_toggle2:
         if(!this.toggleIcon2.isSelected()) {
            checked = true;
         }

         if(!checked) {
            selected = false;
         }

         this.toggleIcon2.setSelected(selected);
         if(this.listener != null) {
            this.listener.onOptionSelected(3, checked);
         }
         break;
      default:
         break;
      }

   }

   public final void setListener(PopupListener mListener) {
      this.listener = mListener;
   }

   public final void show() {
      // The mark is visible only when the settings screen exists and notification access is not
      // yet granted. It is hidden in both other cases.
      if(!PermissionUtil.isActionAvailable(this.context, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")) {
         this.markIcon.setVisibility(View.GONE);
      } else if(PermissionUtil.hasNotificationAccess(this.context)) {
         this.markIcon.setVisibility(View.GONE);
      } else {
         this.markIcon.setVisibility(View.VISIBLE);
      }

      this.dialog.show();
   }
}
