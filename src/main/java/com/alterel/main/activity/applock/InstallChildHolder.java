/*
 * Caches the five views of one package row; UninstallCheckListener keeps the holder to update that
 * row's check image on click.
 */
package com.alterel.main.activity.applock;

import android.widget.ImageView;
import android.widget.TextView;

final class InstallChildHolder {

    final InstallPackAdapter adapter;
    ImageView checkView;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView timeView;

    InstallChildHolder(InstallPackAdapter installPackAdapter) {
        adapter = installPackAdapter;
    }
}
