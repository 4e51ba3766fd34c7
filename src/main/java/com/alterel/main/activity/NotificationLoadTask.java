/*
 * Reads the notification list from the NotificationCache singleton on a worker thread while a
 * progress dialog shows. It then refills the activity's notifications list with the result and
 * passes that list to the adapter.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import com.alterel.main.mode.ListenerRegistry;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.ProgressDialogUtils;

import java.util.List;

final class NotificationLoadTask extends AsyncTask
{
    final NotificationActivity activity;

    NotificationLoadTask(NotificationActivity activity)
    {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params)
    {
        ListenerRegistry.getInstance();
        return NotificationCache.getInstance().getNotifications();
    }

    protected final void onPostExecute(Object result)
    {
        List loaded = (List)result;
        ProgressDialogUtils.getInstance().dismiss();
        // The list is cleared and refilled rather than swapped, so the activity keeps the same
        // list object.
        this.activity.notifications.clear();
        this.activity.notifications.addAll(loaded);
        this.activity.adapter.setItems(this.activity.notifications);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.activity);
    }
}
