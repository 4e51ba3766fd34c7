/*
 * Loads and groups the bucket images off the main thread, then hands the groups to ListFragment.
 * The result replaces the fragment's groups in place and refreshes the selection summary. If there
 * are no groups, the button is hidden; otherwise a GroupAdapter is installed, every group is
 * expanded and the button is shown.
 */
package com.alterel.main.activity.compress;

import android.os.AsyncTask;
import android.view.View;

import com.alterel.main.adapter.GroupAdapter;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.mode.ImageManager;
import com.alterel.main.util.ViewUtil;

import java.util.ArrayList;

final class ListLoadTask extends AsyncTask
{

    final ListFragment fragment;

    ListLoadTask(ListFragment listfragment)
    {
        super();
        fragment = listfragment;
    }

    protected final Object doInBackground(Object params[])
    {
        ArrayList images = ImageManager.getInstance().getBucketImages();
        ImageManager.getInstance();
        // Grouping runs here on the background thread, and groupImages is called statically.
        return ImageManager.groupImages(images);
    }

    protected final void onPostExecute(Object result)
    {
        ArrayList groups = (ArrayList)result;
        fragment.groups.clear();
        fragment.groups.addAll(groups);
        fragment.updateSelection();

        if(fragment.groups == null || fragment.groups.size() == 0)
        {
            fragment.button.setVisibility(View.GONE);
        } else
        {
            fragment.adapter = new GroupAdapter(fragment.activity, fragment.groups);
            fragment.gridView.setAdapter(fragment.adapter);
            // Each group is expanded in the grid, and its expanded flag is set to match.
            int i = 0;
            do
            {
                if(i >= fragment.adapter.getGroupCount())
                {
                    break;
                }
                fragment.gridView.expandGroup(i);
                ((CleanGroup)fragment.adapter.getGroup(i)).expanded = true;
                i++;
            } while(true);
            ViewUtil.showButton(fragment.activity, fragment.button);
        }
    }
}
