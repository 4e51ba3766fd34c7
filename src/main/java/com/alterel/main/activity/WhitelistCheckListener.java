package com.alterel.main.activity;

import android.view.View;

import com.alterel.main.model.AppInfoHolder;

final class WhitelistCheckListener
        implements View.OnClickListener {
    final WhitelistAdapter adapter;
    final WhitelistViewHolder holder;
    final AppInfoHolder item;

    WhitelistCheckListener(WhitelistAdapter paramWhitelistAdapter, WhitelistViewHolder paramWhitelistViewHolder, AppInfoHolder paramAppInfoHolder) {
        this.adapter = paramWhitelistAdapter;
        this.holder = paramWhitelistViewHolder;
        this.item = paramAppInfoHolder;
    }

    /**
     * The new state is the opposite of what the check mark shows now.
     */
    public final void onClick(View paramView) {
        boolean checked;
        checked = !this.holder.checkView.isSelected();
        this.adapter.setItemChecked(this.item.getPackageName(), checked);
    }
}
