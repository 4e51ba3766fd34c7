/*
 * Binds the apps in CoolingListFragment's list to grid cells that show an icon, a name and a lock
 * toggle. Rows reuse a ViewHolder stored in the view tag. Each bind attaches a fresh
 * SelectListener that flips the app's selected flag.
 */
package com.alterel.main.activity.cooling;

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

final class CoolingAdapter extends BaseAdapter
{

    final CoolingListFragment fragment;
    private List items;

    public CoolingAdapter(CoolingListFragment fragment, List list)
    {
        super();
        this.fragment = fragment;
        items = list;
    }

    /**
     * A null list gives an empty grid instead of a failure.
     */
    public final int getCount()
    {
        int i;
        if(items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // Recycled views carry the ViewHolder that was put in their tag when they were first
        // inflated.
        if(view != null)
        {
            viewholder = (ViewHolder)view.getTag();
        } else
        {
            viewholder = new ViewHolder(this);
            view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_speed_list_item, viewgroup, false);
            viewholder.icon = (ImageView)view.findViewById(R.id.speed_item_image);
            viewholder.name = (TextView)view.findViewById(R.id.speed_item_name);
            viewholder.lock = (ImageView)view.findViewById(R.id.speed_item_lock);
            view.setTag(viewholder);
        }
        AppInfoHolder app = (AppInfoHolder)items.get(i);
        // A missing icon falls back to the launcher icon, and an empty label falls back to the
        // unknown string.
        if(app.getIcon() != null)
            viewholder.icon.setImageDrawable(app.getIcon());
        else
            viewholder.icon.setImageResource(R.drawable.ic_launcher);
        if(!StringUtil.isEmpty(app.getLabel()))
            viewholder.name.setText(app.getLabel());
        else
            viewholder.name.setText(R.string.unknown);
        // The lock's selected state mirrors the app. The listener is replaced on every bind, so a
        // recycled cell toggles the app it shows now, not the one it showed before.
        viewholder.lock.setSelected(app.isSelected());
        viewholder.lock.setOnClickListener(new SelectListener(this, app, viewholder.lock));
        return view;
    }
}
