/*
 * Shows stored NotificationItem entries in a ListView. For each row the icon comes, in order, from
 * the picture file at the item's filePath, then from the icon of the app named by packageName,
 * then from the system's default app icon. Title and text are shown as stored and the time in the
 * device's time format.
 */
package com.alterel.main.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.NotificationItem;

import java.io.File;
import java.util.List;

/** Rows of the kept notifications: picture (or the app's icon), title, text and time. */
public class NotificationAdapter extends BaseAdapter {
	private final Context context;
	private List items;

	public NotificationAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps in the caller's list without copying and redraws.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
		}
		NotificationItem item = (NotificationItem) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.notification_item_icon);
		// The bitmap is decoded from the file again each time the row is bound.
		if (new File(item.filePath).exists()) {
			icon.setImageBitmap(BitmapFactory.decodeFile(item.filePath));
		} else {
			try {
				icon.setImageDrawable(context.getPackageManager().getApplicationIcon(item.packageName));
			} catch (PackageManager.NameNotFoundException e) {
				// Reached when the package is not installed, so the row still has an icon.
				icon.setImageResource(android.R.drawable.sym_def_app_icon);
			}
		}
		((TextView) convertView.findViewById(R.id.notification_item_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.notification_item_text)).setText(item.text);
		((TextView) convertView.findViewById(R.id.notification_item_time))
				.setText(DateFormat.getTimeFormat(context).format(item.time));
		return convertView;
	}
}
