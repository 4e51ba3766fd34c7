/*
 * Orders app holders by lock time with the newest first; AppLockManager.sortGroups applies it to
 * each group's items.
 */
package com.alterel.main.mode;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class AppInfoComparator implements Comparator {
    final AppLockManager manager;

    AppInfoComparator(AppLockManager appLockManager) {
        this.manager = appLockManager;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfoHolder app = (AppInfoHolder) lhs;
        AppInfoHolder other = (AppInfoHolder) rhs;
        // Lock times 200 and 100 as lhs and rhs give -1, keeping 200 ahead; unlock resets the time
        // to 0, so those apps sink.
        return other.getLockTime() > app.getLockTime() ? 1 : other.getLockTime() == app.getLockTime() ? 0 : -1;
    }
}
