package com.alterel.main.mode;

import com.alterel.main.model.AppInfoHolder;

import java.util.Comparator;

/**
 * Orders apps by score, highest first; equal scores compare as 0.
 */
final class ValueComparator implements Comparator {
    final UninstallManager manager;

    ValueComparator(UninstallManager uninstallManager) {
        this.manager = uninstallManager;
    }

    public final int compare(Object obj, Object obj2) {
        AppInfoHolder app = (AppInfoHolder) obj;
        AppInfoHolder other = (AppInfoHolder) obj2;
        return other.getScore() > app.getScore() ? 1 : other.getScore() == app.getScore() ? 0 : -1;
    }
}
