package com.alterel.main.mode;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

/**
 * Largest size first; the long difference is cast to int, which can wrap for differences above
 * Integer.MAX_VALUE.
 */
final class CountComparator implements Comparator {
    final UninstallManager manager;

    CountComparator(UninstallManager uninstallManager) {
        this.manager = uninstallManager;
    }

    public final int compare(Object obj, Object obj2) {
        return (int) (((AppInfoHolder) obj2).getSize() - ((AppInfoHolder) obj).getSize());
    }
}
