/*
 * Rebuilds the lock manager's app state off the main thread, then publishes it on the main thread.
 * doInBackground loads the apps and restores lock state from matching NotificationCache entries.
 * It then drops cache entries that matched nothing, groups the apps by system flag and sorts them
 * through AppLockManager.sortGroups. onPostExecute replaces the manager's groups and lockedApps,
 * runs or stops LockService, then calls the listener. The manager's context must already be set by
 * AppLockManager.init.
 */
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

final class AppLoadTask extends AsyncTask {
    final AppLockManager manager;

    AppLoadTask(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    protected final Object doInBackground(Object[] params) {
        AppInfoHolder cached;
        List apps = AppListLoader.loadApps(this.manager.context, true, false);
        List all = NotificationCache.getInstance().getAll();
        for (Object item : apps) {
            AppInfoHolder app = (AppInfoHolder) item;
            int index = all.indexOf(app);
            // indexOf matches through AppInfoHolder.equals; -1 means no cached lock exists for
            // this app.
            if (index != -1) {
                cached = (AppInfoHolder) all.get(index);
                app.setLockTime(cached.getLockTime());
                app.setLocked(true);
                // Marking the cached copy is what keeps it through the pruning loop below.
                cached.setLocked(true);
            }
            if (this.manager.recommendPackages.indexOf(app.getPackageName()) != -1) {
                app.markRecommended();
            }
        }
        for (Object entry : all) {
            cached = (AppInfoHolder) entry;
            // Entries still unlocked here matched no loaded app and are dropped from the cache.
            if (!cached.isLocked()) {
                NotificationCache.getInstance().remove(cached);
            }
        }
        List remaining = new ArrayList(apps);
        List groups = new ArrayList();
        // Each pass seeds a group with the first remaining app and takes every other remaining app
        // with the same system flag; removeAll then shrinks the list so the loop ends.
        while (!remaining.isEmpty()) {
            AppInfoGroup appGroup = new AppInfoGroup((AppInfoHolder) remaining.remove(0));
            for (Object item : remaining) {
                AppInfoHolder app = (AppInfoHolder) item;
                if (appGroup.system == app.isSystem()) {
                    appGroup.items.add(app);
                }
            }
            remaining.removeAll(appGroup.items);
            groups.add(appGroup);
        }
        return this.manager.sortGroups(groups);
    }

    protected final void onPostExecute(Object result) {
        List<AppInfoGroup> list = (List) result;
        // Both lists are cleared first, so a null or empty result leaves them empty and stops the
        // service below.
        this.manager.lockedApps.clear();
        this.manager.groups.clear();
        if (!(list == null || list.isEmpty())) {
            this.manager.groups.addAll(list);
            for (AppInfoGroup appGroup : list) {
                for (Object item : appGroup.items) {
                    AppInfoHolder app = (AppInfoHolder) item;
                    if (app.isLocked()) {
                        this.manager.lockedApps.add(app);
                    }
                }
            }
        }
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
