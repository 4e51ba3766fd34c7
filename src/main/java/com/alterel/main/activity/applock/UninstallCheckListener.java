/*
 * Toggles the selected flag of one package entry when its check image is tapped. It mirrors the
 * new state on that row's check image through the holder, then has SoftwareListFragment recompute
 * which buttons are enabled.
 */
package com.alterel.main.activity.applock;

import android.view.View;

import com.alterel.main.model.AppInfoHolder;

final class UninstallCheckListener implements View.OnClickListener {

    final InstallPackAdapter adapter;
    final InstallChildHolder holder;
    final AppInfoHolder item;

    UninstallCheckListener(InstallPackAdapter installPackAdapter, AppInfoHolder appInfo,
                           InstallChildHolder installChildHolder) {
        adapter = installPackAdapter;
        item = appInfo;
        holder = installChildHolder;
    }

    public final void onClick(View view) {
        // The flag is read at click time, so repeated taps flip it back and forth.
        boolean selected = item.isSelected();
        boolean newSelected;
        if (!selected) {
            newSelected = true;
        } else {
            newSelected = false;
        }
        item.setSelected(newSelected);
        holder.checkView.setSelected(newSelected);
        adapter.fragment.updateButtons();
    }
}
