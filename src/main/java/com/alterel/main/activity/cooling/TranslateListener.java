/*
 * Reacts to each pass of the scan slide. It makes the sliding image visible when a pass starts,
 * and when a pass ends it either repeats the slide or moves CoolingActivity to the next page.
 */
package com.alterel.main.activity.cooling;

import android.view.View;
import android.view.animation.Animation;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.base.MyApplication;
import com.lb.library.AnimationListenerAdapter;

final class TranslateListener extends AnimationListenerAdapter
{

    final CoolingScanFragment fragment;

    TranslateListener(CoolingScanFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Once scanning is over, an empty result sets skipScan and jumps straight to page 2, skipping
     * the list; if any apps were found, page 1 is shown.
     */
    public final void onAnimationEnd(Animation animation)
    {
        // Repeat the scan animation while the scan task is still running
        if(MyApplication.coolingScanning)
            CoolingScanFragment.startTranslateAnimation(fragment);
        else
        if(((CoolingActivity)fragment.activity).items.size() == 0)
        {
            ((CoolingActivity)fragment.activity).skipScan = true;
            ((CoolingActivity)fragment.activity).showPage(2);
        } else
        {
            ((CoolingActivity)fragment.activity).showPage(1);
        }
    }

    public final void onAnimationStart(Animation animation)
    {
        fragment.secondImage.setVisibility(View.VISIBLE);
    }
}
