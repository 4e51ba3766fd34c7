/*
 * Yes/no dialog raised from a file list. On confirm it asks the owning screen to refresh, with
 * type choosing the screen: 0 calls FileActivity.refreshFiles, 1 calls
 * SaftwareActivity.refreshTab2Fragment, and any other value only closes the dialog.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.activity.SaftwareActivity;
import com.alterel.main.view.CommonDialog;

public final class FileDeleteDialog extends LinearLayout implements View.OnClickListener {
   private Context context;
   private CommonDialog dialog;
   /**
    * The context passed in must be the activity class that matches type, because onClick casts it
    * on that basis.
    */
   private int type;

   public FileDeleteDialog(Context context, int type) {
      super(context);
      this.context = context;
      this.type = type;
      LayoutInflater.from(this.context).inflate(R.layout.dialog_file_delete, this);
      this.findViewById(R.id.delete_file_cancel).setOnClickListener(this);
      this.findViewById(R.id.delete_file_confirm).setOnClickListener(this);
   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
      switch(v.getId()) {
      case R.id.delete_file_confirm:
         if(this.type == 0) {
            ((FileActivity)this.context).refreshFiles();
         } else if(this.type == 1) {
            ((SaftwareActivity)this.context).refreshTab2Fragment();
         }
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
