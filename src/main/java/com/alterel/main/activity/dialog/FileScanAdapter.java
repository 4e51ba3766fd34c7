/*
 * List adapter for FileScanDialog's five scan categories. Each row pairs a title from titleIds
 * with the description at the same index of the file_filter_content array. Its check icon state
 * comes from the owning dialog.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

final class FileScanAdapter extends BaseAdapter {
   final FileScanDialog owner;
   private Context context;
   private String[] contents;
   private int[] titleIds = new int[]{R.string.video, R.string.audio, R.string.image, R.string.document, R.string.saftware_tab_02};


   public FileScanAdapter(FileScanDialog dialog, Context context) {
      this.owner = dialog;
      this.context = context;
      // The array needs at least as many entries as titleIds, because getView indexes it with the
      // same position.
      this.contents = context.getResources().getStringArray(R.array.file_filter_content);
   }

   @Override
   public final int getCount() {
      return this.titleIds.length;
   }

   @Override
   public final Object getItem(int position) {
      return Integer.valueOf(this.titleIds[position]);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      FileScanViewHolder viewHolder;
      // Rows are inflated once and reused through the holder stored in the tag. Only the texts and
      // the check state are rebound for each position.
      if(convertView == null) {
         viewHolder = new FileScanViewHolder(this);
         convertView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_scan_item, parent, false);
         viewHolder.nameView = (TextView)convertView.findViewById(R.id.dialog_filescan_item_name);
         viewHolder.descView = (TextView)convertView.findViewById(R.id.dialog_filescan_item_desc);
         viewHolder.checkView = (ImageView)convertView.findViewById(R.id.dialog_filescan_item_check);
         convertView.setTag(viewHolder);
      } else {
         viewHolder = (FileScanViewHolder)convertView.getTag();
      }

      viewHolder.nameView.setText(this.titleIds[position]);
      viewHolder.descView.setText(this.contents[position]);
      // The check state is read from the dialog's current options, so notifyDataSetChanged after a
      // tap redraws the ticks.
      viewHolder.checkView.setSelected(this.owner.isOptionChecked(position));
      return convertView;
   }
}
