/*
 * Listens for package-added broadcasts on behalf of SoftwareListFragment. When ApkManager's
 * findInstalledPackage returns a result for the broadcast's data string, it removes that entry
 * through deleteNextSelected. It then rebinds the fragment's adapter to ApkManager's current
 * groups.
 */
package com.alterel.main.activity.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.main.mode.ApkManager;

final class PackageAddedReceiver extends BroadcastReceiver {

    final SoftwareListFragment fragment;

    PackageAddedReceiver(SoftwareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // The data string is the full package URI carried by the intent, and it is passed to
            // findInstalledPackage as is.
            String packageName = intent.getDataString();
            String installed = ApkManager.getInstance().findInstalledPackage(packageName);
            if (installed != null) {
                ApkManager.getInstance().deleteNextSelected(installed);
                fragment.adapter.setItems(ApkManager.getInstance().getGroups());
            }
        }
    }
}
