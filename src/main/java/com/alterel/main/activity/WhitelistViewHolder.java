/*
 * Holds the four child views of one whitelist row, so WhitelistAdapter can rebind a reused row
 * without finding them again.
 */
package com.alterel.main.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class WhitelistViewHolder {
    ImageView checkView;
    TextView nameView;
    TextView pkgView;
    ImageView iconView;
    final WhitelistAdapter adapter;

    WhitelistViewHolder(WhitelistAdapter adapter) {
        this.adapter = adapter;
    }
}
