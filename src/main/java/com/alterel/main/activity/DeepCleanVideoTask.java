/*
 * Supplies row 2 to DeepCleanRowTask. MediaFileManager's audio files are loaded in the background,
 * audioDone is set to the loading state, and audioSize is swapped so the header total replaces the
 * row's old size.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;

import java.util.List;

/**
 * Row 2 (request code 3): loads the audio files.
 */
final class DeepCleanVideoTask extends DeepCleanRowTask
{
  DeepCleanVideoTask(DeepCleanActivity deepcleanactivity)
  {
    super(deepcleanactivity, 2, R.string.deepclean_audio_message);
  }

  @Override
  List load()
  {
    return MediaFileManager.getInstance().loadAudioFiles();
  }

  @Override
  void setLoading(boolean loading)
  {
    activity.audioDone = loading;
  }

  @Override
  long swapSize(long size)
  {
    long old = activity.audioSize;
    activity.audioSize = size;
    return old;
  }
}
