/*
 * Binds the scanned apps to the speed grid. Each cell shows the app's icon, label and checked
 * state, and its check icon gets a listener that toggles that app.
 */
package com.alterel.main.activity.speed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;

import java.util.List;

final class SpeedListAdapter extends BaseAdapter
{
	final SpeedListFragment fragment;
	private List items;

	public SpeedListAdapter(SpeedListFragment fragment, List items)
	{
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public final int getCount()
	{
		// A null list counts as empty.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder = null;
		// A new cell is inflated and its views cached in an ItemHolder tag; a recycled cell reuses
		// its holder.
		if (convertView == null)
		{
			holder = new ItemHolder(this);
			convertView = LayoutInflater.from(this.fragment.context).inflate(R.layout.fragment_speed_list_item, parent, false);
			holder.iconView = ((ImageView) convertView.findViewById(R.id.speed_item_image));
			holder.nameText = ((TextView) convertView.findViewById(R.id.speed_item_name));
			holder.lockView = ((ImageView) convertView.findViewById(R.id.speed_item_lock));
			convertView.setTag(holder);
		} else
		{
			holder = (ItemHolder) convertView.getTag();
		}
		AppInfoHolder item = (AppInfoHolder) this.items.get(position);
		// Apps without an icon fall back to the launcher icon.
		if (item.getIcon() != null)
			holder.iconView.setImageDrawable(item.getIcon());
		else
			holder.iconView.setImageResource(R.drawable.ic_launcher);

		holder.nameText.setText(item.getLabel() + "");
		holder.lockView.setSelected(item.isSelected());
		// A new listener is attached on each bind, because a recycled cell's check icon must
		// toggle the app now at this position, not the one it showed before.
		holder.lockView.setOnClickListener(new ItemCheckListener(this, item, holder.lockView));

		return convertView;
	}
}
