/*
 * Caches the views of one speed grid cell; SpeedListAdapter stores it as the cell's tag so that
 * recycled cells skip findViewById.
 */
package com.alterel.main.activity.speed;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{
	TextView nameText;
	ImageView iconView;
	ImageView lockView;
	final SpeedListAdapter adapter;

	ItemHolder(SpeedListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
