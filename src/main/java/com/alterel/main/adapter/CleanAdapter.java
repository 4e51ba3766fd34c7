package com.alterel.main.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CleanSmallActivity;
import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The small images of CleanSmallActivity: one group per album, one thumbnail with a check mark
 * per image. The group check mark checks or unchecks the whole album.
 */
public class CleanAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private final CleanSmallActivity activity;
	private final ArrayList groups;

	public CleanAdapter(CleanSmallActivity activity, ArrayList groups) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_clean_small_group, parent, false);
			convertView.findViewById(R.id.small_group_check).setOnClickListener(this);
		}
		CleanGroup group = (CleanGroup) groups.get(groupPosition);
		((TextView) convertView.findViewById(R.id.small_group_name)).setText(group.bucketName + " (" + group.children.size() + ")");
		View check = convertView.findViewById(R.id.small_group_check);
		check.setSelected(group.allSelected);
		check.setTag(group);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_clean_small_child, parent, false);
			convertView.findViewById(R.id.small_child_check).setOnClickListener(this);
		}
		CleanChild child = (CleanChild) getChild(groupPosition, childPosition);
		((ImageView) convertView.findViewById(R.id.small_child_image)).setImageBitmap(BitmapFactory.decodeFile(child.getPath()));
		View check = convertView.findViewById(R.id.small_child_check);
		check.setSelected(child.isSelected());
		check.setTag(child);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof CleanGroup) {
			CleanGroup group = (CleanGroup) tag;
			boolean checked = !group.allSelected;
			for (Iterator it = group.children.iterator(); it.hasNext();) {
				((CleanChild) it.next()).setSelected(checked);
			}
		} else {
			CleanChild child = (CleanChild) tag;
			child.setSelected(!child.isSelected());
		}
		activity.updateCleanButton();
		notifyDataSetChanged();
	}
}
