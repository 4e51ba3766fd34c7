/*
 * Caches the title view of an app-lock group header, kept as the header view's tag.
 */
package com.alterel.main.activity.applock;

import android.widget.TextView;

final class AppLockGroupHolder {

    TextView title;
    final AppLockAdapter adapter;

    AppLockGroupHolder(AppLockAdapter appLockAdapter) {
        adapter = appLockAdapter;
    }
}
