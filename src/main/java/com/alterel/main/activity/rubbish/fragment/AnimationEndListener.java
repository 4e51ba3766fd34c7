/*
 * Hides a view once its animation ends, so a row slid off screen by the list handler stops taking
 * up layout space.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class AnimationEndListener extends AnimationListenerAdapter
	{
	final RubbishListFragment fragment;
	final View view;
	@Override
	final public void onAnimationEnd(final Animation animation)
		{
		view.setVisibility(View.GONE);
		}
	AnimationEndListener(RubbishListFragment fragment, View view)
		{
		this.fragment = fragment;
		this.view = view;
		}
	}
