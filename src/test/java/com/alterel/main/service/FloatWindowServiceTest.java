/*
 * Drives FloatWindowService's floating windows (the ball, the quick panel, the launch pad and the
 * top message) through touches and by moving the main looper's clock forward. Each window is found
 * among the views that the shadow window manager holds. Setup fixes memory at 1000 MB free of 4000
 * MB and queues AsyncTask work on a paused executor, so the junk scan runs only when a test calls
 * runAll. tearDown destroys any service a test left running.
 */
package com.alterel.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.TestUtil;
import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.SettingsActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.floatwindow.FloatBigWindow;
import com.alterel.main.activity.floatwindow.FloatLauncherWindow;
import com.alterel.main.activity.floatwindow.FloatSmallWindow;
import com.alterel.main.activity.floatwindow.FloatTopWindow;
import com.alterel.main.view.CustomRoundProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {
	private Application app;
	private ServiceController<FloatWindowService> service;
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 3000 MB used out of 4000 MB is 75 percent, the value the ball's progress bar shows in
		// the first test.
		memory.totalMem = 4000L * 1024 * 1024;
		memory.availMem = 1000L * 1024 * 1024;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
	}

	@After
	public void tearDown() {
		// A test that destroys the service itself sets the field to null, so the service is not
		// destroyed a second time here.
		if (service != null)
			service.destroy();
	}

	private void start() {
		// The service is only created, not started with a command; idling the looper then runs the
		// work it posted, which adds the ball.
		service = Robolectric.buildService(FloatWindowService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<View> windows() {
		// These are the views currently added to the window manager, one per floating window that
		// is showing.
		return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/**
	 * Returns the first window of the given type, or null when none of that type is showing.
	 */
	private <T extends View> T window(Class<T> type) {
		for (View view : windows())
			if (type.isInstance(view))
				return type.cast(view);
		return null;
	}

	private void touch(View view, int action, float x, float y) {
		// Down time and event time are both 0 and meta state is 0; the event is recycled once
		// dispatched.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void ballShowsRamUseAndTapOpensQuickPanel() {
		// With desktop mode off, the ball is shown without a launcher being in front, unlike in
		// the desktop-mode test.
		MyApplication.preferences.setDesktopEnabled(false);
		start();
		FloatSmallWindow ball = window(FloatSmallWindow.class);
		assertEquals(75, ((CustomRoundProgressBar) ball.findViewById(R.id.float_window_progressbar)).getProgress());

		// Dragged and let go away from the launch pad, it snaps to the nearer edge, which is kept.
		touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ball, MotionEvent.ACTION_MOVE, 60, 100);
		touch(ball, MotionEvent.ACTION_UP, 60, 100);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
		// Released at x 60, near the left, the ball snaps to x 0, and its position is stored as
		// "x,y".
		assertEquals(0, params.x);
		assertEquals("0," + params.y, MyApplication.preferences.getSmallWindowPosition());
		assertEquals(View.GONE, ball.findViewById(R.id.float_window_rocket).getVisibility());

		// A down and up with no move between them counts as a tap, which swaps the ball for the
		// quick panel.
		touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ball, MotionEvent.ACTION_UP, 10, 10);
		assertNull(window(FloatSmallWindow.class));
		FloatBigWindow panel = window(FloatBigWindow.class);
		assertEquals(app.getString(R.string.home_cleaning), ((TextView) panel.findViewById(R.id.float_big_item_01)
				.findViewById(R.id.float_big_item_text)).getText().toString());

		// The junk shortcut opens the junk clean and closes the panel.
		panel.findViewById(R.id.float_big_item_01).findViewById(R.id.float_big_item_view).performClick();
		// getNextStartedActivity removes the intent it returns, so the later check reads the next
		// start.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(RubbishActivity.class.getName(), started.getComponent().getClassName());
		assertNull(window(FloatBigWindow.class));

		// The service brings the ball back; the settings button of the panel opens Settings.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ball = window(FloatSmallWindow.class);
		touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
		touch(ball, MotionEvent.ACTION_UP, 10, 10);
		window(FloatBigWindow.class).findViewById(R.id.float_big_setting).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Destroying the service removes every window; the field is cleared so tearDown skips it.
		service.destroy();
		service = null;
		assertTrue(windows().isEmpty());
	}

	/**
	 * A launcher is registered as the home activity, and usage stats say a game came to the front
	 * 2 s ago. Desktop mode is on by default, so no ball is shown at start.
	 */
	@Test
	public void desktopModeShowsTheBallOnlyOverTheLauncher() {
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.example.launcher";
		home.activityInfo.name = "Home";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
		shadowOf(usage).addEvent("com.example.game", System.currentTimeMillis() - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
		assertTrue(MyApplication.preferences.isDesktopEnabled());

		start();
		assertNull(window(FloatSmallWindow.class));

		// This event, 1 ms old, is newer than the game's, which makes the launcher the latest app
		// in front.
		shadowOf(usage).addEvent("com.example.launcher", System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
		// 600 ms of looper time lets the service check the foreground app again and add the ball.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(window(FloatSmallWindow.class) != null);
	}

	@Test
	public void droppedOnTheLaunchPadTheRocketCleansJunk() throws Exception {
		// Installing the game gives the file under Android/data/com.example.game/cache an app that
		// owns it.
		TestUtil.installApp("com.example.game", "Game");
		File root = Environment.getExternalStorageDirectory();
		File cache = new File(root, "Android/data/com.example.game/cache/img.bin");
		File temp = new File(root, "Download/setup.tmp");
		File log = new File(root, "logs/app.log");
		File photo = new File(root, "DCIM/photo.jpg");
		for (File file : new File[] { cache, temp, log, photo }) {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Each file gets 1000 bytes. The photo is the only file expected to survive the clean,
			// and the empty folder is expected to go.
			out.write(new byte[1000]);
			out.close();
		}
		File empty = new File(root, "DCIM/empty");
		empty.mkdirs();

		MyApplication.preferences.setDesktopEnabled(false);
		start();
		FloatSmallWindow ball = window(FloatSmallWindow.class);
		// Screen size sets the drag points: the middle of the screen, then 10 pixels above the
		// bottom, where the launch pad is dropped on.
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;

		// Dragging turns the ball into the rocket and shows the launch pad; it is dropped on the pad.
		touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
		// Moving to the middle turns the ball into the rocket and adds the launch pad window.
		touch(ball, MotionEvent.ACTION_MOVE, width / 2f, height / 2f);
		assertTrue(ball.findViewById(R.id.float_window_rocket).getVisibility() == View.VISIBLE);
		assertTrue(window(FloatLauncherWindow.class) != null);
		touch(ball, MotionEvent.ACTION_MOVE, width / 2f, height - 10);
		touch(ball, MotionEvent.ACTION_UP, width / 2f, height - 10);
		assertNull(window(FloatLauncherWindow.class));

		// The rocket flies up; the ball goes 4 s later, here before the junk scan ends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertTrue(((WindowManager.LayoutParams) ball.getLayoutParams()).y < 0);
		// 4 s on, the ball that flew up is no longer the one showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertTrue(window(FloatSmallWindow.class) != ball);
		// The scan runs only here, after the ball has gone, so its result is still waiting on the
		// main looper.
		background.runAll();
		// Up to the task's result, not the message's 4 s fade, which idle() would play to its end.
		while (window(FloatTopWindow.class) == null)
			shadowOf(Looper.getMainLooper()).runOneTask();
		FloatTopWindow top = window(FloatTopWindow.class);
		// The expected text is the resource formatted with 4; four entries are removed below: the
		// cache file, the .tmp file, the .log file and the empty folder.
		assertEquals(app.getString(R.string.float_window_top_clean, 4),
				((TextView) top.findViewById(R.id.float_top_message)).getText().toString());
		assertFalse(cache.exists());
		assertFalse(temp.exists());
		assertFalse(log.exists());
		assertFalse(empty.exists());
		assertTrue(photo.exists());
		assertTrue(MyApplication.preferences.getLastCleanTime() > 0);

		// The message goes after its 4 s fade.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertNull(window(FloatTopWindow.class));
	}
}
