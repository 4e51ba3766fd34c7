/*
 * Makes a button visible and slides it up into place from below.
 */
package com.alterel.main.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class ViewUtil {
	private ViewUtil() {
	}

	/** Shows the bottom button, sliding it up into place. */
	public static void showButton(Context context, View button) {
		button.setVisibility(View.VISIBLE);
		// Y runs from one of its own heights down to 0, so the button starts just below where it
		// ends.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		// The slide lasts 300 ms.
		animation.setDuration(300);
		button.startAnimation(animation);
	}
}
