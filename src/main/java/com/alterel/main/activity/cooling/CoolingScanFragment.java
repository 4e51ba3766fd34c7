/*
 * Plays the scan animation while ScanTask looks for running apps. onCreateView fades in the first
 * image. FadeInListener then starts the sliding second image and the scan task. TranslateListener
 * restarts the slide after each pass until MyApplication.coolingScanning goes false, and then
 * picks the next page.
 */
package com.alterel.main.activity.cooling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.util.PermissionUtil;
import com.lb.library.ScreenUtil;

public final class CoolingScanFragment extends BaseFragment2
{

    private ImageView firstImage;
    /**
     * Package-visible so the listeners can drive it, as are screenHeight and scanTask.
     */
    ImageView secondImage;
    int screenHeight;
    ScanTask scanTask;

    public CoolingScanFragment()
    {
    }

    /**
     * Replaces any earlier animation on secondImage with a 2-second vertical slide. In portrait it
     * runs from a sixth of the screen height above to a fifth below; on a 1920-pixel screen that
     * is from -320 to 384 pixels. Landscape uses a seventh and a sixth instead.
     */
    static void startTranslateAnimation(CoolingScanFragment scanfragment)
    {
        scanfragment.secondImage.clearAnimation();
        TranslateAnimation translateanimation;
        if(PermissionUtil.isLandscape(scanfragment.activity))
            translateanimation = new TranslateAnimation(0.0F, 0.0F, (float)(-scanfragment.screenHeight) / 7F, (float)scanfragment.screenHeight / 6F);
        else
            translateanimation = new TranslateAnimation(0.0F, 0.0F, (float)(-scanfragment.screenHeight) / 6F, (float)scanfragment.screenHeight / 5F);
        translateanimation.setDuration(2000L);
        translateanimation.setFillAfter(false);
        translateanimation.setAnimationListener(new TranslateListener(scanfragment));
        scanfragment.secondImage.setAnimation(translateanimation);
    }

    /**
     * scanTask is set only when the fade-in ends, so before then there is no task to cancel.
     */
    public final void cancelScan()
    {
        scanTask.cancelScan();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        screenHeight = ScreenUtil.getScreenHeight(activity);
        View view = layoutinflater.inflate(R.layout.fragment_cooling_scan, viewgroup, false);
        firstImage = (ImageView)view.findViewById(R.id.cooling_scan_01);
        secondImage = (ImageView)view.findViewById(R.id.cooling_scan_02);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scan_fade_in);
        firstImage.startAnimation(animation);
        animation.setAnimationListener(new FadeInListener(this));
        return view;
    }
}
