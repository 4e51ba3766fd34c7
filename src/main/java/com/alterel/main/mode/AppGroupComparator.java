package com.alterel.main.mode;

import com.alterel.main.model.AppInfoGroup;

import java.util.Comparator;

/**
 * Places non-system groups before system groups; equal flags compare as 0.
 */
final class AppGroupComparator implements Comparator {
    final AppLockManager manager;

    AppGroupComparator(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    public final int compare(Object obj, Object obj2) {
        AppInfoGroup appGroup = (AppInfoGroup) obj;
        AppInfoGroup appGroup2 = (AppInfoGroup) obj2;
        return appGroup2.system == appGroup.system ? 0 : (appGroup.system || !appGroup2.system) ? 1 : -1;
    }
}
