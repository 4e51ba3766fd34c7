/*
 * Orders AppInfoHolder items by getTime ascending, comparing the two longs rather than returning
 * their difference, which could overflow an int.
 */
package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class NotificationTimeComparator implements Comparator {
    final NotificationSettingLoadTask owner;

    NotificationTimeComparator(NotificationSettingLoadTask owner) {
        this.owner = owner;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfoHolder app = (AppInfoHolder) lhs;
        AppInfoHolder other = (AppInfoHolder) rhs;
        long time1 = app.getTime();
        long time2 = other.getTime();
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
