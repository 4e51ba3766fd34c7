/*
 * Process-wide holder of app-lock state: recommended package names, the grouped app list and its
 * locked subset, which AppLoadTask fills after init. lock and unlock keep a holder, the locked
 * list, NotificationCache and the LockService run state in step. They use the context stored by
 * init, so init must run first. Lookups scan the lists linearly.
 */
package com.alterel.main.mode;

import android.content.Context;
import android.content.Intent;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.service.LockService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class AppLockManager {
    private static AppLockManager instance;
    final List recommendPackages = new ArrayList();
    final List lockedApps = new ArrayList();
    final List groups = new ArrayList();
    Context context;
    LockChangeListener listener;

    /**
     * synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    /**
     * Sorts in place and returns the same list: items within each group by newest lock time, then
     * non-system groups before system groups.
     */
    List sortGroups(List list) {
        for (AppInfoGroup appGroup : (List<AppInfoGroup>) list) {
            Collections.sort(appGroup.items, new AppInfoComparator(this));
        }
        Collections.sort(list, new AppGroupComparator(this));
        return list;
    }

    public final void init(Context context, Executor executor) {
        this.context = context;
        // Package names come from a string-array resource; AppLoadTask marks apps whose package is
        // in this list.
        String[] packages = context.getResources().getStringArray(R.array.recommend_package_array);
        this.recommendPackages.clear();
        this.recommendPackages.addAll(Arrays.asList(packages));
        new AppLoadTask(this).executeOnExecutor(executor, new String[0]);
    }

    public final void lock(AppInfoHolder appInfoHolder) {
        appInfoHolder.setLocked(true);
        // This time is what AppInfoComparator uses to put the app first in its group.
        appInfoHolder.setLockTime(System.currentTimeMillis());
        this.lockedApps.add(appInfoHolder);
        if (this.lockedApps.size() > 0) {
            this.context.startService(new Intent(this.context, LockService.class));
        }
        // The cache entry lets the next AppLoadTask restore this lock.
        NotificationCache.getInstance().add(appInfoHolder);
    }

    public final void setListener(LockChangeListener lockChangeListener) {
        this.listener = lockChangeListener;
    }

    public final boolean isLocked(String packageName) {
        Iterator it = this.lockedApps.iterator();
        while (it.hasNext()) {
            // Only locked apps are scanned; with a non-empty list, a null packageName throws
            // NullPointerException.
            if (packageName.equals(((AppInfoHolder) it.next()).getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public final AppInfoHolder getLockedApp(String packageName) {
        AppInfoHolder found = null;
        // Searches every group, locked or not, and returns the first holder with this package
        // name, or null.
        Iterator it = this.groups.iterator();
        while (it.hasNext()) {
            AppInfoGroup appGroup = (AppInfoGroup) it.next();
            if (found != null) {
                break;
            }
            Iterator it2 = appGroup.items.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                AppInfoHolder app = (AppInfoHolder) it2.next();
                if (app.getPackageName().equals(packageName)) {
                    found = app;
                    break;
                }
            }
        }
        return found;
    }

    public final List getGroups() {
        // Re-sorts the manager's own list in place on each call and returns it, not a copy.
        return this.groups.size() > 0 ? sortGroups(this.groups) : this.groups;
    }

    public final void unlock(AppInfoHolder app) {
        app.setLocked(false);
        app.setLockTime(0L);
        this.lockedApps.remove(app);
        // The service stops once the last locked app is gone.
        if (this.lockedApps.size() <= 0) {
            this.context.stopService(new Intent(this.context, LockService.class));
        }
        NotificationCache.getInstance().remove(app);
    }

}
