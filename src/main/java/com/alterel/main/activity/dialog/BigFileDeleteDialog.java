/*
 * Confirmation dialog for removing the selected big files. Mode 0 shows the clean message and any
 * other mode the delete message. BigFileDeleteTask later uses the same mode to choose which
 * activity to refresh. Confirm starts the task on the shared items list, and cancel only closes
 * the dialog.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.view.CommonDialog;

import java.util.List;

public final class BigFileDeleteDialog extends LinearLayout implements View.OnClickListener {
   /**
    * context, mode and items are package-private because BigFileDeleteTask reads them directly.
    * items must hold BigFileItem objects and is changed in place.
    */
   Context context;
   private CommonDialog dialog;
   int mode;
   List items;

   public BigFileDeleteDialog(Context context, List items, int mode) {
      super(context);
      this.context = context;
      this.items = items;
      this.mode = mode;
      LayoutInflater.from(this.context).inflate(R.layout.dialog_bigfile_delete, this);
      this.findViewById(R.id.dialog_bigfile_cancel).setOnClickListener(this);
      this.findViewById(R.id.dialog_bigfile_confirm).setOnClickListener(this);
      TextView message = (TextView)this.findViewById(R.id.dialog_bigfile_message);
      if(mode == 0) {
         message.setText(R.string.clean_message);
      } else {
         message.setText(R.string.delete_message);
      }
   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
      switch(v.getId()) {
      // The dialog is already dismissed when the task starts. Its onPreExecute then shows the
      // progress dialog.
      case R.id.dialog_bigfile_confirm:
         (new BigFileDeleteTask(this)).execute(new String[0]);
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
