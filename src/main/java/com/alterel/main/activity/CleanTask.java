/*
 * Runs a SmallImageCleaner over the activity's groups off the UI thread. On the UI thread it then
 * removes the deleted images from ImageManager's small-image list and from every group, drops
 * groups left empty, and refreshes the grid and the clean button. The cleaner field is public, and
 * calling its stop ends the deletion early; only the images deleted so far are removed from the
 * lists.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.ImageManager;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Deletes the checked small images of CleanSmallActivity in the background and removes them from
 * the grid.
 */
final class CleanTask extends AsyncTask
{
    final CleanSmallActivity activity;
    public final SmallImageCleaner cleaner = new SmallImageCleaner();

    CleanTask(CleanSmallActivity cleanSmallActivity)
    {
        super();
        activity = cleanSmallActivity;
    }

    @Override
    protected final void onPreExecute()
    {
        activity.cleaned = true;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return cleaner.clean(activity, activity.groups);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        ArrayList deleted = (ArrayList)result;
        ImageManager.getInstance().getSmallImages().removeAll(deleted);
        for (Iterator it = activity.groups.iterator(); it.hasNext();)
        {
            CleanGroup group = (CleanGroup)it.next();
            group.children.removeAll(deleted);
            if (group.children.isEmpty())
            {
                // Removing through the iterator lets empty groups be dropped while the walk is in
                // progress, without a ConcurrentModificationException.
                it.remove();
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateCleanButton();
        ToastUtil.show(activity, R.string.delete_success);
    }
}
