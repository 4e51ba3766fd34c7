/*
 * Shows a private list of big-file items with name, size and a check box. Tapping a box flips that
 * item's selection, works out whether every item is now checked, and hands that flag plus a
 * delete-button refresh to MyFileCleanActivity; checkAll sets every item at once. The list is
 * copied but its BigFileItem objects are the activity's own, so selections made here are seen
 * there.
 */
package com.alterel.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.MyFileCleanActivity;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of MyFileCleanActivity, each with its own check box.
 */
public class FileCleanAdapter extends BaseAdapter implements View.OnClickListener {
	private final MyFileCleanActivity activity;
	private final List items = new ArrayList();
	public boolean allChecked;

	public FileCleanAdapter(MyFileCleanActivity activity, List items) {
		this.activity = activity;
		this.items.addAll(items);
	}

	/**
	 * Copies the list, because the delete task changes the activity's list on a worker thread.
	 */
	public void setData(List items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void checkAll(boolean checked) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			((BigFileItem) it.next()).setSelected(checked);
		}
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_fileclean, parent, false);
			// The listener is attached once, when the row is first inflated; the tag set below on
			// each bind points it at the item the recycled row now shows.
			convertView.findViewById(R.id.fileclean_item_check).setOnClickListener(this);
		}
		BigFileItem item = (BigFileItem) items.get(position);
		((TextView) convertView.findViewById(R.id.fileclean_item_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.fileclean_item_size)).setText(SizeFormatter.formatSize(item.getSize()));
		ImageView check = (ImageView) convertView.findViewById(R.id.fileclean_item_check);
		check.setSelected(item.isSelected());
		check.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		BigFileItem item = (BigFileItem) v.getTag();
		item.setSelected(!item.isSelected());
		// Starts true and is cleared by any unchecked item, so it stays true only when every row
		// is checked.
		boolean all = true;
		for (Iterator it = items.iterator(); it.hasNext();) {
			if (!((BigFileItem) it.next()).isSelected()) {
				all = false;
			}
		}
		notifyDataSetChanged();
		activity.setAllChecked(all);
		activity.updateDeleteButton();
	}
}
