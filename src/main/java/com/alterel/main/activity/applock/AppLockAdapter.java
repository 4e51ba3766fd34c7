/*
 * Binds the app-lock groups into an expandable list. Each group is an AppInfoGroup whose items are
 * AppInfoHolder rows, and each row shows an icon, a label, a package name and a check image. Views
 * are inflated once and recycled through holder objects stored as view tags. Every child bind
 * attaches a fresh AppLockCheckListener for that row's item. That listener reaches back through
 * the fragment field for the activity and the grid, so the adapter must be built by the
 * AppLockListFragment that owns the grid.
 */
package com.alterel.main.activity.applock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.StringUtil;

import java.util.List;

final class AppLockAdapter extends BaseExpandableListAdapter {

    /**
     * Read by AppLockCheckListener to get the activity and the grid whose visible rows it scans.
     */
    final AppLockListFragment fragment;
    /**
     * Shared by reference with the fragment's own list, so clearing and refilling that list
     * changes what this adapter reports; the check listener also walks it.
     */
    List groups;
    private LayoutInflater inflater;

    public AppLockAdapter(AppLockListFragment appLockListFragment, Context context, List appGroups) {
        this.fragment = appLockListFragment;
        inflater = LayoutInflater.from(context);
        groups = appGroups;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return ((AppInfoGroup) groups.get(groupPosition)).items.get(childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        AppLockChildHolder holder;

        if (convertView == null) {
            holder = new AppLockChildHolder(this);
            // Inflating against the parent with attach set to false gives the row the parent's
            // layout params, while the list attaches the row itself.
            convertView = inflater.inflate(R.layout.fragment_applock_list_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.applock_list_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.applock_list_item_name);
            holder.pkgView = (TextView) convertView.findViewById(R.id.applock_list_item_pkg);
            holder.checkView = (ImageView) convertView.findViewById(R.id.applock_list_item_check);
            convertView.setTag(holder);
        } else {
            holder = (AppLockChildHolder) convertView.getTag();
        }
        // Positions index straight into the lists with no bounds check; they are expected to fall
        // within getGroupCount and getChildrenCount.
        AppInfoHolder item = (AppInfoHolder) ((AppInfoGroup) groups.get(groupPosition))
                .items.get(childPosition);
        if (item.getIcon() != null) {
            holder.iconView.setImageDrawable(item.getIcon());
        } else {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }
        if (!StringUtil.isEmpty(item.getLabel())) {
            holder.nameView.setText(item.getLabel());
        } else {
            holder.nameView.setText(R.string.unknown);
        }

        // The check listener finds this row again by comparing this text with the package name, so
        // it must show the exact package name.
        holder.pkgView.setText(item.getPackageName());

        holder.checkView.setSelected(item.isLocked());
        // A new listener on each bind replaces the previous one, so a recycled row acts only on
        // the item it now shows.
        holder.checkView.setOnClickListener(new AppLockCheckListener(this, item));

        return convertView;
    }

    public final int getChildrenCount(int groupPosition) {
        return ((AppInfoGroup) groups.get(groupPosition)).items.size();
    }

    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public final int getGroupCount() {
        // Only the group count guards against a null list; every other method assumes groups is
        // set.
        return groups != null ? groups.size() : 0;
    }

    public final long getGroupId(int groupPosition) {
        // IDs are plain positions and hasStableIds is false, so the list rebinds by position after
        // data changes.
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        AppLockGroupHolder holder;
        if (convertView == null) {
            holder = new AppLockGroupHolder(this);
            convertView = inflater.inflate(R.layout.fragment_applock_list_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.applock_list_group_name);
            convertView.setTag(holder);
        } else {
            holder = (AppLockGroupHolder) convertView.getTag();
        }

        AppInfoGroup group = (AppInfoGroup) groups.get(groupPosition);
        // The group title depends only on the group's system flag.
        holder.title.setText(group.system ? R.string.applock_head_0 : R.string.applock_head_1);

        return convertView;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable; toggling happens only through the check image's
        // click listener.
        return false;
    }
}
