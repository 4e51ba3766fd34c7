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
 * Row 2 (request code 3): loads the audio files.
 */
final class DeepCleanVideoTask extends AsyncTask
{
  final DeepCleanActivity activity;

  DeepCleanVideoTask(DeepCleanActivity deepcleanactivity)
  {
    super();
    activity = deepcleanactivity;
  }

  @Override
  protected final Object doInBackground(Object params[])
  {
    return MediaFileManager.getInstance().loadAudioFiles();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    List list = (List)result;
    long l = 0L;
    activity.audioDone = false;
    activity.loadings[2].setVisibility(View.GONE);
    activity.icons[2].setVisibility(View.VISIBLE);
    if (list == null || list.size() == 0)
    {
      activity.items[2].setVisibility(View.GONE);
    } else
    {
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        l += ((BigFileItem)iterator.next()).getSize();
      }
      activity.messages[2].setText(activity.getString(R.string.deepclean_audio_message,
          Integer.valueOf(list.size()), SizeFormatter.formatSize(l)));
    }
    activity.fileSize += l - activity.audioSize;
    activity.audioSize = l;
    DeepCleanActivity.showTotalSize(activity, activity.fileSize);
  }

  @Override
  protected final void onPreExecute()
  {
    // Set while the load runs so that clicks on this row are ignored.
    activity.audioDone = true;
  }
}
