/*
 * UninstallManager uses this comparator for its size sort mode and after each reload.
 */
package com.alterel.main.mode;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

/**
 * Largest size first.
 */
final class CountComparator implements Comparator {
    final UninstallManager manager;

    CountComparator(UninstallManager uninstallManager) {
        this.manager = uninstallManager;
    }

    public final int compare(Object lhs, Object rhs) {
        // Mapping the long difference to its sign avoids truncating it to int; sizes 5 and 3 give
        // -1, so 5 comes first.
        long diff = ((AppInfoHolder) rhs).getSize() - ((AppInfoHolder) lhs).getSize();
        return diff > 0 ? 1 : diff < 0 ? -1 : 0;
    }
}
