/*
 * Toggles one app's selection when its lock icon is tapped, writing the new state to both the data
 * item and the icon so that they stay in step.
 */
package com.alterel.main.activity.power;

import android.view.View;
import android.widget.ImageView;

import com.alterel.main.model.AppInfoHolder;

final class CheckClickListener implements View.OnClickListener {
	
	final ListAdapter adapter;

	final AppInfoHolder item;
	final ImageView icon;

	CheckClickListener(ListAdapter listAdapter, AppInfoHolder appInfo, ImageView view) {
		adapter = listAdapter;
		item = appInfo;
		icon = view;
	}
	
	@Override
	public void onClick(View v) {
		boolean check = !item.isSelected();
		item.setSelected(check);
		icon.setSelected(check);
	}
}
