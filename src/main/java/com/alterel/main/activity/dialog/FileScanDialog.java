/*
 * Lets the user choose which file categories a scan covers. The options are loaded from
 * MyApplication.preferences and shown through FileScanAdapter. Each row tap flips an option in
 * memory, and the options are written back only when confirm is pressed. Positions 0 to 4 map to
 * video, audio, image, document and software, in the same order as the adapter's titles.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.FileScanOptions;
import com.alterel.main.view.CommonDialog;

public final class FileScanDialog extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
   private FileScanAdapter adapter;
   private Context context;
   private CommonDialog dialog;
   private ListView fileList;
   private FileScanOptions scanOptions;

   public FileScanDialog(Context context) {
      super(context);
      this.context = context;
      this.scanOptions = MyApplication.preferences.getFileScanOptions();
      LayoutInflater.from(this.context).inflate(R.layout.dialog_file_scan, this);
      this.findViewById(R.id.dialog_scanfile_cancel).setOnClickListener(this);
      this.findViewById(R.id.dialog_scanfile_confirm).setOnClickListener(this);
      this.fileList = (ListView)this.findViewById(R.id.dialog_scanfile_listView);
      this.adapter = new FileScanAdapter(this, this.context);
      this.fileList.setAdapter(this.adapter);
      this.fileList.setOnItemClickListener(this);
   }

   /**
    * Returns false when the options are null or the position is outside 0 to 4, so such rows show
    * unchecked.
    */
   final boolean isOptionChecked(int position) {
      boolean checked = false;
      if(this.scanOptions != null) {
         if(position == 0) {
            checked = this.scanOptions.video;
         } else if(position == 1) {
            checked = this.scanOptions.audio;
         } else if(position == 2) {
            checked = this.scanOptions.image;
         } else if(position == 3) {
            checked = this.scanOptions.document;
         } else if(position == 4) {
            checked = this.scanOptions.software;
         }
      }

      return checked;
   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
      switch(v.getId()) {
      case R.id.dialog_scanfile_confirm:
         // Saves the same object that the row taps have been changing.
         MyApplication.preferences.setFileScanOptions(this.scanOptions);
         break;
      default:
         break;
      }
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Toggles by reading the current value and writing its opposite; for example, a checked
      // audio row at position 1 becomes unchecked. With null options nothing changes, but the list
      // still redraws.
      boolean checked = !this.isOptionChecked(position);
      if(this.scanOptions != null) {
         if(position == 0) {
            this.scanOptions.video = checked;
         } else if(position == 1) {
            this.scanOptions.audio = checked;
         } else if(position == 2) {
            this.scanOptions.image = checked;
         } else if(position == 3) {
            this.scanOptions.document = checked;
         } else if(position == 4) {
            this.scanOptions.software = checked;
         }
      }

      // Redraws the rows so the adapter picks up the new tick state.
      this.adapter.notifyDataSetChanged();
   }

   public final void show() {
      this.dialog = new CommonDialog(this.context, this);
      this.dialog.show();
   }
}
