/*
 * Runs image compression as soon as its view is created and shows the outcome. onCreateView binds
 * the views, then builds and starts a CompressTask, which writes into those view fields directly.
 * getSelectedImages gives the task the selected entries from ImageManager's bucket list.
 * cancelCompress stops the task through its cancel token.
 */
package com.alterel.main.activity.compress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.model.CleanChild;
import com.alterel.main.mode.ImageManager;
import com.alterel.main.view.WaveView;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompleteFragment extends BaseFragment2
{

    ImageView defaultView;
    TextView messageView;
    ImageView scanView;
    TextView sizeView;
    ImageView successView;
    WaveView waveView;
    LinearLayout adContainer;
    private CompressTask task;

    /**
     * Builds a new list of the bucket entries whose selected flag is set, and runs on the task's
     * background thread. Because this list is separate from ImageManager's own, the task can
     * remove compressed entries from ImageManager while it still walks this list.
     */
    static ArrayList getSelectedImages()
    {
        ArrayList selectedImages = new ArrayList();
        Iterator iterator = ImageManager.getInstance().getBucketImages().iterator();
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            CleanChild child = (CleanChild)iterator.next();
            if(child.isSelected())
            {
                selectedImages.add(child);
            }
        } while(true);
        return selectedImages;
    }

    /**
     * The token is checked between images and also passed into each compression call. It exists
     * only after the task's onPreExecute has run inside execute().
     */
    public final void cancelCompress()
    {
        task.cancelToken.cancel();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_compress_complete, viewgroup, false);
        waveView = (WaveView)view.findViewById(R.id.compress_complete_waveView);
        successView = (ImageView)view.findViewById(R.id.compress_complete_success);
        defaultView = (ImageView)view.findViewById(R.id.compress_complete_default);
        scanView = (ImageView)view.findViewById(R.id.compress_complete_scan);
        messageView = (TextView)view.findViewById(R.id.compress_complete_message);
        sizeView = (TextView)view.findViewById(R.id.compress_complete_size);
        adContainer = (LinearLayout)view.findViewById(R.id.compress_complete_advlayout);
        // The views must be bound first, because execute() runs onPreExecute at once on this
        // thread and that method starts the animation on scanView.
        task = new CompressTask(this);
        task.execute(new String[0]);
        return view;
    }
}
