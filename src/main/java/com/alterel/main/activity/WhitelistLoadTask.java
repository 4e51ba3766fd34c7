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

/**
 * Loads the apps for the whitelist chosen by listType (0 means list 1, anything else list 2) and
 * marks their stored entries.
 */
final class WhitelistLoadTask extends AsyncTask {
    final WhitelistActivity activity;

    WhitelistLoadTask(WhitelistActivity paramWhitelistActivity) {
        this.activity = paramWhitelistActivity;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject) {
        List localObject2 = AppListLoader.loadApps(this.activity, false, false);
        Object localObject3;
        if (this.activity.listType == 0)
            localObject3 = NotificationCache.getInstance().getList1();
        else
            localObject3 = NotificationCache.getInstance().getList2();

        Iterator localIterator = localObject2.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                // Drop stored entries that match no loaded app
                Iterator localIteratorex=((List) localObject3).iterator();
                while (true){
                    if(!localIteratorex.hasNext()) {

                        break;
                    }
                    AppInfoHolder ex=(AppInfoHolder) localIteratorex.next();
                    if (this.activity.listType == 0) {
                        if (!ex.isInList1()) {
                            NotificationCache.getInstance().removeFromList1(ex);
                            continue;
                        }
                    } else {
                        if (ex.isInList2())
                            continue;
                        NotificationCache.getInstance().removeFromList2(ex);
                    }
                }
               // Leaves the outer loop after cleanup so the apps are sorted and returned.
               break;
            }
            AppInfoHolder localAppInfoHolder = (AppInfoHolder) localIterator.next();
            int i = ((List) localObject3).indexOf(localAppInfoHolder);
            if (i != -1) {
                AppInfoHolder app = (AppInfoHolder) ((List) localObject3).get(i);
                localAppInfoHolder.setTime(app.getTime());
                if(this.activity.listType == 0){
                    localAppInfoHolder.setInList1(true);
                    app.setInList1(true);
                }else {
                    localAppInfoHolder.setInList2(true);
                    app.setInList2(true);
                }
            }

        }

        // Newest entries come first; unchecked apps have time 0 and sort last.
        Collections.sort((List<AppInfoHolder>) localObject2, new WhitelistTimeComparator(this));
        return localObject2;
    }

    protected final void onPostExecute(Object paramObject) {
        List localList = (List) paramObject;
        ProgressDialogUtils.getInstance().dismiss();
        this.activity.apps.clear();
        this.activity.apps.addAll(localList);
        this.activity.listView.setEmptyView(this.activity.findViewById(R.id.whitelist_empty));
        this.activity.adapter.notifyDataSetChanged();
    }

    protected final void onPreExecute() {
        ProgressDialogUtils.getInstance().show(this.activity);
    }
}
