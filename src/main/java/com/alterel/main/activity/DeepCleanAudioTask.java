/*
 * Supplies row 6 to DeepCleanRowTask. MediaFileManager's download files are loaded in the
 * background, the activity's downloadDone flag is set to the loading state, and downloadSize is
 * swapped so the header total replaces the row's old size.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;

import java.util.List;

/**
 * Row 6 (request code 7): loads the files in the download folders.
 */
final class DeepCleanAudioTask extends DeepCleanRowTask
{
  DeepCleanAudioTask(DeepCleanActivity deepcleanactivity)
  {
    super(deepcleanactivity, 6, R.string.deepclean_download_message);
  }

  @Override
  List load()
  {
    return MediaFileManager.getInstance().loadDownloadFiles();
  }

  @Override
  void setLoading(boolean loading)
  {
    activity.downloadDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    long old = activity.downloadSize;
    activity.downloadSize = size;
    return old;
  }
}
