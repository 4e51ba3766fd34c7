/*
 * Before-and-after preview for image compression. Two rows show the same picture, one labelled
 * with the original size and one with an estimated compressed size, each in its own color. A
 * single ImageOption, sized to a third of the screen width, is loaded into both rows. The only
 * button closes the dialog.
 */
package com.alterel.main.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.CleanChild;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.view.CommonDialog;
import com.lb.library.ScreenUtil;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageOption;

public final class CompressHelpDialog extends LinearLayout implements View.OnClickListener {
   private Context context;
   private CommonDialog dialog;
   /**
    * itemColors, itemIds and itemTitleIds are parallel arrays indexed by row: 0 is the original
    * and 1 the compressed estimate.
    */
   private final int[] itemColors = new int[]{-571575, -12679436};
   private final int[] itemIds = new int[]{R.id.dialog_compress_help_item_0, R.id.dialog_compress_help_item_1};
   private ImageOption imageOptions;
   private int itemSize;
   private final int[] itemTitleIds = new int[]{R.string.compress_help_original, R.string.compress_help_dispose};


   public CompressHelpDialog(Context context, CleanChild child) {
      super(context);
      this.context = context;
      this.itemSize = ScreenUtil.getScreenWidth(this.context);
      this.imageOptions = new ImageOption();
      this.imageOptions.path = child.getPath();
      // Both sides are a third of the screen width, so a 1080 px wide screen requests a 360 by 360
      // image.
      this.imageOptions.width = this.itemSize / 3;
      this.imageOptions.height = this.itemSize / 3;
      this.imageOptions.mode = 0;
      this.imageOptions.defaultResId = R.drawable.compress_help_image;
      LayoutInflater.from(this.context).inflate(R.layout.dialog_compress_help, this);
      this.findViewById(R.id.dialog_compress_help_button).setOnClickListener(this);

      for(int i = 0; i < this.itemIds.length; ++i) {
         View itemView = this.findViewById(this.itemIds[i]);
         ImageView imageView = (ImageView)itemView.findViewById(R.id.dialog_compress_help_item_image);
         TextView markView = (TextView)itemView.findViewById(R.id.dialog_compress_help_item_mark);
         TextView sizeView = (TextView)itemView.findViewById(R.id.dialog_compress_help_item_size);
         ImageLoader.getInstance().load(imageView, this.imageOptions);
         markView.setText(this.itemTitleIds[i]);
         markView.setBackgroundColor(this.itemColors[i]);
         sizeView.setTextColor(this.itemColors[i]);
         // Row 0 shows the exact size. Row 1 shows 78% of it, truncated to a long, so 2,000,000
         // bytes displays as the formatted 1,560,000.
         if(i == 0) {
            sizeView.setText(SizeFormatter.formatSize(child.getSize()));
         } else {
            // estimated size after compression
            sizeView.setText(SizeFormatter.formatSize((long)(child.getSize() * 0.78D)));
         }
      }

   }

   @Override
   public final void onClick(View v) {
      this.dialog.dismiss();
      v.getId();
   }

   public final void show() {
      this.dialog = new CommonDialog(this.context, this);
      this.dialog.show();
   }
}
