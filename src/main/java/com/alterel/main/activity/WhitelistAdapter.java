/*
 * Lists the whitelist activity's apps one per row, with icon, label, package name and a check
 * image. The check shows membership in list 1 or list 2 according to the activity's listType: 0
 * picks list 1 and any other value list 2. A tap on the check goes through WhitelistCheckListener
 * to setItemChecked. That method finds the visible row by package name, updates its check, and
 * writes the change to the matching apps and to the NotificationCache list.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.StringUtil;

import java.util.List;

final class WhitelistAdapter extends BaseAdapter {
    final WhitelistActivity activity;
    private Context context;

    public WhitelistAdapter(WhitelistActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * A null app list means zero rows.
     */
    public final int getCount() {
        if (this.activity.apps != null) {
            return this.activity.apps.size();
        }

        return 0;
    }

    public final Object getItem(int position) {
        return this.activity.apps.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        WhitelistViewHolder holder;
        // Rows are inflated once and then reused; the holder kept as the row's tag saves the
        // findViewById lookups on later binds.
        if (convertView == null) {
            holder = new WhitelistViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_whitelist_item, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.whitelist_item_image);
            holder.nameView = ((TextView) convertView.findViewById(R.id.whitelist_item_name));
            holder.pkgView = ((TextView) convertView.findViewById(R.id.whitelist_item_pkg));
            holder.checkView = ((ImageView) convertView.findViewById(R.id.whitelist_item_check));
            convertView.setTag(holder);
        } else {
            holder = (WhitelistViewHolder) convertView.getTag();
        }

        AppInfoHolder item = ((AppInfoHolder) this.activity.apps.get(position));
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
        holder.pkgView.setText(item.getPackageName());
        boolean checked;
        if (this.activity.listType == 0) {
            checked = item.isInList1();
        } else {
            checked = item.isInList2();
        }

        holder.checkView.setSelected(checked);
        // A new listener is attached on every bind, so a reused row's check acts on the app now
        // shown in it.
        holder.checkView.setOnClickListener(new WhitelistCheckListener(this, holder, item));

        return convertView;
    }

    // Updates the visible row of the package and stores the new state in the active list
    void setItemChecked(String pkgName, boolean checked) {
        // Only rows currently on screen are searched, matched by the package text they display. If
        // the package's row is not visible, neither the apps nor the cache lists change.
        for (int i = 0; i < activity.listView.getChildCount(); i++) {
            View view = activity.listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            TextView pkgView = (TextView) view.findViewById(R.id.whitelist_item_pkg);
            ImageView checkView = (ImageView) view.findViewById(R.id.whitelist_item_check);
            if (pkgView == null || checkView == null) {
                continue;
            }
            if (pkgView.getText().toString().equals(pkgName)) {
                checkView.setSelected(checked);
                // Every app in the list with this package name is updated, not only the one in the
                // tapped row.
                for (AppInfoHolder app : (List<AppInfoHolder>) activity.apps) {
                    if (app.getPackageName().equals(pkgName)) {
                        if (activity.listType == 0) {
                            if (checked) {
                                app.setInList1(true);
                                // Checking stamps the current time, the key
                                // WhitelistTimeComparator sorts by, newest first; unchecking
                                // resets the time to 0.
                                app.setTime(System.currentTimeMillis());
                                NotificationCache.getInstance().addToList1(app);
                            } else {
                                app.setInList1(false);
                                app.setTime(0L);
                                NotificationCache.getInstance().removeFromList1(app);
                            }
                        } else {
                            // Any listType other than 0 updates list 2 in the same way.
                            if (checked) {
                                app.setInList2(true);
                                app.setTime(System.currentTimeMillis());
                                NotificationCache.getInstance().addToList2(app);
                            } else {
                                app.setInList2(false);
                                app.setTime(0L);
                                NotificationCache.getInstance().removeFromList2(app);
                            }
                        }
                    }
                }
            }
        }
    }

}
