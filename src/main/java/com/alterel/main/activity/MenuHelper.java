/*
 * Each call to refresh builds one drawer row per entry of two parallel arrays: a screen class and
 * its title. release empties the drawer. Each row's listener captures its own screen class, closes
 * the remembered drawer view, then starts that screen.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

/**
 * Fills the home screen's drawer with the screens that nothing else opens; a row closes the
 * drawer and opens its screen.
 */
final class MenuHelper {
	/**
	 * SCREENS and TITLES are matched by index, and the loop walks SCREENS.length. An entry added
	 * to one array must be added to the other at the same position.
	 */
	private static final Class<?>[] SCREENS = { FileActivity.class, NotificationActivity.class,
			EquipmentActivity.class, BrowserActivity.class, SettingsActivity.class };
	private static final int[] TITLES = { R.string.menu_file, R.string.menu_notification, R.string.menu_equipment,
			R.string.menu_browser, R.string.menu_settings };

	private final ActivityMain activity;
	private final DrawerLayout drawerLayout;
	private LinearLayout menuLayout;

	MenuHelper(ActivityMain activity, DrawerLayout drawerLayout) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
	}

	void refresh(final LinearLayout menuLayout) {
		this.menuLayout = menuLayout;
		// The drawer is cleared first, so repeated refresh calls do not stack duplicate rows.
		menuLayout.removeAllViews();
		for (int i = 0; i < SCREENS.length; i++) {
			TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.main_menu_item, menuLayout, false);
			row.setText(TITLES[i]);
			final Class<?> screen = SCREENS[i];
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					drawerLayout.closeDrawer(menuLayout);
					activity.startActivity(new Intent(activity, screen));
				}
			});
			menuLayout.addView(row);
		}
	}

	void release() {
		if (menuLayout != null) {
			menuLayout.removeAllViews();
		}
	}
}
