/*
 * Result window shown near the top of the screen after a launch. It reports either that the device
 * is already optimized or how many junk items were cleaned and how much space was freed. It cannot
 * take focus or touches, and it fades in and out over 4 s from construction. FloatManager removes
 * it after the same 4 s.
 */
package com.alterel.main.activity.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.util.PermissionUtil;
import com.alterel.main.util.SizeFormatter;

public final class FloatTopWindow extends LinearLayout {
	private Context context;

	private LinearLayout container;
	private TextView messageView;
	private TextView sizeView;

	private int viewWidth;
	private int viewHeight;
	private int screenWidth;
	private int screenHeight;
	private WindowManager.LayoutParams windowParams;

	public FloatTopWindow(Context context, int screenWidth, int screenHeight) {
		super(context);

		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		if (PermissionUtil.isTablet(context)) {
			// A tablet uses a third of the width and a phone two thirds, both at a 2:1 ratio. For
			// example, a 1080 px phone gives 720 x 360, placed at x = 540 - 360 = 180 and y =
			// screenHeight / 7.
			viewWidth = (this.screenWidth / 3);
			viewHeight = (viewWidth / 2);
		} else {
			viewWidth = (this.screenWidth / 3 * 2);
			viewHeight = (viewWidth / 2);
		}

		LayoutInflater.from(this.context).inflate(R.layout.float_window_top, this);

		container = ((LinearLayout) findViewById(R.id.float_top_view));
		messageView = ((TextView) findViewById(R.id.float_top_message));
		sizeView = ((TextView) findViewById(R.id.float_top_size));

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		layoutParams.width = viewWidth;
		layoutParams.height = viewHeight;
		container.setLayoutParams(layoutParams);

		container.setGravity(Gravity.CENTER);
		windowParams = new WindowManager.LayoutParams();
		windowParams.x = (this.screenWidth / 2 - viewWidth / 2);
		windowParams.y = (this.screenHeight / 7);
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// NOT_TOUCHABLE lets every touch pass through to what lies underneath.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.width = viewWidth;
		windowParams.height = viewHeight;

		// The alpha keyframes 0, 1, 1, 1, 0 are spread evenly along the animation's progress over
		// 4000 ms. The window fades in, stays fully shown through the middle, and fades out at the
		// end.
		ObjectAnimator.ofFloat(container, "alpha", new float[] { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F }).setDuration(4000L).start();
	}

	public final WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	public final void showResult(int junkCount, long junkSize) {
		// The pair -1 and -1 is the value cleanOrShowTop passes for the optimized case, and it
		// hides the size line. Any other pair, zeros included, is shown as a count and a formatted
		// size.
		if ((junkCount == -1) && (junkSize == -1L)) {
			messageView.setText(R.string.optimized);
			sizeView.setVisibility(View.GONE);
		} else {
			messageView.setText(context.getResources().getString(R.string.float_window_top_clean, new Object[] { junkCount }));
			sizeView.setText(context.getResources().getString(R.string.float_window_top_free, new Object[] { SizeFormatter.formatSize(junkSize) }));
		}
	}
}
