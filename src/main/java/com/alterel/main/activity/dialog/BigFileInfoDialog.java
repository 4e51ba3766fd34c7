/*
 * Details dialog for one big file, with name, size and path rows built from a shared item layout
 * and buttons to close it or open the file. The constructor fills the rows by index, pairing
 * infoIds with infoTitleIds. The open button picks a MIME type from the item's type code and fires
 * a VIEW intent on the file.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.BigFileItem;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.StringUtil;
import com.alterel.main.view.CommonDialog;

import java.io.File;

public final class BigFileInfoDialog extends LinearLayout implements View.OnClickListener {
   private Context context;
   private CommonDialog dialog;
   private BigFileItem fileInfo;
   /**
    * infoIds and infoTitleIds are parallel arrays. Index i selects both the row and its title, so
    * the two arrays must keep the same length and order.
    */
   private final int[] infoIds = new int[]{R.id.bigfile_info_01, R.id.bigfile_info_02, R.id.bigfile_info_03};
   private final int[] infoTitleIds = new int[]{R.string.bigfile_dialog_name, R.string.bigfile_dialog_size, R.string.bigfile_dialog_path};

   public BigFileInfoDialog(Context context, BigFileItem fileInfo) {
      super(context);
      this.context = context;
      this.fileInfo = fileInfo;
      LayoutInflater.from(this.context).inflate(R.layout.dialog_bigfile_info, this);
      this.findViewById(R.id.bigfile_info_cancel).setOnClickListener(this);
      this.findViewById(R.id.bigfile_info_check).setOnClickListener(this);

      for(int i = 0; i < this.infoIds.length; ++i) {
         View itemView = this.findViewById(this.infoIds[i]);
         TextView nameView = (TextView)itemView.findViewById(R.id.bigfile_info_item_name);
         TextView descView = (TextView)itemView.findViewById(R.id.bigfile_info_item_desc);
         nameView.setText(this.infoTitleIds[i]);
         if(i == 0) {
            // without a name, show the file name taken from the path
            if(StringUtil.isEmpty(this.fileInfo.getName())) {
               String path = this.fileInfo.getPath();
               // When the path has no separator, lastIndexOf returns -1 and the +1 makes it 0, so
               // the whole path is shown. For example, /sdcard/a.mp4 shows a.mp4.
               descView.setText(path.substring(path.lastIndexOf(File.separator) + 1));
            } else {
               descView.setText(this.fileInfo.getName());
            }
         } else if(i == 1) {
            descView.setText(SizeFormatter.formatSize(this.fileInfo.getSize()));
         } else {
            descView.setText(this.fileInfo.getPath());
         }
      }

   }

   @Override
   public final void onClick(View v) {
      // Both buttons dismiss first, and only the open button continues past the switch.
      this.dialog.dismiss();
      switch(v.getId()) {
      case R.id.bigfile_info_check:
         try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is needed because the context might not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String type = "*/*";
            switch(this.fileInfo.getType()) {
            case 1:
               type = "image/*";
               break;
            case 2:
               type = "audio/*";
               break;
            case 3:
               type = "video/*";
               break;
            default:
               MediaFileManager.getInstance();
               if(MediaFileManager.isApkFile(this.fileInfo.getPath())) {
                  type = "application/vnd.android.package-archive";
               }
               break;
            }

            intent.setDataAndType(Uri.fromFile(new File(this.fileInfo.getPath())), type);
            this.context.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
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
