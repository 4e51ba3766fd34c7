package com.alterel.main.activity;

import android.os.AsyncTask;

import com.alterel.main.mode.ListenerRegistry;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.ProgressDialogUtils;

import java.util.List;

/**
 * Loads the cached notifications off the UI thread and hands them to the activity's adapter.
 */
final class NotificationLoadTask extends AsyncTask
{
    final NotificationActivity activity;

    NotificationLoadTask(NotificationActivity paramNotificationActivity)
    {
        this.activity = paramNotificationActivity;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        ListenerRegistry.getInstance();
        return NotificationCache.getInstance().getNotifications();
    }

    protected final void onPostExecute(Object paramObject)
    {
        List paramList = (List)paramObject;
        ProgressDialogUtils.getInstance().dismiss();
        // The activity's list is cleared and refilled in place, not replaced, before it goes to
        // the adapter.
        this.activity.notifications.clear();
        this.activity.notifications.addAll(paramList);
        this.activity.adapter.setItems(this.activity.notifications);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.activity);
    }
}
