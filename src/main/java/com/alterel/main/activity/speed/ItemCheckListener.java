/*
 * Toggles one app's checked state from its icon in the speed grid, then shows the new total of
 * checked sizes in the fragment's AssembleView.
 */
package com.alterel.main.activity.speed;

import android.view.View;
import android.widget.ImageView;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.SizeInfo;
import com.alterel.main.util.SizeFormatter;

final class ItemCheckListener implements View.OnClickListener
{
	final AppInfoHolder item;
	final ImageView checkIcon;
	final SpeedListAdapter adapter;

	ItemCheckListener(SpeedListAdapter adapter, AppInfoHolder item, ImageView checkIcon)
	{
		this.adapter = adapter;
		this.item = item;
		this.checkIcon = checkIcon;
	}

	@Override
	public final void onClick(View view)
	{
		boolean selected = false;
		if (!item.isSelected())
			selected = true;

		this.item.setSelected(selected);
		this.checkIcon.setSelected(selected);

		// Recomputed over all scanned apps rather than adjusted by this item's size alone.
		long selectedSize = this.adapter.fragment.getSelectedSize();
		// Zero is shown as 0 B directly; otherwise toSizeInfo splits the size into value and unit,
		// and sizeFormat keeps one decimal, so 12.34 shows as 12.3.
		if (selectedSize == 0L)
		{
			this.adapter.fragment.assembleView.setValue(0);
			this.adapter.fragment.assembleView.setUnit("B");
		} else
		{
			SizeInfo sizeInfo = SizeFormatter.toSizeInfo(selectedSize);
			this.adapter.fragment.assembleView.setValueText(this.adapter.fragment.sizeFormat.format(sizeInfo.value));
			this.adapter.fragment.assembleView.setUnit(sizeInfo.unit);
		}
	}
}
