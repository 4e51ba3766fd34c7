/*
 * Orders app groups so that groups with system false come before groups with system true.
 */
package com.alterel.main.mode;

import com.alterel.main.model.AppInfoGroup;

import java.util.Comparator;

final class AppGroupComparator implements Comparator {
    final AppLockManager manager;

    AppGroupComparator(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfoGroup group = (AppInfoGroup) lhs;
        AppInfoGroup other = (AppInfoGroup) rhs;
        // Groups with different flags never tie: a system lhs against a non-system rhs gives 1, so
        // lhs sorts later.
        return other.system == group.system ? 0 : (group.system || !other.system) ? 1 : -1;
    }
}
