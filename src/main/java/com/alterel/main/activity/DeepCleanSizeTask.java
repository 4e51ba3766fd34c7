package com.alterel.main.activity;

import android.os.AsyncTask;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.util.SizeFormatter;

import java.util.Iterator;
import java.util.List;

/**
 * Row 0 (request code 1): loads the big files. Their sizes are not added to the total, because they are also counted in the other rows.
 */
final class DeepCleanSizeTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanSizeTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return MediaFileManager.getInstance().loadLargeFiles();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    long l = 0L;
    activity.fileDone = false;
    activity.loadings[0].setVisibility(View.GONE);
    activity.icons[0].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      activity.items[0].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        l += ((BigFileItem)iterator.next()).getSize();
      }
      activity.messages[0].setText(activity.getString(R.string.deepclean_file_message,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
  }

  @Override
  protected final void onPreExecute()
  {
    // Set while the load runs so that clicks on this row are ignored.
    activity.fileDone = true;
  }
}
