/*
 * Shows the AppInfoHolder items of one junk group, picked by the group index given at
 * construction, with icon, label, size and a check. A check tap flips the item's flag and its mark
 * at once, then asks RubbishActivity to update the progress for this group and to refresh its list
 * fragment. So the context passed in must be a RubbishActivity.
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

import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one junk group; a row's check toggles the item and refreshes the group check and
 * the checked size on the screen.
 */
public final class RubbishListAdapter extends BaseAdapter {

	private final Context context;
	private final int group;
	private List items = new ArrayList();

	public RubbishListAdapter(Context context, int group) {
		this.context = context;
		this.group = group;
	}

	public void setData(List list) {
		// The list is kept as given, so the toggles below write into the caller's items.
		items = list;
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
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_rubbish_list_child, parent, false);
		final AppInfoHolder item = (AppInfoHolder) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.rubbish_child_icon);
		// Items without an icon show the app's launcher image.
		if (item.getIcon() != null)
			icon.setImageDrawable(item.getIcon());
		else
			icon.setImageResource(R.drawable.ic_launcher);
		((TextView) convertView.findViewById(R.id.rubbish_child_name)).setText(item.getLabel());
		((TextView) convertView.findViewById(R.id.rubbish_child_size)).setText(SizeFormatter.formatSize(item.getSize()));
		final ImageView check = (ImageView) convertView.findViewById(R.id.rubbish_child_check);
		check.setSelected(item.isSelected());
		// A new listener on every bind captures this item and this check view, so a recycled row
		// always toggles the item it currently shows.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setSelected(!item.isSelected());
				check.setSelected(item.isSelected());
				((RubbishActivity) context).updateScanProgress(group);
				((RubbishActivity) context).refreshListFragment();
			}
		});
		return convertView;
	}
}
