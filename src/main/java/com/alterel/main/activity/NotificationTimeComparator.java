package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class NotificationTimeComparator implements Comparator {
    final NotificationSettingLoadTask owner;

    NotificationTimeComparator(NotificationSettingLoadTask paramNotificationSettingLoadTask) {
        this.owner = paramNotificationSettingLoadTask;
    }

    /**
     * Sorts in ascending order of time.
     */
    public final int compare(Object paramObject1, Object paramObject2) {
        AppInfoHolder localAppInfoHolder1 = (AppInfoHolder) paramObject1;
        AppInfoHolder localAppInfoHolder2 = (AppInfoHolder) paramObject2;
        long time1 = localAppInfoHolder1.getTime();
        long time2 = localAppInfoHolder2.getTime();
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }
}
