/*
 * Caches the four views of one app-lock row so a recycled row can be rebound through its tag.
 */
package com.alterel.main.activity.applock;

import android.widget.ImageView;
import android.widget.TextView;

final class AppLockChildHolder {

    final AppLockAdapter adapter;
    ImageView checkView;
    ImageView iconView;
    TextView nameView;
    TextView pkgView;

    AppLockChildHolder(AppLockAdapter appLockAdapter) {
        adapter = appLockAdapter;
    }
}
