/*
 * Lists apps as AppInfoHolder rows with icon, label, version name, size and a check. Tapping the
 * check flips only the app's selected flag and the mark; no other view is updated by a tap.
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
import com.alterel.main.util.SizeFormatter;

import java.util.List;

/** Rows of the uninstall list: icon, name, version, size and a check that ticks the app. */
public class UninstallListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List items;

	public UninstallListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		// Keeps the given list, not a copy.
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is drawn until a list is set.
		return items == null ? 0 : items.size();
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
		if (convertView == null)
			convertView = inflater.inflate(R.layout.fragment_uninstall_item, parent, false);
		final AppInfoHolder app = (AppInfoHolder) items.get(position);
		// Apps without an icon fall back to the launcher image.
		ImageView icon = (ImageView) convertView.findViewById(R.id.uninstall_item_icon);
		if (app.getIcon() != null)
			icon.setImageDrawable(app.getIcon());
		else
			icon.setImageResource(R.drawable.ic_launcher);
		((TextView) convertView.findViewById(R.id.uninstall_item_name)).setText(app.getLabel());
		((TextView) convertView.findViewById(R.id.uninstall_item_time))
				.setText(app.getVersionName() != null ? app.getVersionName() : "");
		((TextView) convertView.findViewById(R.id.uninstall_item_size)).setText(SizeFormatter.formatSize(app.getSize()));
		final ImageView check = (ImageView) convertView.findViewById(R.id.uninstall_item_check);
		check.setSelected(app.isSelected());
		// Each bind sets a fresh listener tied to this row's app, so a recycled row toggles the
		// app it now shows.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app.setSelected(!app.isSelected());
				check.setSelected(app.isSelected());
			}
		});
		return convertView;
	}
}
