package com.alterel.main.mode;

import android.content.Intent;
import android.os.AsyncTask;

import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.service.LockService;
import com.alterel.main.util.AppListLoader;
import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads apps, restores lock state from NotificationCache, marks recommendations, and splits apps
 * into system and non-system groups.
 */
final class AppLoadTask extends AsyncTask {
    final AppLockManager manager;

    AppLoadTask(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    protected final Object doInBackground(Object[] objArr) {
        AppInfoHolder appInfoHolder;
        List load = AppListLoader.loadApps(this.manager.context, true, false);
        List all = NotificationCache.getInstance().getAll();
        for (Object next : load) {
            AppInfoHolder appInfoHolder2 = (AppInfoHolder) next;
            // indexOf depends on AppInfoHolder.equals matching a cached entry to a fresh one.
            int indexOf = all.indexOf(appInfoHolder2);
            if (indexOf != -1) {
                appInfoHolder = (AppInfoHolder) all.get(indexOf);
                // Copies the cached lock time so sorting keeps lock order across reloads.
                appInfoHolder2.setLockTime(appInfoHolder.getLockTime());
                appInfoHolder2.setLocked(true);
                appInfoHolder.setLocked(true);
            }
            if (this.manager.recommendPackages.indexOf(appInfoHolder2.getPackageName()) != -1) {
                appInfoHolder2.markRecommended();
            }
        }
        // Cached entries with no match among loaded apps remain unlocked and are evicted.
        for (Object next2 : all) {
            appInfoHolder = (AppInfoHolder) next2;
            if (!appInfoHolder.isLocked()) {
                NotificationCache.getInstance().remove(appInfoHolder);
            }
        }
        AppLockManager appLockManager = this.manager;
        List arrayList = new ArrayList(load);
        List arrayList2 = new ArrayList();
        // Each group takes the first remaining app and every later app with the same system flag,
        // so at most two groups exist.
        while (!arrayList.isEmpty()) {
            AppInfoGroup appGroup = new AppInfoGroup((AppInfoHolder) arrayList.remove(0));
            for (Object obj : arrayList) {
                AppInfoHolder appInfoHolder3 = (AppInfoHolder) obj;
                if (appGroup.system == appInfoHolder3.isSystem()) {
                    appGroup.items.add(appInfoHolder3);
                }
            }
            arrayList.removeAll(appGroup.items);
            arrayList2.add(appGroup);
        }
        return appLockManager.sortGroups(arrayList2);
    }

    protected final void onPostExecute(Object obj) {
        List<AppInfoGroup> list = (List) obj;
        // Rebuilt from the loaded groups so lockedApps holds the same objects found in groups.
        this.manager.lockedApps.clear();
        this.manager.groups.clear();
        if (!(list == null || list.isEmpty())) {
            this.manager.groups.addAll(list);
            for (AppInfoGroup appGroup : list) {
                for (Object next : appGroup.items) {
                    AppInfoHolder appInfoHolder = (AppInfoHolder) next;
                    if (appInfoHolder.isLocked()) {
                        this.manager.lockedApps.add(appInfoHolder);
                    }
                }
            }
        }
        // The service state always follows the reload, even when loading returned nothing.
        if (this.manager.lockedApps.size() > 0) {
            this.manager.context.startService(new Intent(this.manager.context, LockService.class));
            LogUtil.debug("janedoe", "LoadAppTask--->启动应用锁服务");
        } else {
            this.manager.context.stopService(new Intent(this.manager.context, LockService.class));
            LogUtil.debug("janedoe", "LoadAppTask--->关闭应用锁服务");
        }
        if (this.manager.listener != null) {
            this.manager.listener.onChanged();
        }
    }
}
