/*
 * Binds groups of package entries into an expandable list for the software page. Each child row
 * shows an icon, a label, a version, a formatted size and a check image. Each group header shows a
 * title chosen by the group's installed flag, filled with the summed size of its items. Rows are
 * recycled through holder objects kept as view tags. Each bind hooks the check image to an
 * UninstallCheckListener, which toggles the item's selection and asks the owning fragment to
 * refresh its buttons, while setItems swaps the backing list when the data changes.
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
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.StringUtil;

import java.util.Iterator;
import java.util.List;

final class InstallPackAdapter extends BaseExpandableListAdapter {

    /**
     * Used to load the formatted header strings from resources.
     */
    private Context context;
    /**
     * A list of AppInfoGroup; it may be null, which getGroupCount reports as zero groups.
     */
    private List items;
    final SoftwareListFragment fragment;
    private LayoutInflater inflater;

    public InstallPackAdapter(SoftwareListFragment softwareListFragment, Context context, List items) {
        fragment = softwareListFragment;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference and notifies the view so every visible row rebinds; the previous
     * list is left untouched.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return ((AppInfoGroup) items.get(groupPosition)).items.get(childPosition);
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        InstallChildHolder holder;

        if (convertView == null) {
            holder = new InstallChildHolder(this);
            convertView = inflater.inflate(R.layout.fragment_uninstall_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.uninstall_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.uninstall_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.uninstall_item_time);
            holder.sizeView = (TextView) convertView.findViewById(R.id.uninstall_item_size);
            holder.checkView = (ImageView) convertView.findViewById(R.id.uninstall_item_check);
            convertView.setTag(holder);
        } else {
            holder = (InstallChildHolder) convertView.getTag();
        }

        // Positions are taken as valid indexes into the current list, matching getGroupCount and
        // getChildrenCount at bind time.
        AppInfoHolder info = (AppInfoHolder) ((AppInfoGroup) items.get(groupPosition)).items.get(childPosition);

        if (info.getIcon() != null) {
            holder.iconView.setImageDrawable(info.getIcon());
        } else {
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        }

        if (!StringUtil.isEmpty(info.getLabel())) {
            holder.nameView.setText(info.getLabel());
        } else {
            holder.nameView.setText(R.string.unknown);
        }

        // A null version name is shown as the literal 1.0.
        holder.timeView.setText(info.getVersionName() != null ? info.getVersionName() : "1.0");

        holder.sizeView.setText(SizeFormatter.formatSize(info.getSize()));

        // The check state follows the item's selected flag on every bind, so a recycled row never
        // keeps the previous item's check.
        holder.checkView.setSelected(info.isSelected());
        // The holder is passed so a click can update this row's check image directly, without a
        // full rebind.
        holder.checkView.setOnClickListener(new UninstallCheckListener(this, info, holder));

        return convertView;
    }

    public final int getChildrenCount(int groupPosition) {
        return ((AppInfoGroup) items.get(groupPosition)).items.size();
    }

    public final Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    public final int getGroupCount() {
        return items != null ? items.size() : 0;
    }

    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        InstallGroupHolder holder;
        if (convertView == null) {
            holder = new InstallGroupHolder(this);
            // Reuses the app-lock group header layout and its title id.
            convertView = inflater.inflate(R.layout.fragment_applock_list_group, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.applock_list_group_name);
            convertView.setTag(holder);
        } else {
            holder = (InstallGroupHolder) convertView.getTag();
        }

        AppInfoGroup group = (AppInfoGroup) items.get(groupPosition);
        // Item sizes are summed in a long before formatting; for example, sizes 1500000 and 500000
        // add up to 2000000, which formatSize turns into the header text.
        long size = 0L;
        for (Iterator iterator = ((AppInfoGroup) items.get(groupPosition)).items.iterator();
             iterator.hasNext(); ) {
            AppInfoHolder appInfo = (AppInfoHolder) iterator.next();
            size += appInfo.getSize();
        }

        String sizeText = SizeFormatter.formatSize(size);
        // The formatted total is passed as the format argument to install_yes or install_no,
        // depending on group.installed.
        if (group.installed) {
            holder.titleView.setText(context.getResources().getString(R.string.install_yes, sizeText));
        } else {
            holder.titleView.setText(context.getResources().getString(R.string.install_no, sizeText));
        }

        return convertView;
    }

    public final boolean hasStableIds() {
        // IDs are positions, and rows are not selectable, so only the check image reacts to taps.
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
