/*
 * Screen-sized overlay that shows a single cloud image during the rocket launch.
 * SmallWindowAnimListener has FloatManager add it when the launch animation starts and remove it
 * when the animation ends. The image and the window are both sized to the full screen that is
 * passed in.
 */
package com.alterel.main.activity.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

public final class FloatCloudWindow extends LinearLayout {
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private int viewWidth;
	private int viewHeight;
	private ImageView cloudImage;
	private WindowManager.LayoutParams windowParams;

	public FloatCloudWindow(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		viewWidth = this.screenWidth;
		viewHeight = this.screenHeight;
		LayoutInflater.from(this.context).inflate(R.layout.float_window_cloud, this);
		this.cloudImage = ((ImageView) findViewById(R.id.float_cloud_img));

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cloudImage.getLayoutParams();
		layoutParams.width = viewWidth;
		layoutParams.height = viewHeight;
		this.cloudImage.setLayoutParams(layoutParams);
		windowParams = new WindowManager.LayoutParams();

		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// NOT_FOCUSABLE keeps key input going to other windows. NOT_TOUCH_MODAL sends touches
		// outside this window's bounds to the windows behind it. Because the window spans the
		// screen, touches on it still land on it.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.TOP;
		windowParams.width = viewWidth;
		windowParams.height = viewHeight;
		windowParams.x = 0;
		windowParams.y = 0;
	}

	public final WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
