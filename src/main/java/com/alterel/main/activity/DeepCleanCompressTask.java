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
 * Row 3 (request code 4): loads the document files.
 */
final class DeepCleanCompressTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanCompressTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return MediaFileManager.getInstance().loadDocumentFiles();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    long l = 0L;
    activity.documentDone = false;
    activity.loadings[3].setVisibility(View.GONE);
    activity.icons[3].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      activity.items[3].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        l += ((BigFileItem)iterator.next()).getSize();
      }
      activity.messages[3].setText(activity.getString(R.string.deepclean_document_message,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
    activity.fileSize += l - activity.documentSize;
    activity.documentSize = l;
    DeepCleanActivity.showTotalSize(activity, activity.fileSize);
  }

  @Override
  protected final void onPreExecute()
  {
    // Set while the load runs so that clicks on this row are ignored.
    activity.documentDone = true;
  }
}
