/*
 * Toggles one app's check: the new state is the opposite of what the row's check image shows.
 * setItemChecked then applies it by package name, so the row's icon and the stored list change
 * together.
 */
package com.alterel.main.activity;

import android.view.View;

import com.alterel.main.model.AppInfoHolder;

final class WhitelistCheckListener
        implements View.OnClickListener {
    final WhitelistAdapter adapter;
    final WhitelistViewHolder holder;
    final AppInfoHolder item;

    WhitelistCheckListener(WhitelistAdapter adapter, WhitelistViewHolder holder, AppInfoHolder item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public final void onClick(View v) {
        boolean checked;
        checked = !this.holder.checkView.isSelected();
        this.adapter.setItemChecked(this.item.getPackageName(), checked);
    }
}
