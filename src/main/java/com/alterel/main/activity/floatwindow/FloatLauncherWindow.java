/*
 * Launch-pad strip shown along the bottom of the screen while the floating ball is dragged. It
 * spans the full width and one eighth of the height, fades in over 600 ms, and switches its image
 * between a hold state and a fire state. FloatManager adds it and calls setFireState as the ball
 * moves. FloatManager also reads its icon width and window y to decide whether the ball is over
 * the pad.
 */
package com.alterel.main.activity.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

public final class FloatLauncherWindow extends LinearLayout {
	private Context context;
	private int screenWidth;
	private int screenHeight;

	private int iconWidth;
	private int iconHeight;

	private ImageView iconImage;
	private WindowManager.LayoutParams windowParams;

	public FloatLauncherWindow(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		iconWidth = this.screenWidth;
		// For example, a 1920 px tall screen gives a 240 px strip placed at y = 1680, so its
		// bottom edge meets the bottom of the screen.
		iconHeight = (this.screenHeight / 8);
		LayoutInflater.from(this.context).inflate(R.layout.float_window_launcher, this);
		this.iconImage = ((ImageView) findViewById(R.id.float_launcher_image));

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.iconImage.getLayoutParams();
		layoutParams.width = this.iconWidth;
		layoutParams.height = this.iconHeight;
		this.iconImage.setLayoutParams(layoutParams);

		windowParams = new WindowManager.LayoutParams();
		windowParams.x = 0;
		windowParams.y = (this.screenHeight - this.iconHeight);
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.width = iconWidth;
		windowParams.height = iconHeight;

		ObjectAnimator animator = ObjectAnimator.ofFloat(iconImage, "alpha", new float[] { 0.0F, 1.0F });
		animator.setDuration(600);
		animator.start();
	}

	/**
	 * FloatManager.isOverLauncher treats the middle third of this width as the target zone.
	 */
	public final int getIconWidth() {
		return iconWidth;
	}

	/**
	 * true shows the fire image and false the hold image; FloatManager passes the result of
	 * isOverLauncher on each move.
	 */
	public final void setFireState(boolean isFire) {
		iconImage.setImageResource(isFire ? R.drawable.launcher_bg_fire : R.drawable.launcher_bg_hold);
	}

	public final WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
