/*
 * Builds the app list for the notification settings screen. doInBackground loads apps through
 * AppListLoader and matches each against NotificationCache's cached list. A match marks both the
 * loaded and the cached copy selected and carries the stored time over; cached entries left
 * unselected are then removed. onPostExecute copies the result into the activity's list, sorts it
 * by time and then by selected state, and hands it to the adapter.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.AppListLoader;
import com.alterel.main.util.ProgressDialogUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class NotificationSettingLoadTask extends AsyncTask
{
    final NotificationSettingActivity activity;

    NotificationSettingLoadTask(NotificationSettingActivity activity)
    {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params)
    {
        List apps = AppListLoader.loadApps(this.activity, true, false);
        List cachedApps = NotificationCache.getInstance().getCachedApps();
        Iterator appIterator = apps.iterator();
        while (true) {
            if (!appIterator.hasNext()) {
                // Drop cached entries that match no loaded app
                Iterator cachedIterator = cachedApps.iterator();
                while (true) {
                    if (!cachedIterator.hasNext()) {
                        return apps;
                    }
                    AppInfoHolder cached = (AppInfoHolder) cachedIterator.next();
                    if (!cached.isSelected()) {
                        NotificationCache.getInstance().removeApp(cached);
                    }
                }
            }
            AppInfoHolder app = (AppInfoHolder) appIterator.next();
            // Matching uses indexOf and so AppInfoHolder.equals. A hit copies the stored time and
            // marks the cached entry selected, which keeps it through the cleanup pass.
            int i = cachedApps.indexOf(app);
            if (i != -1) {
                app.setSelected(true);
                app.setTime(((AppInfoHolder) cachedApps.get(i)).getTime());
                ((AppInfoHolder) cachedApps.get(i)).setSelected(true);
            }

        }
    }

    protected final void onPostExecute(Object result)
    {
        List loadedApps = (List)result;
        ProgressDialogUtils.getInstance().dismiss();
        // A null or empty result leaves the activity's list as it was.
        if ((loadedApps == null) || (loadedApps.isEmpty()))
            return;
        this.activity.apps.clear();
        this.activity.apps.addAll(loadedApps);
        // The second sort is stable, so it puts enabled apps first while apps of one state keep
        // their time order from the first sort.
        Collections.sort(this.activity.apps, new NotificationTimeComparator(this));
        Collections.sort(this.activity.apps, new NotificationStateComparator(this));
        this.activity.adapter.setItems(this.activity.apps);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.activity);
    }
}
