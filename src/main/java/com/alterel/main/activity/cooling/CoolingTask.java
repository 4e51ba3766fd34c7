/*
 * Kills the background processes of the apps selected on the list page while
 * CoolingCompleteFragment shows a rotating image. onPreExecute starts the rotation, sets the
 * working text and records the start time as the last cooling time. doInBackground goes through
 * CoolingActivity.items. onPostExecute stops the rotation and shows the success text.
 */
package com.alterel.main.activity.cooling;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.JunkDeleter;

import java.util.Iterator;

final class CoolingTask extends AsyncTask
{

    final CoolingCompleteFragment fragment;

    CoolingTask(CoolingCompleteFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Reads the shared items list on the background thread, kills each selected package and waits
     * 500 ms after each one, so four selected apps take at least two seconds. An interrupted sleep
     * is printed and the loop carries on. The result is always null.
     */
    private String killSelectedApps()
    {
label0:
        {
            Iterator iterator = ((CoolingActivity)fragment.activity).items.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break label0;
                }
                AppInfoHolder app = (AppInfoHolder)iterator.next();
                if(app.isSelected())
                {
                    JunkDeleter.killBackgroundProcess(fragment.activity, app.getPackageName());
                    try
                    {
                        Thread.sleep(500L);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            } while(true);
        }
        return null;
    }

    protected final Object doInBackground(Object params[])
    {
        return killSelectedApps();
    }

    protected final void onPostExecute(Object result)
    {
        fragment.image.clearAnimation();
        fragment.textView.setText(R.string.cooling_success);
    }

    protected final void onPreExecute()
    {
        Animation animation = AnimationUtils.loadAnimation(fragment.activity, R.anim.scan_rotate);
        // A linear interpolator keeps the rotation speed constant.
        animation.setInterpolator(new LinearInterpolator());
        fragment.image.startAnimation(animation);
        fragment.textView.setText(R.string.cooling_were);
        // The time is saved when cooling starts, not when it finishes.
        MyApplication.preferences.setLastCoolingTime(System.currentTimeMillis());
    }
}
