/*
 * Checks that the whitelist screen lists the installed apps, stores the checked ones in the first
 * list of NotificationCache, and shows them first when reopened. Setup installs three apps and
 * sends AsyncTask work to a paused executor. open() starts the screen, runs the queued load,
 * delivers its result on the main looper, then lays out the ListView so row() can find the rows as
 * child views. The single test checks two apps, reopens the screen, then unchecks one and reads
 * the stored list after each step.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.TestUtil;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActivityTest {
	private Context app;
	/**
	 * AsyncTask jobs queue here and run only when runAll is called, so the app list loads at a
	 * known point inside open().
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void installApps() {
		app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(background);
		TestUtil.installApp("com.example.alpha", "Alpha");
		TestUtil.installApp("com.example.beta", "Beta");
		TestUtil.installApp("com.example.gamma", "Gamma");
	}

	private ListView open() {
		Intent intent = new Intent(app, WhitelistActivity.class).putExtra("type", 0);
		WhitelistActivity activity = Robolectric.buildActivity(WhitelistActivity.class, intent).setup().get();
		// The background load must run before the main looper is idled, because idling is what
		// delivers the load's result to the list; in the other order the adapter would still be
		// empty.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.whitelist_listView);
		// Without an exact measure and layout the ListView creates no child views, getChildCount
		// stays 0 and row() throws; the test relies on the 2000-pixel height holding all three
		// rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	/**
	 * Only laid-out children are searched, so a row that is scrolled off or not yet laid out ends
	 * in an AssertionError, not null.
	 */
	private View row(ListView list, String pkg) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (pkg.equals(((TextView) row.findViewById(R.id.whitelist_item_pkg)).getText().toString()))
				return row;
		}
		throw new AssertionError("no row for " + pkg);
	}

	@Test
	public void checkedAppsAreKeptNewestFirst() throws Exception {
		ListView list = open();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Alpha", ((TextView) row(list, "com.example.alpha").findViewById(R.id.whitelist_item_name)).getText().toString());
		assertFalse(row(list, "com.example.beta").findViewById(R.id.whitelist_item_check).isSelected());

		row(list, "com.example.beta").findViewById(R.id.whitelist_item_check).performClick();
		// Spaces the two clicks apart in time, so the newest-first order checked after reopening
		// (gamma before beta) does not rest on two equal timestamps.
		Thread.sleep(10);
		row(list, "com.example.gamma").findViewById(R.id.whitelist_item_check).performClick();
		assertTrue(row(list, "com.example.beta").findViewById(R.id.whitelist_item_check).isSelected());
		List stored = NotificationCache.getInstance().getList1();
		assertEquals(2, stored.size());

		// Reopened: the checked apps come first, the latest checked on top, and keep their marks.
		list = open();
		assertEquals("com.example.gamma", ((AppInfoHolder) list.getAdapter().getItem(0)).getPackageName());
		assertEquals("com.example.beta", ((AppInfoHolder) list.getAdapter().getItem(1)).getPackageName());
		assertTrue(row(list, "com.example.gamma").findViewById(R.id.whitelist_item_check).isSelected());
		assertFalse(row(list, "com.example.alpha").findViewById(R.id.whitelist_item_check).isSelected());

		// Unchecking takes the app off the stored list.
		row(list, "com.example.gamma").findViewById(R.id.whitelist_item_check).performClick();
		// Of the two stored apps, gamma was just unchecked, which leaves beta as the only entry.
		assertEquals(1, NotificationCache.getInstance().getList1().size());
		assertEquals("com.example.beta", ((AppInfoHolder) NotificationCache.getInstance().getList1().get(0)).getPackageName());
	}
}
