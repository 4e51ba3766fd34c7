package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;

import java.util.List;

/**
 * Row 0 (request code 1): loads the big files. Their sizes are not added to the total, because they
 * are also counted in the other rows.
 */
final class DeepCleanSizeTask extends DeepCleanRowTask
{
  DeepCleanSizeTask(DeepCleanActivity deepcleanactivity)
  {
    // Row index 0 selects this row's views in the activity's arrays.
    super(deepcleanactivity, 0, R.string.deepclean_file_message);
  }

  @Override
  List load()
  {
    return MediaFileManager.getInstance().loadLargeFiles();
  }

  @Override
  void setLoading(boolean loading)
  {
    // True from onPreExecute, false once the list is shown.
    activity.fileDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    // Returning the new size makes the difference zero, so the total never changes.
    return size;
  }

  /**
   * Does nothing, so this row never touches the header total.
   */
  @Override
  void addToTotal(long size)
  {
  }
}
