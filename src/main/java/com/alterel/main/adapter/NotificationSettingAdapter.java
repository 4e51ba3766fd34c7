/*
 * Lists AppInfoHolder apps with icon, label and a check mark that mirrors each app's selected
 * flag. getView binds icon and label and leaves the mark to updateItemView, which a caller can
 * also invoke on one visible row after changing its flag, without redrawing the whole list.
 */
package com.alterel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;

import java.util.List;

/** Rows of the notification cleaner's apps: icon, name and a check for the chosen ones. */
public class NotificationSettingAdapter extends BaseAdapter {
	private final Context context;
	private List items;

	public NotificationSettingAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Keeps the caller's list itself; positions given to updateItemView refer to this list.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_setting, parent, false);
		}
		AppInfoHolder app = (AppInfoHolder) items.get(position);
		((ImageView) convertView.findViewById(R.id.notification_setting_item_icon)).setImageDrawable(app.getIcon());
		((TextView) convertView.findViewById(R.id.notification_setting_item_name)).setText(app.getLabel());
		// Shares the check binding with outside callers, so a full bind and a single-row update
		// set the mark the same way.
		updateItemView(convertView, position);
		return convertView;
	}

	/** Redraws one row's check; a row that is not shown (null) is drawn when it comes into view. */
	public void updateItemView(View row, int position) {
		if (row != null) {
			row.findViewById(R.id.notification_setting_item_check)
					.setSelected(((AppInfoHolder) items.get(position)).isSelected());
		}
	}
}
