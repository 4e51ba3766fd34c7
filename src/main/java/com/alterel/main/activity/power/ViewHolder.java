/*
 * Caches one grid cell's name, icon and lock views so that ListAdapter can skip the lookups when
 * the cell is recycled.
 */
package com.alterel.main.activity.power;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	
	final ListAdapter adapter;
	
	TextView name;

	ImageView icon;
	ImageView lock;
	
	ViewHolder(ListAdapter listAdapter) {
		adapter = listAdapter;
	}
}
