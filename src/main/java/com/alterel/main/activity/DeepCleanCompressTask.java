/*
 * Supplies row 3 to DeepCleanRowTask. MediaFileManager's document files are loaded in the
 * background, the activity's documentDone flag is set to the loading state, and documentSize is
 * swapped so the header total replaces the old size with the new.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;

import java.util.List;

/**
 * Row 3 (request code 4): loads the document files.
 */
final class DeepCleanCompressTask extends DeepCleanRowTask
{
  DeepCleanCompressTask(DeepCleanActivity deepcleanactivity)
  {
    super(deepcleanactivity, 3, R.string.deepclean_document_message);
  }

  @Override
  List load()
  {
    return MediaFileManager.getInstance().loadDocumentFiles();
  }

  @Override
  void setLoading(boolean loading)
  {
    activity.documentDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    long old = activity.documentSize;
    activity.documentSize = size;
    return old;
  }
}
