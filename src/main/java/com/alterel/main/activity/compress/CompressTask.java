/*
 * Compresses the selected images on a background thread and reports progress and the result into
 * CompleteFragment's views. onPreExecute creates the cancel token and sets
 * MyApplication.compressRunning. doInBackground compresses images one at a time and publishes
 * (done, total) pairs, which onProgressUpdate turns into a percentage. onPostExecute clears the
 * flag and swaps the progress views for the result views. It then either returns to page 0 when
 * cancelled or shows the estimated space saved and a success or error message.
 */
package com.alterel.main.activity.compress;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CompressActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.CleanChild;
import com.alterel.main.mode.ImageManager;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.SizeFormatter;
import com.google.android.gms.ads.AdView;
import com.lb.library.CancelToken;
import com.lb.library.LogUtil;

import java.util.ArrayList;

final class CompressTask extends AsyncTask
{

    /**
     * Created in onPreExecute and public so that CompleteFragment.cancelCompress can cancel it.
     */
    public CancelToken cancelToken;
    /**
     * Number of images attempted before the loop ended, failures included.
     */
    private int processed;
    /**
     * Attempts for which compressImage returned false.
     */
    private int failed;
    /**
     * Sum of the original sizes of the successfully compressed images, scaled for display in
     * onPostExecute.
     */
    private long freedSize;
    final CompleteFragment fragment;

    CompressTask(CompleteFragment completefragment)
    {
        super();
        fragment = completefragment;
    }

    protected final Object doInBackground(Object params[])
    {
        ArrayList images = CompleteFragment.getSelectedImages();
        // Publishes 0 of total first, so the message reads 0% before the first image finishes.
        publishProgress(new Integer[] {
            Integer.valueOf(0), Integer.valueOf(images.size())
        });
        int i = 0;
        do
        {
            if(i >= images.size())
            {
                break;
            }
            // Cancellation is checked only between images; the same token is also handed to
            // compressImage.
            if(cancelToken != null && cancelToken.isCancelled())
            {
                // Logs the index reached and the total when stopping early.
                LogUtil.debug("FragmentCompressComplete", (new StringBuilder("\u7ED3\u675F\u538B\u7F29\u7EBF\u7A0B\uFF1A")).append(i).append(" \u603B\uFF1A").append(images.size()).toString());
                break;
            }
            processed = 1 + processed;
            CleanChild child = (CleanChild)images.get(i);
            if(FileOpener.compressImage(fragment.activity, child.getPath(), cancelToken))
            {
                freedSize = child.getSize() + freedSize;
                // A compressed image is removed from ImageManager so it is not offered again, and
                // the media scanner is asked to rescan the rewritten file.
                ImageManager.getInstance().removeImage(child);
                Uri uri = Uri.parse((new StringBuilder("file://")).append(child.getPath()).toString());
                fragment.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            } else
            {
                failed = 1 + failed;
            }
            publishProgress(new Integer[] {
                Integer.valueOf(i + 1), Integer.valueOf(images.size())
            });
            i++;
        } while(true);
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        MyApplication.compressRunning = false;
        fragment.scanView.clearAnimation();
        fragment.scanView.setVisibility(View.GONE);
        fragment.defaultView.setVisibility(View.GONE);
        fragment.successView.setVisibility(View.VISIBLE);
        fragment.waveView.setVisibility(View.VISIBLE);
        // This check runs before the cancel branch, so cleanFinished can be set even for a
        // cancelled run.
        if(ImageManager.getInstance().getBucketImages().size() == 0)
        {
            ((CompressActivity)fragment.activity).cleanFinished = true;
        }
        if(cancelToken.isCancelled())
        {
            ((CompressActivity)fragment.activity).showPage(0);
        } else
        {
            // Shows 78% of the freed bytes: for example, 1,000,000 freed bytes are formatted as
            // 780,000.
            fragment.sizeView.setText(fragment.activity.getString(R.string.compress_economize) + SizeFormatter.formatSize((long)((double)freedSize * 0.78D)));
            // Example: 3 processed with 1 failed shows compress_error2 filled with "1". 1
            // processed with 1 failed shows compress_error. 0 processed, as with an empty
            // selection, falls through to compress_success.
            if(processed > 1)
            {
                if(failed > 0)
                {
                    fragment.messageView.setText(fragment.activity.getString(R.string.compress_error2, (new StringBuilder()).append(failed).toString()));
                } else
                {
                    fragment.messageView.setText(R.string.compress_success);
                }
            } else
            if(failed > 0)
            {
                fragment.messageView.setText(R.string.compress_error);
            } else
            {
                fragment.messageView.setText(R.string.compress_success);
            }
            // The banner is moved into this fragment's container only when AdManager returns one.
            AdView adview = com.ijoysoft.ad.AdManager.getInstance().getBannerView();
            if(adview != null)
            {
                fragment.adContainer.removeAllViews();
                fragment.adContainer.addView(adview);
            }
        }
    }

    protected final void onPreExecute()
    {
        cancelToken = new CancelToken();
        MyApplication.compressRunning = true;
        fragment.scanView.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.scan_loading));
    }

    protected final void onProgressUpdate(Object values[])
    {
        Integer progress[] = (Integer[])values;
        // Truncates to a whole percent, so 2 of 3 gives 66%. With a total of 0 the float division
        // gives NaN, and the int cast turns that into 0.
        fragment.messageView.setText(fragment.activity.getString(R.string.compress_optimizing) + (int)((float)progress[0].intValue() / (float)progress[1].intValue() * 100F) + "%...");
    }
}
