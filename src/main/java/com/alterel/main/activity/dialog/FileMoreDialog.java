package com.alterel.main.activity.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.activity.FileMenu;
import com.alterel.main.mode.file.FileController;
import com.alterel.main.mode.file.FileItem;
import com.alterel.main.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public final class FileMoreDialog extends LinearLayout implements View.OnClickListener {
   private FileMenu callback;
   private FileActivity activity;
   private CommonDialog dialog;
   /**
    * The list is captured once at construction, so the enabled states and the click actions refer
    * to the same list.
    */
   private List selectedFiles;
   private FileController selection;

   public FileMoreDialog(FileActivity context, FileController selection, FileMenu callback) {
      super(context);
      this.activity = context;
      this.selection = selection;
      this.callback = callback;
      LayoutInflater.from(this.activity).inflate(R.layout.dialog_file_more, this);
      TextView renameView = (TextView)this.findViewById(R.id.more_file_rename);
      TextView shareView = (TextView)this.findViewById(R.id.more_file_share);
      renameView.setOnClickListener(this);
      shareView.setOnClickListener(this);
      this.selectedFiles = FileController.getInstance().getSelectedFiles();
      if(this.selectedFiles != null && this.selectedFiles.size() != 0) {
         // One directory allows rename only, and one regular file allows both. Several files allow
         // share only, and several files including any directory allow neither.
         if(this.selectedFiles.size() == 1) {
            if(((FileItem)this.selectedFiles.get(0)).file.isDirectory()) {
               renameView.setEnabled(true);
               shareView.setEnabled(false);
            } else {
               renameView.setEnabled(true);
               shareView.setEnabled(true);
            }
         } else {
            boolean hasDirectory = false;

            // The loop stops at the first directory, since one directory is enough to block
            // sharing.
            for(int i = 0; i < this.selectedFiles.size(); ++i) {
               if(((FileItem)this.selectedFiles.get(i)).file.isDirectory()) {
                  hasDirectory = true;
                  break;
               }
            }

            if(hasDirectory) {
               renameView.setEnabled(false);
               shareView.setEnabled(false);
            } else {
               renameView.setEnabled(false);
               shareView.setEnabled(true);
            }
         }
      } else {
         renameView.setEnabled(false);
         shareView.setEnabled(false);
      }

   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
      switch(v.getId()) {
      // Rename is enabled only when exactly one entry is selected, so get(0) is the file being
      // renamed.
      case R.id.more_file_rename:
         (new FileRenameDialog(this.activity, this.selection, this.callback, ((FileItem)this.selectedFiles.get(0)).file)).showDialog();
         break;
      case R.id.more_file_share:
         Context context = this.activity;
         List files = this.selectedFiles;
         if(files != null) {
            try {
               Intent intent = new Intent();
               if(files.size() == 1) {
                  FileItem item = (FileItem)files.get(0);
                  intent.setType(item.fileType.mimeType);
                  intent.setAction("android.intent.action.SEND");
                  intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(item.file));
               } else {
                  ArrayList<Uri> uris = new ArrayList<>();
                  for(FileItem item : (List<FileItem>)files) {
                     uris.add(Uri.fromFile(item.file));
                  }
                  intent.setType("*/*");
                  intent.setAction("android.intent.action.SEND_MULTIPLE");
                  intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
               }
               // The chooser title comes from left_share. A failure to launch is caught and
               // logged.
               context.startActivity(Intent.createChooser(intent, context.getString(R.string.left_share)));
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         // The menu is reset after a share attempt whether or not the intent started, and even
         // when files is null. The rename branch does not reset it here.
         this.callback.resetMenu(true);
         break;
      default:
         break;
      }

   }

   public final void show() {
      this.dialog = new CommonDialog(this.activity, this);
      this.dialog.show();
   }
}
