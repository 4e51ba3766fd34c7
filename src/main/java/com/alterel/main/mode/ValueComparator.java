/*
 * Orders app holders by score with the highest first; UninstallManager uses it for sort mode 1.
 */
package com.alterel.main.mode;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

final class ValueComparator implements Comparator {
    final UninstallManager manager;

    ValueComparator(UninstallManager uninstallManager) {
        this.manager = uninstallManager;
    }

    public final int compare(Object lhs, Object rhs) {
        AppInfoHolder app = (AppInfoHolder) lhs;
        AppInfoHolder other = (AppInfoHolder) rhs;
        // Scores 8 and 5 as lhs and rhs give -1, keeping 8 ahead.
        return other.getScore() > app.getScore() ? 1 : other.getScore() == app.getScore() ? 0 : -1;
    }
}
