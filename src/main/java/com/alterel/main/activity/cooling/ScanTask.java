/*
 * Scans for running apps in the background and stores them in CoolingActivity.items.
 * MyApplication.coolingScanning is true from onPreExecute until onPostExecute, and
 * TranslateListener polls this flag after each slide. A cancelled scan makes the activity go back.
 */
package com.alterel.main.activity.cooling;

import android.os.AsyncTask;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.AppScanner;
import com.lb.library.CancelToken;

import java.util.List;

final class ScanTask extends AsyncTask
{

    private CancelToken cancelToken;
    final CoolingScanFragment fragment;

    ScanTask(CoolingScanFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Valid only after onPreExecute has created the token.
     */
    public final void cancelScan()
    {
        cancelToken.cancel();
    }

    protected final Object doInBackground(Object params[])
    {
        return AppScanner.scanRunningApps(fragment.activity, null, cancelToken);
    }

    protected final void onPostExecute(Object result)
    {
        List list = (List)result;
        // The items list is replaced even when the scan was cancelled.
        MyApplication.coolingScanning = false;
        ((CoolingActivity)fragment.activity).items.clear();
        ((CoolingActivity)fragment.activity).items.addAll(list);
        if(cancelToken.isCancelled())
        {
            ((CoolingActivity)fragment.activity).onBackPressed();
            return;
        } else
        {
            return;
        }
    }

    protected final void onPreExecute()
    {
        MyApplication.coolingScanning = true;
        cancelToken = new CancelToken();
    }
}
