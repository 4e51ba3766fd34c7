/*
 * Groups ImageManager's small images off the UI thread. Back on the UI thread, it replaces the
 * activity's groups, builds a fresh CleanAdapter for the expandable grid and expands every group.
 * It then updates the clean button, which is hidden when no group was found.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;
import android.view.View;

import com.alterel.main.adapter.CleanAdapter;
import com.alterel.main.mode.ImageManager;

import java.util.ArrayList;

/**
 * Groups the small images found by the deep clean scan by album and shows them in the grid of
 * CleanSmallActivity.
 */
final class ScanTask extends AsyncTask
{
    final CleanSmallActivity activity;

    ScanTask(CleanSmallActivity cleanSmallActivity)
    {
        super();
        activity = cleanSmallActivity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return ImageManager.groupImages(ImageManager.getInstance().getSmallImages());
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        activity.groups.clear();
        activity.groups.addAll((ArrayList)result);
        // A new adapter is made on each scan; CleanTask later calls notifyDataSetChanged on this
        // adapter after deleting images.
        activity.adapter = new CleanAdapter(activity, activity.groups);
        activity.gridView.setAdapter(activity.adapter);
        for (int i = 0; i < activity.adapter.getGroupCount(); i++)
        {
            activity.gridView.expandGroup(i);
        }
        activity.updateCleanButton();
        if (activity.groups.size() == 0)
        {
            activity.cleanButton.setVisibility(View.GONE);
        }
    }
}
