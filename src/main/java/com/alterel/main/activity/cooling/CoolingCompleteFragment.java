/*
 * Shows the final cooling page. onCreateView adds a CoolingView and posts ProgressRunnable to
 * start its animation. When CoolingActivity.skipScan is set, the optimized text is shown right
 * away. Otherwise a CoolingTask runs, which kills the selected apps and updates image and
 * textView. A banner ad is added when one is available.
 */
package com.alterel.main.activity.cooling;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.view.cooling.CoolingView;
import com.google.android.gms.ads.AdView;

public final class CoolingCompleteFragment extends BaseFragment2
{

    ImageView image;
    TextView textView;
    CoolingView coolingView;
    private Handler handler;
    private Runnable progressRunnable;

    /**
     * The Handler is bound to the Looper of the thread that constructs the fragment, so the posted
     * runnable runs on that thread.
     */
    public CoolingCompleteFragment()
    {
        handler = new Handler();
        progressRunnable = new ProgressRunnable(this);
    }

    /**
     * Valid only after onCreateView has created coolingView.
     */
    public final void stopAnimation()
    {
        coolingView.stop();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_cooling_complete, viewgroup, false);
        image = (ImageView)view.findViewById(R.id.cooling_complete_image);
        textView = (TextView)view.findViewById(R.id.cooling_complete_text);
        LinearLayout flakeLayout = (LinearLayout)view.findViewById(R.id.cooling_complete_flake);
        LinearLayout adContainer = (LinearLayout)view.findViewById(R.id.cooling_complete_advlayout);
        coolingView = new CoolingView(activity);
        flakeLayout.addView(coolingView);
        // The runnable runs later on the handler's thread, not during this call.
        handler.post(progressRunnable);
        // TranslateListener sets skipScan when the scan found no running apps, so in that case
        // there is nothing to kill.
        if(((CoolingActivity)activity).skipScan)
        {
            textView.setText(R.string.optimized);
        } else
        {
            (new CoolingTask(this)).execute(new String[0]);
        }
        AdView adview = com.ijoysoft.ad.AdManager.getInstance().getBannerView();
        if(adview != null)
        {
            adContainer.removeAllViews();
            adContainer.addView(adview);
        }
        return view;
    }
}
