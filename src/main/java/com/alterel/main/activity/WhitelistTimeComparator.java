package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class WhitelistTimeComparator
        implements Comparator {
    final WhitelistLoadTask owner;

    WhitelistTimeComparator(WhitelistLoadTask paramWhitelistLoadTask) {
        this.owner = paramWhitelistLoadTask;
    }

    /**
     * Descending order: a larger time sorts first.
     */
    public final int compare(Object paramObject1, Object paramObject2) {
        AppInfoHolder localAppInfoHolder1 = (AppInfoHolder) paramObject1;
        AppInfoHolder localAppInfoHolder2 = (AppInfoHolder) paramObject2;
        if (localAppInfoHolder2.getTime() > localAppInfoHolder1.getTime())
            return 1;
        if (localAppInfoHolder2.getTime() == localAppInfoHolder1.getTime())
            return 0;

        return -1;
    }
}
