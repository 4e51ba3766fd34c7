/*
 * Runs the home screen: five feature tiles, a circular progress view and a side drawer menu. Tile
 * clicks carry their index to MainClickListener, and openItem maps that index to a feature
 * activity. The progress view calls back through MainViewCallback to open the speed, deep clean
 * and cooling screens. On creation the screen may show FileDeleteDialog2 for the clean reminder or
 * for low storage. Battery updates refresh memory, storage and temperature only between onStart
 * and onStop.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BasePowerActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.FileDeleteDialog2;
import com.alterel.main.model.BatteryInfo;
import com.alterel.main.model.MemoryInfo;
import com.alterel.main.util.DeviceInfo;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.view.CircleProgressView;
import com.alterel.main.view.MainViewCallback;
import com.ijoysoft.ad.AdManager;
import com.lb.library.DensityUtil;
import com.lb.library.LogUtil;

public class ActivityMain extends BasePowerActivity implements MainViewCallback {
	private DrawerLayout drawerLayout;
	private CircleProgressView progressView;
	private MenuHelper menuHelper;
	private LinearLayout menuLayout;
	/**
	 * These three arrays run in parallel. Index i is one tile's view, icon and title, and it is
	 * also the index passed to MainClickListener.
	 */
	private final int[] itemIds = { R.id.main_item_01, R.id.main_item_02, R.id.main_item_03, R.id.main_item_04, R.id.main_item_05 };
	private final int[] itemIcons = { R.drawable.home_speed, R.drawable.home_rubbish, R.drawable.home_cooling, R.drawable.home_saftware,
			R.drawable.home_power };
	private final int[] itemTitles = { R.string.home_accelerator, R.string.home_cleaning, R.string.home_cooling,
			R.string.home_appmanager, R.string.home_powersaving };
	/**
	 * Set in onStart and cleared in onStop, so onBatteryChanged skips its work while the screen is
	 * hidden.
	 */
	private boolean visible = true;

	// Opens the feature screen that belongs to the home item at the given index
	static void openItem(ActivityMain main, int index) {
		// The cases follow the itemIds order, so tile i opens case i. Indexes outside 0 to 4 do
		// nothing.
		switch (index) {
		case 0:
			main.startActivity(new Intent(main, SpeedActivity.class));
			break;
		case 1:
			main.startActivity(new Intent(main, RubbishActivity.class));
			break;
		case 2:
			main.startActivity(new Intent(main, CoolingActivity.class));
			break;
		case 3:
			main.startActivity(new Intent(main, SaftwareActivity.class));
			break;
		case 4:
			main.startActivity(new Intent(main, PowerActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		mainLayout.findViewById(R.id.main_menu).setOnClickListener(this);
		progressView = (CircleProgressView) mainLayout.findViewById(R.id.main_progressView);
		progressView.setCallback(this);

		for (int i = 0; i < itemIds.length; i++) {
			// Every tile uses the same child ids for its image and text, so one lookup pattern
			// fills all five.
			View view = mainLayout.findViewById(itemIds[i]);
			ImageView imageView = (ImageView) view.findViewById(R.id.content_item_image);
			TextView textView = (TextView) view.findViewById(R.id.content_item_text);
			imageView.setImageResource(itemIcons[i]);
			textView.setText(itemTitles[i]);
			view.setOnClickListener(new MainClickListener(this, i));
		}

		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) menuLayout.getLayoutParams();
		// Sets the drawer width to 280 dp in pixels. At a density of 2.0 that is 560 px.
		params.width = DensityUtil.dp2px(this, 280.0F);
		menuLayout.setLayoutParams(params);

		menuHelper = new MenuHelper(this, drawerLayout);
		// Filled once here, and filled again before each opening in onClick, so the menu shows
		// current values.
		menuHelper.refresh(menuLayout);

		if (MyApplication.preferences.isCleanReminderEnabled()) {
			long deleteTime = MyApplication.preferences.getLastReminderTime();
			// The first launch with reminders on only records the start time. Returning here also
			// skips the storage check and the banner on that launch.
			if (deleteTime == 0) {
				MyApplication.preferences.setLastReminderTime(System.currentTimeMillis());
				return;
			} else {
				// Computed in long, so long intervals don't overflow. For example, 7 days gives
				// 604800000 ms.
				long time = MyApplication.preferences.getReminderInterval() * 24L * 60 * 60 * 1000;
				// Once the elapsed time reaches the interval, the dialog is shown in mode 0.
				if (System.currentTimeMillis() - deleteTime >= time) {
					FileDeleteDialog2 dialog = new FileDeleteDialog2(this, 0);
					dialog.showDialog();
				}
			}
		}

		if (MyApplication.preferences.isStorageReminderEnabled()) {
			MemoryInfo romInfo = SizeFormatter.getStorageInfo(this);
			// The threshold is 100 × 8 × 1024 × 1024 = 838,860,800. That fits in int, and it is
			// compared with available in whatever unit SizeFormatter returns.
			if (romInfo.available <= 100 * 8 * 1024 * 1024) {
				FileDeleteDialog2 dialog = new FileDeleteDialog2(this, 2);
				dialog.showDialog();
			}
		}
		
       AdManager.getInstance().showBanner(this, (ViewGroup) findViewById(R.id.main_adv_banner_layout));
        
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The StatsAgent pause and resume calls are paired with the activity lifecycle.
		com.analytics.agent.StatsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.StatsAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		visible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		visible = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the menu helper after the activity is torn down.
		menuHelper.release();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first. Only with the drawer closed does it show the exit
		// dialog, which gets a MainRefreshRunnable.
		if (drawerLayout.isDrawerOpen(menuLayout)) {
			drawerLayout.closeDrawer(menuLayout);
		} else {
            AdManager.getInstance().showExitDialog(this, new MainRefreshRunnable(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menu: {
			if (drawerLayout.isDrawerOpen(menuLayout)) {
				drawerLayout.closeDrawer(menuLayout);
			} else {
				menuHelper.refresh(menuLayout);
				drawerLayout.openDrawer(menuLayout);
			}
			break;
		}
		}
	}

	@Override
	public final void openSpeed() {
		startActivity(new Intent(this, SpeedActivity.class));
	}

	@Override
	public final void openDeepClean() {
		startActivity(new Intent(this, DeepCleanActivity.class));
	}

	@Override
	public final void openCooling() {
		startActivity(new Intent(this, CoolingActivity.class));
	}

	@Override
	public final void onBatteryChanged(BatteryInfo batteryInfo) {
		if (visible) {
			MemoryInfo memoryInfo = SizeFormatter.getMemoryInfo(this);
			MemoryInfo romInfo = SizeFormatter.getStorageInfo(this);
			int ambientTemperature = DeviceInfo.getCpuTemperature();
			if (ambientTemperature > 0) {
				progressView.setData(memoryInfo, romInfo, ambientTemperature);
			} else if (batteryInfo != null) {
				LogUtil.debug("ActivityMain", "电池温度：" + batteryInfo.getTemperature());
				progressView.setData(memoryInfo, romInfo, batteryInfo.getTemperature() / 10);
			}
		}
	}
}
