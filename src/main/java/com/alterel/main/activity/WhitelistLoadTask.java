/*
 * Loads installed apps for the whitelist screen and marks those already in the NotificationCache
 * list chosen by listType (0 for list 1, else list 2). Each match copies the stored time and sets
 * the flag on both the loaded and the stored copy. Stored entries left unflagged are then removed,
 * and the apps are sorted newest first. onPostExecute refills the activity's list, sets the empty
 * view and notifies the adapter.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.AppListLoader;
import com.alterel.main.util.ProgressDialogUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class WhitelistLoadTask extends AsyncTask {
    final WhitelistActivity activity;

    WhitelistLoadTask(WhitelistActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        List apps = AppListLoader.loadApps(this.activity, false, false);
        List storedApps;
        if (this.activity.listType == 0)
            storedApps = NotificationCache.getInstance().getList1();
        else
            storedApps = NotificationCache.getInstance().getList2();

        Iterator appIterator = apps.iterator();
        while (true) {
            if (!appIterator.hasNext()) {
                // Drop stored entries that match no loaded app
                Iterator storedIterator=storedApps.iterator();
                while (true){
                    if(!storedIterator.hasNext()) {

                        break;
                    }
                    AppInfoHolder stored=(AppInfoHolder) storedIterator.next();
                    if (this.activity.listType == 0) {
                        if (!stored.isInList1()) {
                            NotificationCache.getInstance().removeFromList1(stored);
                            continue;
                        }
                    } else {
                        if (stored.isInList2())
                            continue;
                        NotificationCache.getInstance().removeFromList2(stored);
                    }
                }
               // Leaves the outer loop once the cleanup pass is done, so the sort below runs once
               // on the full list.
               break;
            }
            AppInfoHolder loaded = (AppInfoHolder) appIterator.next();
            // Matching uses indexOf, so it depends on AppInfoHolder.equals.
            int i = storedApps.indexOf(loaded);
            if (i != -1) {
                AppInfoHolder storedApp = (AppInfoHolder) storedApps.get(i);
                loaded.setTime(storedApp.getTime());
                if(this.activity.listType == 0){
                    loaded.setInList1(true);
                    storedApp.setInList1(true);
                }else {
                    loaded.setInList2(true);
                    storedApp.setInList2(true);
                }
            }

        }

        // Sorting happens on the worker thread, before the list reaches the adapter.
        Collections.sort((List<AppInfoHolder>) apps, new WhitelistTimeComparator(this));
        return apps;
    }

    protected final void onPostExecute(Object result) {
        List loadedApps = (List) result;
        ProgressDialogUtils.getInstance().dismiss();
        this.activity.apps.clear();
        this.activity.apps.addAll(loadedApps);
        // The empty view is attached only after loading, so it does not show while the list is
        // still empty during the load.
        this.activity.listView.setEmptyView(this.activity.findViewById(R.id.whitelist_empty));
        this.activity.adapter.notifyDataSetChanged();
    }

    protected final void onPreExecute() {
        ProgressDialogUtils.getInstance().show(this.activity);
    }
}
