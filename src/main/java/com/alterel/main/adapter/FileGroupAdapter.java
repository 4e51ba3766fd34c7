/*
 * Lists the BigFileItem entries of one big-file group with name, size and check mark; a tap
 * anywhere on a row flips that file's selection, redraws the list and asks BigfileActivity to
 * update its clean button.
 */
package com.alterel.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.BigfileActivity;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one big file group. Tapping a row checks or unchecks the file.
 */
public class FileGroupAdapter extends BaseAdapter implements View.OnClickListener {
	private final BigfileActivity activity;
	private List items = new ArrayList();

	public FileGroupAdapter(BigfileActivity activity) {
		this.activity = activity;
	}

	public void setData(List items) {
		// Holds the given list itself, so the flags toggled here are set on the caller's items.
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_bigfile_file, parent, false);
			// Bound once per inflated row; the tag set on every bind tells onClick which item the
			// recycled row shows now.
			convertView.setOnClickListener(this);
		}
		BigFileItem item = (BigFileItem) items.get(position);
		// Falls back to the plain name when no display name is set.
		String name = item.getDisplayName();
		((TextView) convertView.findViewById(R.id.bigfile_file_name)).setText(name == null ? item.getName() : name);
		((TextView) convertView.findViewById(R.id.bigfile_file_size)).setText(SizeFormatter.formatSize(item.getSize()));
		((ImageView) convertView.findViewById(R.id.bigfile_file_check)).setSelected(item.isSelected());
		convertView.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		BigFileItem item = (BigFileItem) v.getTag();
		item.setSelected(!item.isSelected());
		notifyDataSetChanged();
		activity.updateCleanButton();
	}
}
