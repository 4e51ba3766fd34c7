/*
 * Supplies the rows of a PopupListWindow's list from an array of string resource ids. Each row is
 * a TextView whose text is that string and whose view id is set to the same resource id. getCount
 * treats a null array as empty.
 */
package com.alterel.main.activity.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

/**
 * 弹出列表项
 *
 */
final class PopupListAdapter extends BaseAdapter {
    
    final PopupListWindow owner;
    private int[] itemIds;
    
    
    public PopupListAdapter(PopupListWindow owner, int[] itemIds) {
        super();
        this.owner = owner;
        this.itemIds = itemIds;
    }
    
    private Integer itemAt(int i) {
        return itemIds[i];
    }

    @Override
    public final int getCount() {
        return (itemIds == null) ? 0 : itemIds.length;
    }

    @Override
    public final Object getItem(int i) {
        return itemAt(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup group) {
        TextView itemView = (TextView) view;
        if (itemView == null) {
            // A recycled row is reused and a new one is inflated only when none is given; the item
            // layout's root must be a TextView.
            itemView = (TextView) owner.inflater
                    .inflate(R.layout.popupwindow_list_item, group, false);
        }
        //text
        String itemText = owner.activity.getResources().getString(itemAt(i));
        itemView.setText(itemText);
        //id
        itemView.setId(itemAt(i));
        return itemView;
    }

}
