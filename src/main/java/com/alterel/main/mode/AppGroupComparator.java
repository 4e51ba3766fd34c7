package com.alterel.main.mode;

import com.alterel.main.entity.AppGroup;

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
        AppGroup appGroup = (AppGroup) obj;
        AppGroup appGroup2 = (AppGroup) obj2;
        return appGroup2.system == appGroup.system ? 0 : (appGroup2.system || !appGroup.system) ? 1 : -1;
    }
}
