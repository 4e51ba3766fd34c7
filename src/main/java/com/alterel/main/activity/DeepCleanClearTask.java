/*
 * Supplies row 4 to DeepCleanRowTask. ImageManager's bucket images are loaded in the background,
 * compressDone is set to the loading state, and compressSize is swapped so the header total
 * replaces the row's old size with the new one.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.ImageManager;
import com.alterel.main.model.CleanChild;

import java.util.List;

/**
 * Row 4 (request code 5): loads the camera and screenshot photos that can be compressed.
 */
final class DeepCleanClearTask extends DeepCleanRowTask
{
  DeepCleanClearTask(DeepCleanActivity deepcleanactivity)
  {
    super(deepcleanactivity, 4, R.string.deepclean_compress_message);
  }

  @Override
  List load()
  {
    return ImageManager.getInstance().loadBucketImages();
  }

  @Override
  void setLoading(boolean loading)
  {
    activity.compressDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    long old = activity.compressSize;
    activity.compressSize = size;
    return old;
  }

  @Override
  long sizeOf(Object item)
  {
    // These items are CleanChild images, so this replaces the base class's BigFileItem cast.
    return ((CleanChild) item).getSize();
  }
}
