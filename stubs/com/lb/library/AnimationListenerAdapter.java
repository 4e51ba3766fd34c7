// Stand-in for the outside library com.lb.library: an Animation.AnimationListener that does nothing,
// for subclasses that override only the callbacks they need.
package com.lb.library;

import android.view.animation.Animation;

public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
