/*
 * A settings screen with two toggles and links to other screens. The desktop toggle flips a stored
 * preference directly. The float window toggle also starts or stops FloatWindowService; when usage
 * access is needed but missing, it first shows a permission dialog and sets
 * awaitingUsagePermission. onStart then settles the toggle each time the screen becomes visible:
 * it forces the window off while access is still missing, turns it on if a request was pending,
 * and otherwise restarts the service from the saved preference.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.AppLockPermissionView;
import com.alterel.main.activity.dialog.FileScanDialog;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.service.FloatWindowService;
import com.alterel.main.util.PermissionUtil;

public class SettingsActivity extends BaseActivity {

	private TextView processCountText;
	private ImageView windowCheckView;
	private ImageView desktopCheckView;

	/**
	 * Set when the usage access dialog was shown for the float window switch.
	 */
	private boolean awaitingUsagePermission;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View clickView) {
		// Only the desktop case uses this value; it ends up as the negation of the stored flag.
		boolean checked = true;
		switch (clickView.getId()) {
		case R.id.settings_back:
			onBackPressed();
			break;
		case R.id.settings_desktop_check:
			if (MyApplication.preferences.isDesktopEnabled()) {
				checked = false;
			}
			desktopCheckView.setSelected(checked);
			MyApplication.preferences.setDesktopEnabled(checked);
			break;
		case R.id.settings_window_check:
			if (MyApplication.preferences.isFloatWindowEnabled()) {
				// Turning it off also drops a pending request, so onStart keeps it off.
				awaitingUsagePermission = false;
				windowCheckView.setSelected(false);
				MyApplication.preferences.setFloatWindowEnabled(false);
				stopService(new Intent(this, FloatWindowService.class));
			} else {
				// Usage access is required only where the platform supports usage stats and the
				// settings screen for it exists. Otherwise, or once access is granted, the window
				// turns on at once.
				if ((!PermissionUtil.isUsageStatsSupported()) || (!PermissionUtil
						.isActionAvailable(this, "android.settings.USAGE_ACCESS_SETTINGS"))
						|| (PermissionUtil.hasUsageAccess(this))) {
					windowCheckView.setSelected(true);
					MyApplication.preferences.setFloatWindowEnabled(true);
					startService(new Intent(this, FloatWindowService.class));
				} else {
					awaitingUsagePermission = true;
					// The toggle is left unchanged here; the next onStart turns the window on if
					// access has been granted by then.
					new AppLockPermissionView(this).show();
				}
			}
			break;
		case R.id.settings_bigfile_view:
			new FileScanDialog(this).show();
			break;
		case R.id.settings_process_view:
			Intent whitelistIntent = new Intent(this, WhitelistActivity.class);
			whitelistIntent.putExtra("type", 0);
			startActivity(whitelistIntent);
			break;
		case R.id.settings_message_view:
			startActivity(new Intent(this, MessageActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_settings);
		findViewById(R.id.settings_back).setOnClickListener(this);
		findViewById(R.id.settings_message_view).setOnClickListener(this);
		findViewById(R.id.settings_bigfile_view).setOnClickListener(this);
		findViewById(R.id.settings_process_view).setOnClickListener(this);
		processCountText = ((TextView) findViewById(R.id.settings_process_number));
		windowCheckView = ((ImageView) findViewById(R.id.settings_window_check));
		desktopCheckView = ((ImageView) findViewById(R.id.settings_desktop_check));
		windowCheckView.setOnClickListener(this);
		desktopCheckView.setOnClickListener(this);
		// The window toggle is set in onStart, which runs after onCreate, so only the desktop
		// toggle is set here.
		desktopCheckView.setSelected(MyApplication.preferences.isDesktopEnabled());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shows the number of apps on the process whitelist (list 1), refreshed each time the
		// screen becomes visible.
		processCountText.setText(
				new StringBuilder("").append(NotificationCache.getInstance().getList1().size())
						.toString());
		// Order matters here: missing access wins over a pending request. A request that is still
		// unanswered therefore leaves the window off, with the flag still set for a later start.
		if ((PermissionUtil.isUsageStatsSupported()) && (PermissionUtil
				.isActionAvailable(this, "android.settings.USAGE_ACCESS_SETTINGS"))
				&& (!PermissionUtil.hasUsageAccess(this))) {
			windowCheckView.setSelected(false);
			MyApplication.preferences.setFloatWindowEnabled(false);
		} else if (awaitingUsagePermission) {
			awaitingUsagePermission = false;
			windowCheckView.setSelected(true);
			MyApplication.preferences.setFloatWindowEnabled(true);
			startService(new Intent(this, FloatWindowService.class));
		} else {
			// Writes the stored value back unchanged and starts the service if it is enabled, so
			// the window follows the preference each time the screen starts.
			boolean state = MyApplication.preferences.isFloatWindowEnabled();
			windowCheckView.setSelected(state);
			MyApplication.preferences.setFloatWindowEnabled(state);
			if (state) {
				startService(new Intent(this, FloatWindowService.class));
			}
		}
	}
}
