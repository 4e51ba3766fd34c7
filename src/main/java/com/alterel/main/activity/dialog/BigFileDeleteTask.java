/*
 * Deletes files in the background for BigFileDeleteDialog. onPreExecute shows the shared progress
 * dialog and doInBackground deletes each selected item. onPostExecute hides the progress, shows a
 * toast with the outcome and refreshes the calling screen.
 */
package com.alterel.main.activity.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.BigfileActivity;
import com.alterel.main.activity.MyFileCleanActivity;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.ProgressDialogUtils;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

final class BigFileDeleteTask extends AsyncTask {
   final BigFileDeleteDialog owner;
   /**
    * Counts the selected files whose delete returned false. Any nonzero count switches the final
    * toast to the error message.
    */
   private int errorCount = 0;

   BigFileDeleteTask(BigFileDeleteDialog dialog) {
      this.owner = dialog;
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      // Deleted items are collected here and removed after the loop, not while the same list is
      // being iterated. Items whose delete failed stay in the list.
      List deleteList = new ArrayList<>();
      for(BigFileItem fileInfo : (List<BigFileItem>)this.owner.items) {
         if(fileInfo.isSelected()) {
            if(FileOpener.delete(this.owner.context, fileInfo.getPath())) {
               // let the media store drop the deleted file
               Uri uri = Uri.parse("file://" + fileInfo.getPath());
               this.owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
               deleteList.add(fileInfo);
               continue;
            }
            ++this.errorCount;
         }
      }

      this.owner.items.removeAll(deleteList);
      return null;
   }

   @Override
   protected final void onPostExecute(Object result) {
      ProgressDialogUtils.getInstance().dismiss();
      if(this.errorCount > 0) {
         ToastUtil.show(this.owner.context, R.string.bigfile_clean_error_0);
      } else {
         ToastUtil.show(this.owner.context, R.string.delete_success);
      }

      // The owner's context is cast according to mode. Mode 0 requires a BigfileActivity and any
      // other mode a MyFileCleanActivity.
      if(this.owner.mode == 0) {
         ((BigfileActivity)this.owner.context).refresh();
      } else {
         ((MyFileCleanActivity)this.owner.context).refreshView();
      }

   }

   @Override
   protected final void onPreExecute() {
      ProgressDialogUtils.getInstance().show(this.owner.context);
   }
}
