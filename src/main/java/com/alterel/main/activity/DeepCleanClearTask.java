package com.alterel.main.activity;

import android.os.AsyncTask;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.ImageManager;
import com.alterel.main.model.CleanChild;
import com.alterel.main.util.SizeFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * Row 4 (request code 5): loads the camera and screenshot photos that can be compressed.
 */
final class DeepCleanClearTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanClearTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return ImageManager.getInstance().loadBucketImages();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    long l = 0L;
    activity.compressDone = false;
    activity.loadings[4].setVisibility(View.GONE);
    activity.icons[4].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      activity.items[4].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        l += ((CleanChild)iterator.next()).getSize();
      }
      activity.messages[4].setText(activity.getString(R.string.deepclean_compress_message,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
    activity.fileSize += l - activity.compressSize;
    activity.compressSize = l;
    DeepCleanActivity.showTotalSize(activity, activity.fileSize);
  }

  @Override
  protected final void onPreExecute()
  {
    // Set while the load runs so that clicks on this row are ignored.
    activity.compressDone = true;
  }
}
