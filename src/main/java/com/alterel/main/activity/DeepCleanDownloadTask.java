/*
 * Supplies row 5 to DeepCleanRowTask. ImageManager's small images are loaded in the background,
 * clearDone is set to the loading state, and clearSize is swapped so the header total replaces the
 * row's old size.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.ImageManager;
import com.alterel.main.model.CleanChild;

import java.util.List;

/**
 * Row 5 (request code 6): loads the small images.
 */
final class DeepCleanDownloadTask extends DeepCleanRowTask
{
  DeepCleanDownloadTask(DeepCleanActivity deepcleanactivity)
  {
    super(deepcleanactivity, 5, R.string.deepclean_clear_message);
  }

  @Override
  List load()
  {
    return ImageManager.getInstance().loadSmallImages();
  }

  @Override
  void setLoading(boolean loading)
  {
    activity.clearDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    long old = activity.clearSize;
    activity.clearSize = size;
    return old;
  }

  @Override
  long sizeOf(Object item)
  {
    // Small images are CleanChild items, not the BigFileItem the base class casts to.
    return ((CleanChild) item).getSize();
  }
}
