/*
 * Caches the title view of a package group header, kept as the header view's tag for reuse.
 */
package com.alterel.main.activity.applock;

import android.widget.TextView;

final class InstallGroupHolder {
    final InstallPackAdapter adapter;
    TextView titleView;

    InstallGroupHolder(InstallPackAdapter installPackAdapter) {
        adapter = installPackAdapter;
    }
}
