/*
 * Binds the activity's scanned app list to ListFragment's grid, one cell per AppInfoHolder with an
 * icon, a label and a lock toggle. Cells are recycled through a ViewHolder kept in the view tag.
 * Each bind attaches a new CheckClickListener, so a tap changes the item the cell shows now.
 */
package com.alterel.main.activity.power;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.StringUtil;

import java.util.List;

final class ListAdapter extends BaseAdapter {
	
	final ListFragment fragment;

	private List items;

	public ListAdapter(ListFragment listFragment, List itemList) {
		fragment = listFragment;
		items = itemList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return items != null ? items.size() : 0;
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
		ViewHolder holder;
		// Only a newly inflated cell looks up its child views; a recycled cell takes the holder
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_speed_list_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.speed_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.speed_item_name);
			holder.lock = (ImageView) convertView.findViewById(R.id.speed_item_lock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppInfoHolder item = (AppInfoHolder) items.get(position);
		// Both the icon and the label are always set, with the launcher icon and the unknown
		// string as fallbacks, so a recycled cell never keeps the previous item's content.
		if (item.getIcon() != null) {
			holder.icon.setImageDrawable(item.getIcon());
		} else {
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}

		if (!StringUtil.isEmpty(item.getLabel())) {
			holder.name.setText(item.getLabel());
		} else {
			holder.name.setText(R.string.unknown);
		}
				
		holder.lock.setSelected(item.isSelected());
		// The listener is replaced on every bind because a recycled cell may now show a different
		// item.
		holder.lock.setOnClickListener(new CheckClickListener(this, item, holder.lock));
		return convertView;
	}
}
