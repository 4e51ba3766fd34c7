/*
 * Holds the three views of one scan-option row, so FileScanAdapter can rebind a recycled row
 * without repeated lookups.
 */
package com.alterel.main.activity.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class FileScanViewHolder {
   public ImageView checkView;
   public TextView descView;
   public TextView nameView;
   final FileScanAdapter owner;

   FileScanViewHolder(FileScanAdapter adapter) {
      this.owner = adapter;
   }
}
