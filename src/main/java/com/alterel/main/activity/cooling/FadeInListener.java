/*
 * Waits for the first image's fade-in to end, then starts the sliding scan animation and the scan
 * task. The task is stored on the fragment so that cancelScan can reach it.
 */
package com.alterel.main.activity.cooling;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class FadeInListener extends AnimationListenerAdapter
{

    final CoolingScanFragment fragment;

    FadeInListener(CoolingScanFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public final void onAnimationEnd(Animation animation)
    {
        CoolingScanFragment.startTranslateAnimation(fragment);
        fragment.scanTask = new ScanTask(fragment);
        fragment.scanTask.execute(new String[0]);
    }
}
