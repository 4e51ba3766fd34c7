/*
 * Backs an expandable list of CleanGroup albums, each holding CleanChild photos: group rows show
 * the bucket name, photo count and an album-wide check, child rows a square thumbnail and a check.
 * One onClick serves both kinds of check and tells them apart by the tag, an album or a photo,
 * then calls refresh() before redrawing. refresh() reports to CompressActivity here and is
 * overridden by CleanAdapter. The group list is the caller's own, so selections land on its
 * objects.
 */
package com.alterel.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CompressActivity;
import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageOption;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The photos of CompressActivity's list page (and, as CleanAdapter, of CleanSmallActivity): one group
 * per album with its count and a check mark for the whole album, one thumbnail with a check mark per
 * photo. Each toggle refreshes the page.
 */
public class GroupAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	/**
	 * Package-visible so that CleanAdapter can cast it to its own activity type.
	 */
	final Activity activity;
	private final ArrayList groups;

	public GroupAdapter(Activity activity, ArrayList groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((CleanGroup) groups.get(groupPosition)).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((CleanGroup) groups.get(groupPosition)).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.compress_group_item, parent, false);
			convertView.findViewById(R.id.compress_group_check).setOnClickListener(this);
		}
		CleanGroup group = (CleanGroup) groups.get(groupPosition);
		((TextView) convertView.findViewById(R.id.compress_group_name)).setText(group.bucketName);
		((TextView) convertView.findViewById(R.id.compress_group_count))
				.setText(activity.getString(R.string.compress_message, group.children.size()));
		View check = convertView.findViewById(R.id.compress_group_check);
		check.setSelected(group.allSelected);
		check.setTag(group);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.compress_child_item, parent, false);
			convertView.findViewById(R.id.compress_child_check).setOnClickListener(this);
		}
		CleanChild child = (CleanChild) getChild(groupPosition, childPosition);
		ImageOption option = new ImageOption();
		option.path = child.getPath();
		// A square a quarter of the screen width: on a 1080-pixel-wide screen, thumbnails are
		// loaded at 270 by 270.
		option.width = option.height = activity.getResources().getDisplayMetrics().widthPixels / 4;
		option.useCache = true;
		option.defaultResId = R.drawable.default_picture_icon;
		ImageLoader.getInstance().load((ImageView) convertView.findViewById(R.id.compress_child_image), option);
		View check = convertView.findViewById(R.id.compress_child_check);
		check.setSelected(child.isSelected());
		check.setTag(child);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof CleanGroup) {
			CleanGroup group = (CleanGroup) tag;
			// Every photo gets the inverse of allSelected: when it is false all photos are
			// checked, even those already checked, and when it is true all are cleared;
			// allSelected itself is not written here.
			boolean selected = !group.allSelected;
			for (Iterator it = group.children.iterator(); it.hasNext();) {
				((CleanChild) it.next()).setSelected(selected);
			}
		} else {
			CleanChild child = (CleanChild) tag;
			child.setSelected(!child.isSelected());
		}
		// The activity hook runs before the redraw, so what it updates is in place when the rows
		// rebind.
		refresh();
		notifyDataSetChanged();
	}

	/**
	 * CleanAdapter overrides this to notify CleanSmallActivity; the cast here holds only when the
	 * activity is a CompressActivity.
	 */
	void refresh() {
		((CompressActivity) activity).refreshList();
	}
}
