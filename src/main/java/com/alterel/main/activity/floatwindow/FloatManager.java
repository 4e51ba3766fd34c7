/*
 * Singleton that owns the five floating windows and adds or removes them through one
 * WindowManager. init must be called first, because it stores the context, the screen and
 * status-bar sizes, and the system services that every show method uses. Each show method creates
 * its window only when the field is null, and each hide method removes it and clears the field.
 * Repeated calls therefore do nothing, and a non-null field means that window is on screen. The
 * windows call back through getInstance() to run the drag, launch and cleanup flow.
 */
package com.alterel.main.activity.floatwindow;

import android.content.Context;
import android.os.Vibrator;
import android.view.WindowManager;

import com.alterel.main.model.MemoryInfo;
import com.alterel.main.util.SizeFormatter;
import com.lb.library.ScreenUtil;

public final class FloatManager {
	private static FloatManager instance;
	// FIXME 这里context可能会因为activity退出而被强引用，导致activity内存未释放
	Context context;
	private int screenWidth;
	private int screenHeight;
	private int statusBarHeight;
	private WindowManager windowManager;
	private Vibrator vibrator;
	private FloatSmallWindow smallWindow;
	private FloatBigWindow bigWindow;
	private FloatLauncherWindow launcherWindow;
	private FloatCloudWindow cloudWindow;
	private FloatTopWindow topWindow;

	/**
	 * 单例
	 */
	public static FloatManager getInstance() {
		if (instance == null) {
			instance = new FloatManager();
		}
		return instance;
	}

	public final void cleanOrShowTop(int mode) {
		// A positive mode shows the "optimized" message; otherwise a cleanup runs first and its
		// result is shown.
		if (mode > 0) {
			showTopWindow(-1, -1L);
		} else {
			new ClearJunkTask(this).execute();
		}
	}

	public final void showTopWindow(int cleanCount, long clearSize) {
		// While a result window is still up, a new result is dropped rather than replacing it.
		if (topWindow == null) {
			topWindow = new FloatTopWindow(this.context, this.screenWidth, this.screenHeight);
			topWindow.showResult(cleanCount, clearSize);
			windowManager.addView(topWindow, topWindow.getWindowParams());
			// Gone after its 4 s fade, also when the result comes after the ball was hidden.
			final FloatTopWindow shown = topWindow;
			topWindow.postDelayed(new Runnable() {
				public void run() {
					// The identity check stops this delayed removal from taking down a newer
					// result window added after this one was already hidden.
					if (topWindow == shown)
						hideTopWindow();
				}
			}, 4000L);
		}

	}

	public final void init(Context context) {

		this.context = context;
		screenWidth = ScreenUtil.getScreenWidth(context);
		screenHeight = ScreenUtil.getScreenHeight(context);
		statusBarHeight = ScreenUtil.getStatusBarHeight(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public final void showSmallWindow() {
		if (smallWindow == null) {
			smallWindow = new FloatSmallWindow(this.context, this.screenWidth, this.screenHeight, this.statusBarHeight);
			windowManager.addView(smallWindow, smallWindow.getWindowParams());
		}
	}

	public final void hideSmallWindow() {
		if (smallWindow != null) {
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}

	/**
	 * Opening the panel also removes the launch pad if it is present.
	 */
	public final void showBigWindow() {
		if (bigWindow == null) {
			bigWindow = new FloatBigWindow(this.context, this.screenWidth, this.screenHeight);
			windowManager.addView(bigWindow, bigWindow.getWindowParams());

			if (launcherWindow != null) {
				windowManager.removeView(launcherWindow);
				launcherWindow = null;
			}
		}
	}

	public final void hideBigWindow() {
		if (bigWindow != null) {
			windowManager.removeView(bigWindow);
			bigWindow = null;
		}
	}

	public final void showLauncherWindow() {
		if (launcherWindow == null) {
			launcherWindow = new FloatLauncherWindow(this.context, this.screenWidth, this.screenHeight);
			windowManager.addView(launcherWindow, launcherWindow.getWindowParams());
		}
	}

	public final void hideLauncherWindow() {
		if (launcherWindow != null) {
			windowManager.removeView(launcherWindow);
			launcherWindow = null;
		}
	}

	public final void updateLauncherState() {
		if (launcherWindow != null) {
			launcherWindow.setFireState(isOverLauncher());
		}
	}

	public final void showCloudWindow() {
		if (cloudWindow == null) {
			cloudWindow = new FloatCloudWindow(this.context, this.screenWidth, this.screenHeight);
			windowManager.addView(cloudWindow, cloudWindow.getWindowParams());
		}
	}

	public final void hideCloudWindow() {
		if (cloudWindow != null) {
			windowManager.removeView(cloudWindow);
			cloudWindow = null;
		}
	}

	public final void hideTopWindow() {
		if (topWindow != null) {
			windowManager.removeView(topWindow);
			topWindow = null;
		}
	}

	public final void updateSmallProgress() {
		if (smallWindow != null) {
			MemoryInfo memoryInfo = SizeFormatter.getMemoryInfo(context);
			// Memory in use as a truncated percentage; the cast to double keeps the division from
			// being integer division. For example, total 4000 and available 1000 give
			// 3000/4000*100 = 75.
			int progress = (int) ((double) (memoryInfo.total - memoryInfo.available) / memoryInfo.total * 100.0);
			smallWindow.setProgress(progress);
		}
	}

	/**
	 * True while the ball or the panel is shown; the pad, cloud and result windows do not count.
	 */
	public final boolean isWindowShowing() {
		return (smallWindow != null) || (bigWindow != null);
	}

	/**
	 * The ball is over the pad when its horizontal span meets the middle third of the pad width
	 * and its bottom edge is below the pad's top. For example, a 1080 px pad gives the zone
	 * 360..720. A ball at x = 700 with width 180 passes the horizontal tests, since 880 > 360 and
	 * 700 < 720, and still needs y + height > the pad's y.
	 */
	public final boolean isOverLauncher() {
		return (smallWindow != null) && (launcherWindow != null) && (smallWindow.getWindowParams().x + smallWindow.getWindowParams().width > launcherWindow.getIconWidth() / 3)
				&& (smallWindow.getWindowParams().x < launcherWindow.getIconWidth() / 3 * 2)
				&& (smallWindow.getWindowParams().y + smallWindow.getWindowParams().height > launcherWindow.getWindowParams().y);
	}
}
