/*
 * Asks SizeFormatter for the internal storage figures off the UI thread, then writes used and
 * total space into the activity's memory text.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.MemoryInfo;
import com.alterel.main.util.SizeFormatter;

/**
 * Reads the internal storage figures and shows the used and total space under the header.
 */
final class DeepCleanScanTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanScanTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return SizeFormatter.getStorageInfo(activity);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    MemoryInfo info = (MemoryInfo)result;
    // Used space is total minus available. For example, 32 GB total with 20 GB available gives 12
    // GB used, shown against the 32 GB total.
    activity.memoryText.setText(activity.getString(R.string.deepclean_memory,
        SizeFormatter.formatSize(info.total - info.available), SizeFormatter.formatSize(info.total)));
  }
}
