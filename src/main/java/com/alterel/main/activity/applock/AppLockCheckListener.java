/*
 * Handles a tap on a row's check image in the app-lock list and toggles the locked state of the
 * item bound to that row. Turning a lock on can first divert to a permission dialog, and in that
 * case nothing changes. Otherwise it finds the on-screen row by its package text and updates that
 * row's check image. It then walks every group to set the locked flag and call AppLockManager for
 * each holder with the same package.
 */
package com.alterel.main.activity.applock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.dialog.AppLockPermissionView;
import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.AppLockManager;
import com.alterel.main.util.PermissionUtil;
import com.lb.library.LogUtil;

import java.util.Iterator;

final class AppLockCheckListener implements View.OnClickListener {

    final AppLockAdapter adapter;
    final AppInfoHolder item;

    AppLockCheckListener(AppLockAdapter appLockAdapter, AppInfoHolder appInfo) {
        adapter = appLockAdapter;
        item = appInfo;
    }

    public final void onClick(View view) {
        // The target state is the opposite of the item's flag as read at click time, not at bind
        // time.
        boolean enable = !item.isLocked();
        // Locking needs usage access (to see the app in front); ask for it before enabling
        if ((enable)
                && (PermissionUtil.isUsageStatsSupported())
                && (PermissionUtil.isActionAvailable(adapter.fragment.activity,
                        "android.settings.USAGE_ACCESS_SETTINGS"))
                && (!PermissionUtil.hasUsageAccess(adapter.fragment.activity))) {
            LogUtil.debug("devuser", "有权查看使用权限：true");
            new AppLockPermissionView(adapter.fragment.activity).show();
            return;
        }
        // The package name, not the holder object, identifies the app, so entries for the same
        // package in different groups change together.
        String pkg = item.getPackageName();
        // getChildCount covers only the rows currently laid out on screen, not every item in the
        // adapter.
        for (int i = 0; i < adapter.fragment.gridView.getChildCount(); i++) {
            View childView = adapter.fragment.gridView.getChildAt(i);
            if (childView != null) {
                TextView textView = (TextView) childView.findViewById(R.id.applock_list_item_pkg);
                ImageView imageView = (ImageView) childView.findViewById(R.id.applock_list_item_check);
                if ((textView != null) && (imageView != null)
                        && (textView.getText().toString().equals(pkg))) {
                    imageView.setSelected(enable);

                    // This walk runs once for each matching visible row. Each run sets the flag
                    // and calls lock or unlock for every holder with this package in any group;
                    // for example, a package listed in two groups gets both holders set.
                    Iterator iterator = adapter.groups.iterator();
                    while (iterator.hasNext()) {
                        AppInfoGroup group = (AppInfoGroup) iterator.next();
                        for (Iterator itemIterator = group.items.iterator(); itemIterator.hasNext(); ) {
                            AppInfoHolder appInfo = (AppInfoHolder) itemIterator.next();
                            if (appInfo.getPackageName().equals(pkg)) {
                                appInfo.setLocked(enable);
                                if (enable) {
                                    AppLockManager.getInstance().lock(appInfo);
                                } else {
                                    AppLockManager.getInstance().unlock(appInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
