/*
 * Loads the uninstall app list in the background and installs it into UninstallManager on the main
 * thread. UninstallManager.isLoading stays true from onPreExecute until onPostExecute.
 */
package com.alterel.main.mode;

import android.os.AsyncTask;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.AppListLoader;

import java.util.List;

final class LoadAppsTask extends AsyncTask {
    final UninstallManager manager;

    LoadAppsTask(UninstallManager uninstallManager) {
        this.manager = uninstallManager;
    }

    protected final Object doInBackground(Object[] params) {
        return AppListLoader.loadApps(this.manager.context, false, true);
    }

    protected final void onPostExecute(Object result) {
        List<AppInfoHolder> list = (List) result;
        UninstallManager.isLoading = false;
        // A null result keeps the previous lists, but the listener is still notified.
        if (list != null) {
            this.manager.allApps.clear();
            this.manager.allApps.addAll(list);
            // After every reload the lists end in size order, whatever sort mode was set;
            // visibleApps is refilled from the sorted allApps, skipping hidden apps.
            this.manager.sortByCount();
            this.manager.visibleApps.clear();
            for (AppInfoHolder appInfoHolder : (List<AppInfoHolder>) this.manager.allApps) {
                if (!appInfoHolder.isHidden()) {
                    this.manager.visibleApps.add(appInfoHolder);
                }
            }
        }
        this.manager.notifyChanged();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        UninstallManager.isLoading = true;
    }
}
