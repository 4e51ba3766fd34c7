/*
 * Floating ball that shows memory use as a round progress bar and turns into a draggable rocket.
 * onTouchEvent drives the whole flow. A tap saves the position and opens the big panel. A drag
 * expands the window to the rocket image and shows the launch pad. Releasing over the pad starts
 * an animator that moves the rocket up through setProgressY. Releasing anywhere else shrinks the
 * window back and snaps it to the nearer side edge. The last position is kept in preferences as an
 * "x,y" string and restored when the ball is created.
 */
package com.alterel.main.activity.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.MemoryInfo;
import com.alterel.main.util.PermissionUtil;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.StringUtil;
import com.alterel.main.view.CustomRoundProgressBar;
import com.lb.library.DensityUtil;

import java.util.List;

public final class FloatSmallWindow extends LinearLayout {
	private Context context;
	private int screenWidth;
	private int screenHeight;
	private int statusBarHeight;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private int smallSize;
	private int smallHeight;
	private int expandedWidth;
	private int expandedHeight;
	CustomRoundProgressBar progressBar;
	ImageView rocketImage;
	/**
	 * Raw coordinates at ACTION_DOWN, with y shifted into window coordinates. They are
	 * package-visible so HideSmallWindowTask can save the press-time position.
	 */
	float downRawX;
	float downRawY;
	/**
	 * The touch point inside the view at ACTION_DOWN. It is subtracted from the raw position so
	 * the window moves without jumping under the finger.
	 */
	float touchOffsetX;
	float touchOffsetY;
	private float moveRawX;
	private float moveRawY;
	/**
	 * True from DOWN until UP. The tail of onTouchEvent expands the window while it is true and
	 * shrinks it once it is false.
	 */
	private boolean dragging;

	public FloatSmallWindow(Context context, int screenWidth, int screenHeight, int statusBarHeight) {
		super(context);
		this.context = context;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.statusBarHeight = statusBarHeight;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// The ball is a 32dp square. The rocket window is 60x120dp on phones and 80x155dp on
		// tablets.
		smallSize = DensityUtil.dp2px(context, 32.0F);
		smallHeight = smallSize;

		if (PermissionUtil.isTablet(context)) {
			expandedWidth = DensityUtil.dp2px(context, 80.0F);
			expandedHeight = DensityUtil.dp2px(context, 155.0F);
		} else {
			expandedWidth = DensityUtil.dp2px(context, 60.0F);
			expandedHeight = DensityUtil.dp2px(context, 120.0F);
		}

		LayoutInflater.from(this.context).inflate(R.layout.float_window_small, this);
		progressBar = ((CustomRoundProgressBar) findViewById(R.id.float_window_progressbar));
		rocketImage = ((ImageView) findViewById(R.id.float_window_rocket));

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		layoutParams.width = smallSize;
		layoutParams.height = smallHeight;
		progressBar.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams rocketParams = (RelativeLayout.LayoutParams) rocketImage.getLayoutParams();
		rocketParams.width = expandedWidth;
		rocketParams.height = expandedHeight;
		rocketImage.setLayoutParams(rocketParams);

		MemoryInfo memoryInfo = SizeFormatter.getMemoryInfo(this.context);
		int progress = (int) ((double) (memoryInfo.total - memoryInfo.available) / memoryInfo.total * 100.0);
		progressBar.setProgress(progress);

		windowParams = new WindowManager.LayoutParams();
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.width = smallSize;
		windowParams.height = smallHeight;

		String lastWindowPosition = MyApplication.preferences.getSmallWindowPosition();
		if (!StringUtil.isEmpty(lastWindowPosition)) {
			// The "x,y" string is written by this class and by HideSmallWindowTask; its two parts
			// become the window offsets.
			List<String> coordinate = StringUtil.split(lastWindowPosition, ",");
			windowParams.x = Integer.parseInt(coordinate.get(0));
			windowParams.y = Integer.parseInt(coordinate.get(1));
		} else {
			// With no saved position, x is set to the screen width (the right side) and y to half
			// the screen height.
			windowParams.x = this.screenWidth;
			windowParams.y = (this.screenHeight / 2);
		}
	}

	public final WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	public final void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	/**
	 * Setter of the "progressY" property the launch animator drives: moves the rocket window.
	 */
	public final void setProgressY(int y) {
		windowParams.y = y;
		windowManager.updateViewLayout(this, windowParams);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// Returning true on DOWN claims the gesture, so MOVE and UP events arrive here.
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				// 纵坐标减去状态栏高度
				downRawX = event.getRawX();
				downRawY = event.getRawY() - statusBarHeight;
				return true;
			case MotionEvent.ACTION_MOVE:
				moveRawX = event.getRawX();
				moveRawY = event.getRawY() - statusBarHeight;
				// The window follows the finger with the grab point held fixed; for example, raw x
				// 500 with an offset of 20 gives x = 480.
				windowParams.x = (int) (moveRawX - touchOffsetX);
				windowParams.y = (int) (moveRawY - touchOffsetY);
				windowManager.updateViewLayout(this, windowParams);

				// Refreshes the pad image so it shows fire while the ball is over the pad.
				FloatManager.getInstance().updateLauncherState();
				// Only a move of more than 2 px on both axes breaks to the shared tail, which
				// turns the ball into the rocket. Smaller moves return here and leave the ball as
				// it is.
				if ((Math.abs(((int) downRawX) - ((int) moveRawX)) > 2) && (Math.abs(((int) downRawY) - ((int) moveRawY)) > 2)) {
					break;
				} else {
					return true;
				}
			case MotionEvent.ACTION_UP:
				dragging = false;
				moveRawX = event.getRawX();
				moveRawY = (event.getRawY() - statusBarHeight);
				// A release within 10 px of the press on both axes counts as a tap. The window
				// position at the press, not the current one, is saved, and the ball is swapped
				// for the big panel.
				if ((Math.abs(((int) downRawX) - ((int) moveRawX)) < 10) && (Math.abs(((int) downRawY) - ((int) moveRawY)) < 10)) {
					String x = Integer.toString((int) (downRawX - touchOffsetX));
					String y = Integer.toString((int) (downRawY - touchOffsetY));
					MyApplication.preferences.setSmallWindowPosition(x + "," + y);
					FloatManager.getInstance().showBigWindow();
					FloatManager.getInstance().hideSmallWindow();
					return true;
				}

				// On a release over the pad, the pad is removed and the rocket is centered
				// horizontally. The animator then calls setProgressY from screenHeight -
				// expandedHeight up to -20 over 1200 ms at a constant rate; for example, 1920 -
				// 360 = 1560 down to -20. SmallWindowAnimListener handles the start and the end of
				// the flight.
				if (FloatManager.getInstance().isOverLauncher()) {
					FloatManager.getInstance().hideLauncherWindow();
					windowParams.x = (screenWidth / 2 - expandedWidth / 2);

					ObjectAnimator animator = ObjectAnimator.ofInt(this, "progressY", new int[] { screenHeight - expandedHeight, -20 });
					animator.setDuration(1200L);
					animator.setInterpolator(new LinearInterpolator());
					animator.addListener(new SmallWindowAnimListener(this));
					animator.start();
					return true;
				}
				// Any other release falls through with dragging false, so the tail shrinks and
				// docks the ball.
				break;
			default:
				return true;
		}

		// The window expands only on the first qualifying MOVE, while the rocket is still hidden,
		// so later moves skip the layout swap.
		if (dragging && rocketImage.getVisibility() == GONE) {
			windowParams.width = expandedWidth;
			windowParams.height = expandedHeight;
			progressBar.setVisibility(GONE);
			rocketImage.setVisibility(VISIBLE);
			windowManager.updateViewLayout(this, windowParams);
			FloatManager.getInstance().showLauncherWindow();
		} else if (!dragging) {
			windowParams.width = smallSize;
			windowParams.height = smallHeight;
			// Snaps to the nearer side: on a 1080 px screen, x 600 goes to 1080 - smallSize and x
			// 300 goes to 0. The docked position is then saved for the next time the ball is
			// created.
			if (windowParams.x >= screenWidth / 2) {
				windowParams.x = (screenWidth - smallSize);
			} else {
				windowParams.x = 0;
			}
			rocketImage.setVisibility(GONE);
			progressBar.setVisibility(VISIBLE);
			windowManager.updateViewLayout(this, windowParams);
			FloatManager.getInstance().hideLauncherWindow();
			MyApplication.preferences.setSmallWindowPosition(windowParams.x + "," + windowParams.y);
		}
		return true;
	}
}
