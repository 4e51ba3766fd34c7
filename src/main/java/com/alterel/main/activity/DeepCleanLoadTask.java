/*
 * Loads the list of video files off the main thread, then on the main thread writes the result
 * into DeepCleanActivity's video row (index 1 of its loadings, icons, items and messages arrays)
 * and into its running totals. videoDone is true from onPreExecute until onPostExecute, which
 * blocks the video row's click handler while loading. fileSize is the total shown to the user, and
 * videoSize is this task's share of it, kept so that a rerun can replace its old share.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.BigFileItem;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.util.SizeFormatter;

import java.util.Iterator;
import java.util.List;

final class DeepCleanLoadTask extends AsyncTask
{
  DeepCleanLoadTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return MediaFileManager.getInstance().loadVideoFiles();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    long size;
    List list;
    activity.videoDone = false;
    list = (List)result;
    activity.loadings[1].setVisibility(View.GONE);
    activity.icons[1].setVisibility(View.VISIBLE);
    // An empty or null result hides the video item and takes the old video size off fileSize.
    if (list == null || list.size() == 0)
    {
      activity.items[1].setVisibility(View.GONE);
      activity.fileSize = activity.fileSize - activity.videoSize;
      activity.videoSize = 0L;
      DeepCleanActivity.showTotalSize(activity, activity.fileSize);
    } else
    {
      size = 0L;
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        BigFileItem file = (BigFileItem)iterator.next();
        size += file.getSize();
      }

      if (activity.resultChanged)
      {
        // On a rerun the previous share is swapped for the new one: fileSize 500, videoSize 200
        // and a new size of 150 give 500 - 50 = 450.
        activity.fileSize = activity.fileSize - (activity.videoSize - size);
        activity.videoSize = size;
      } else
      {
        activity.videoSize = size;
        activity.fileSize = activity.fileSize + size;
      }
      
      DeepCleanActivity.showTotalSize(activity, activity.fileSize);
      activity.messages[1].setText(activity.getString(R.string.deepclean_video_message, new Object[] {
          Integer.valueOf(list.size()), SizeFormatter.formatSize(size)
          
      }));
    }
  }

  @Override
  protected final void onPreExecute()
  {
    activity.videoDone = true;
  }

  final DeepCleanActivity activity;
}
