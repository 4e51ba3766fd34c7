package com.alterel.main.activity;

import android.os.AsyncTask;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.AppListLoader;
import com.alterel.main.util.ProgressDialogUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the installed apps and marks those found in the notification cache as enabled, copying
 * their stored time.
 */
final class NotificationSettingLoadTask extends AsyncTask
{
    final NotificationSettingActivity activity;

    NotificationSettingLoadTask(NotificationSettingActivity paramNotificationSettingActivity)
    {
        this.activity = paramNotificationSettingActivity;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        List apps = AppListLoader.loadApps(this.activity, true, false);
        Object localObject2 = NotificationCache.getInstance().getCachedApps();
        Iterator localIterator1 = apps.iterator();
        while (true) {
            if (!localIterator1.hasNext()) {
                // Drop cached entries that match no loaded app
                Iterator localIterator2 = ((List) localObject2).iterator();
                while (true) {
                    if (!localIterator2.hasNext()) {
                        return apps;
                    }
                    AppInfoHolder localAppInfoHolder2 = (AppInfoHolder) localIterator2.next();
                    if (!localAppInfoHolder2.isSelected()) {
                        NotificationCache.getInstance().removeApp(localAppInfoHolder2);
                    }
                }
            }
            AppInfoHolder localAppInfoHolder1 = (AppInfoHolder) localIterator1.next();
            // indexOf relies on AppInfoHolder.equals to match a loaded app with its cached entry.
            int i = ((List) localObject2).indexOf(localAppInfoHolder1);
            if (i != -1) {
                localAppInfoHolder1.setSelected(true);
                localAppInfoHolder1.setTime(((AppInfoHolder) ((List) localObject2).get(i)).getTime());
                ((AppInfoHolder) ((List) localObject2).get(i)).setSelected(true);
            }

        }
    }

    protected final void onPostExecute(Object paramObject)
    {
        List localList = (List)paramObject;
        ProgressDialogUtils.getInstance().dismiss();
        // An empty or null result leaves the current list untouched.
        if ((localList == null) || (localList.isEmpty()))
            return;
        this.activity.apps.clear();
        this.activity.apps.addAll(localList);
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
