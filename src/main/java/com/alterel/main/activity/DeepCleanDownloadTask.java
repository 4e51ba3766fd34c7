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
 * Row 5 (request code 6): loads the small images.
 */
final class DeepCleanDownloadTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanDownloadTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return ImageManager.getInstance().loadSmallImages();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    long l = 0L;
    activity.clearDone = false;
    activity.loadings[5].setVisibility(View.GONE);
    activity.icons[5].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      activity.items[5].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        l += ((CleanChild)iterator.next()).getSize();
      }
      activity.messages[5].setText(activity.getString(R.string.deepclean_clear_message,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
    activity.fileSize += l - activity.clearSize;
    activity.clearSize = l;
    DeepCleanActivity.showTotalSize(activity, activity.fileSize);
  }

  @Override
  protected final void onPreExecute()
  {
    // Set while the load runs so that clicks on this row are ignored.
    activity.clearDone = true;
  }
}
