/*
 * Orders AppInfoHolder items by getTime descending: it returns 1 when the right item is newer, so
 * with times 500 and 900 the 900 item comes first. Equal times compare as 0.
 */
package com.alterel.main.activity;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class WhitelistTimeComparator
        implements Comparator {
    final WhitelistLoadTask owner;

    WhitelistTimeComparator(WhitelistLoadTask owner) {
        this.owner = owner;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfoHolder app = (AppInfoHolder) lhs;
        AppInfoHolder other = (AppInfoHolder) rhs;
        if (other.getTime() > app.getTime())
            return 1;
        if (other.getTime() == app.getTime())
            return 0;

        return -1;
    }
}
