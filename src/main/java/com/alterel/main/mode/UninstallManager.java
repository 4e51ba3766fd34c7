/*
 * Singleton that keeps the uninstall app list twice: all apps, and the non-hidden ones that
 * LoadAppsTask fills. Sorting, removal and reloads all end by calling the listener. load must run
 * before refresh or getSortLabel, since it stores the context they use.
 */
package com.alterel.main.mode;

import android.content.Context;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class UninstallManager {
    /**
     * LoadAppsTask sets this from onPreExecute until onPostExecute.
     */
    public static boolean isLoading = false;
    private static UninstallManager instance;
    final List allApps = new ArrayList();
    final List visibleApps = new ArrayList();
    Context context;
    /**
     * Starts at 0, so setSortMode(0) on a new instance does nothing.
     */
    private int sortMode;
    private UninstallChangeListener listener;

    public static UninstallManager getInstance() {
        if (instance == null) {
            instance = new UninstallManager();
        }
        return instance;
    }

    final void sortByCount() {
        Collections.sort(allApps, new CountComparator(this));
        Collections.sort(visibleApps, new CountComparator(this));
    }

    /**
     * Mode 0 sorts by size, 1 by score; same mode does nothing. Both lists are re-sorted.
     */
    public final void setSortMode(int mode) {
        // A mode other than 0 or 1 is stored and notified without any re-sort, and getSortLabel
        // then shows the size label.
        if (mode != this.sortMode) {
            this.sortMode = mode;
            if (mode == 0) {
                sortByCount();
            } else if (mode == 1) {
                Collections.sort(allApps, new ValueComparator(this));
                Collections.sort(visibleApps, new ValueComparator(this));
            }
            notifyChanged();
        }
    }

    public final void load(Context context, Executor executor) {
        this.context = context;
        new LoadAppsTask(this).executeOnExecutor(executor, new String[0]);
    }

    public final void remove(AppInfoHolder appInfoHolder) {
        // Removal matches by equals; an app absent from either list is skipped there.
        this.allApps.remove(appInfoHolder);
        this.visibleApps.remove(appInfoHolder);
        notifyChanged();
    }

    public final void setListener(UninstallChangeListener uninstallChangeListener) {
        this.listener = uninstallChangeListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List getAllApps() {
        return this.allApps;
    }

    public final List getVisibleApps() {
        return this.visibleApps;
    }

    public final String getSortLabel() {
        String label;
        switch (this.sortMode) {
            case 0:
                label = this.context.getString(R.string.uninstall_sort_0);
                break;
            case 1:
                label = this.context.getString(R.string.uninstall_sort_1);
                break;
            default:
                label = this.context.getString(R.string.uninstall_sort_0);
                break;
        }
        return label;
    }

    public final void refresh() {
        // Unlike load, this uses AsyncTask's default executor and keeps the stored context.
        new LoadAppsTask(this).execute(new String[0]);
    }

    public final void notifyChanged() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

}
