/*
 * Steps PowerActivity through its stages: a battery level screen, a scan started from
 * level_button, a grid of running apps to close, and a completion screen. AsyncTask work goes into
 * a PausedExecutorService, so queued tasks run only when runTasks calls runAll. This lets a test
 * act while a scan is still pending. idle and idleFor advance the main looper for posted UI work
 * and timed animations. Running apps are seeded through SpeedActivityTest.runningApps, and the
 * static MyApplication.powerScanning flag is reset before each test.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.CleanTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PowerActivityTest {

	private final Context context = org.robolectric.RuntimeEnvironment.getApplication();
	private final PausedExecutorService executor = new PausedExecutorService();
	private PowerActivity activity;

	@Before
	public void setUp() {
		// powerScanning is static, so a value left by an earlier test would carry over into the
		// next activity.
		MyApplication.powerScanning = false;
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void tearDown() {
		// shutdownNow drops tasks that never ran, so they cannot outlive the test.
		executor.shutdownNow();
	}

	private void start() {
		activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
		// The broadcast is sent after setup so the running activity's receiver gets it; level 50
		// of scale 100 shows as "50%".
		context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void runTasks() {
		executor.runAll();
		idle();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	/** Stage 0 -> scan (fade-in, then the scan task is queued). */
	private void startScan() {
		activity.findViewById(R.id.level_button).performClick();
		// idleFor advances the looper clock by 1100 ms so delayed callbacks run. The scan itself
		// waits in the executor until runTasks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void levelStageShowsBatteryLevelAndTimeLeft() {
		start();
		String text = text(R.id.level_progressBar).getText().toString();
		assertTrue(text, text.startsWith("50%"));
		// At 50% the label ends with the time left, which is expected to equal formatTime of 300f.
		assertTrue(text, text.endsWith(CleanTimeUtils.formatTime(context, 300f)));
	}

	@Test
	public void savingClosesTheSelectedAppsAndShowsTheTimeGained() {
		// Both apps appear in the grid and the message counts 2, so both start selected.
		SpeedActivityTest.runningApps("com.example.drain", "com.example.keep");
		start();
		startScan();
		runTasks();
		GridView grid = (GridView) activity.findViewById(R.id.list_gridView);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(context.getString(R.string.saving_list_message, 2), text(R.id.list_message).getText().toString());
		// uncheck the second app, then optimize
		View second = grid.getAdapter().getView(1, null, grid);
		// The lock toggle deselects the second app. ShadowActivityManager's getBackgroundPackage
		// then reports the last package killed, which is only the selected one.
		second.findViewById(R.id.speed_item_lock).performClick();
		activity.findViewById(R.id.list_button).performClick();
		runTasks();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("com.example.drain", shadowOf(am).getBackgroundPackage());
		// The saving time is stored, so isCleanDue is false; with one app closed, the gain shown
		// is formatted from 60f.
		assertFalse(CleanTimeUtils.isCleanDue(MyApplication.preferences.getPowerSavingTime()));
		assertEquals(context.getString(R.string.saving_complete_extend_time, CleanTimeUtils.formatTime(context, 60f)),
				text(R.id.complete_time).getText().toString());
	}

	@Test
	public void recentSavingOrNothingRunningShowsOptimized() {
		// No running apps are seeded at this point, so the scan finds nothing: the result reads
		// optimized and complete_time is hidden.
		start();
		startScan();
		runTasks();
		assertEquals(context.getString(R.string.optimized), text(R.id.complete_message).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.complete_time).getVisibility());

		SpeedActivityTest.runningApps("com.example.drain");
		// A saving time of now makes the next scan skip straight to completion without running any
		// task, so no scan progress bar exists.
		MyApplication.preferences.setPowerSavingTime(System.currentTimeMillis());
		start();
		startScan();
		assertEquals(context.getString(R.string.optimized), text(R.id.complete_message).getText().toString());
		assertNull(activity.findViewById(R.id.scan_progressBar));
	}

	@Test
	public void nothingSelectedAsksToSelectAndBackReturnsToLevel() {
		SpeedActivityTest.runningApps("com.example.drain");
		start();
		startScan();
		runTasks();
		GridView grid = (GridView) activity.findViewById(R.id.list_gridView);
		// Unchecking the only app leaves nothing selected. The button then queues no task (runAll
		// returns 0) and shows a toast instead.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.speed_item_lock).performClick();
		activity.findViewById(R.id.list_button).performClick();
		assertTrue(executor.runAll() == 0);
		assertEquals(context.getString(R.string.saving_list_selected), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		idle();
		assertNotNull(activity.findViewById(R.id.level_button));
	}

	@Test
	public void backDuringScanAsksAndConfirmCancelsIt() {
		SpeedActivityTest.runningApps("com.example.drain");
		start();
		startScan();
		// The flag is true while the scan task is queued but has not run.
		assertTrue(MyApplication.powerScanning);
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming closes the dialog. The queued tasks, run afterwards, clear the flag and go to
		// completion without listing apps.
		dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
		assertFalse(dialog.isShowing());
		runTasks();
		assertFalse(MyApplication.powerScanning);
		// the cancelled scan found nothing and never lists apps
		assertNull(activity.findViewById(R.id.list_gridView));
		assertEquals(context.getString(R.string.optimized), text(R.id.complete_message).getText().toString());
	}
}
