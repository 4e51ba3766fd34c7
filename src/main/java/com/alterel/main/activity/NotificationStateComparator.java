package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class NotificationStateComparator
        implements Comparator
{
    final NotificationSettingLoadTask owner;

    NotificationStateComparator(NotificationSettingLoadTask paramNotificationSettingLoadTask)
    {
        this.owner = paramNotificationSettingLoadTask;
    }

    // Enabled apps sort before disabled ones
    public final int compare(Object paramObject1, Object paramObject2)
    {
        AppInfoHolder localAppInfoHolder1 = (AppInfoHolder)paramObject1;
        AppInfoHolder localAppInfoHolder2 = (AppInfoHolder)paramObject2;
        int i = localAppInfoHolder1.isSelected() ? -1 : 1;
        if (localAppInfoHolder2.isSelected()){
            return i + 1;
        }

        return i - 1;
    }
}
