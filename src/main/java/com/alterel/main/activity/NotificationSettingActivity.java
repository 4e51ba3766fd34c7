/*
 * Controls the notification clean feature. A master switch is stored in MyApplication.preferences,
 * and a per-app list is loaded by NotificationSettingLoadTask; selecting an app adds it to
 * NotificationCache and deselecting removes it. onStart checks notification access each time the
 * screen comes back into view. The cover view is shown while the switch is off and hidden while it
 * is on. Turning the switch on without access opens the system notification listener settings.
 */
package com.alterel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.adapter.NotificationSettingAdapter;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.util.PermissionUtil;
import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView switchView;
	private View coverView;
	private ListView listView;
	NotificationSettingAdapter adapter; 
	List apps=new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_setting);
		findViewById(R.id.notification_setting_back).setOnClickListener(this);
		switchView=(ImageView)findViewById(R.id.notification_setting_switch);
		switchView.setOnClickListener(this);
		coverView=findViewById(R.id.notification_setting_cover);
		listView=(ListView)findViewById(R.id.notification_setting_listView);
		listView.setOnItemClickListener(this);
		adapter=new NotificationSettingAdapter(this, apps);
		listView.setAdapter(adapter);
		new NotificationSettingLoadTask(this).execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A stored true is checked against actual notification access. If access is missing, for
		// example after returning from settings without granting it, the switch, the cover and the
		// stored flag are all set back to off.
		if (MyApplication.preferences.isNotificationCleanEnabled()) {
			if (!PermissionUtil.hasNotificationAccess(this)) {
				switchView.setSelected(false);
				coverView.setVisibility(View.VISIBLE);
				MyApplication.preferences.setNotificationCleanEnabled(false);
			} else {
				switchView.setSelected(true);
				coverView.setVisibility(View.GONE);
				MyApplication.preferences.setNotificationCleanEnabled(true);
			}
		} else {
			switchView.setSelected(false);
			coverView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfoHolder info=(AppInfoHolder) apps.get(position);
		
		info.setSelected(!info.isSelected());
		if(info.isSelected()){
			// A selected app records the current time; deselecting sets the time back to 0 before
			// the app is removed from the cache.
			info.setTime(System.currentTimeMillis());
			NotificationCache.getInstance().addApp(info);
		} else {
			info.setTime(0);
			NotificationCache.getInstance().removeApp(info);
		}
		
		// Only rows on screen have child views, and a row's child index is its position minus the
		// first visible position. For example, position 12 with first visible row 9 is child 3.
		// Rows above the visible range are skipped.
		int visiblePos = listView.getFirstVisiblePosition();
        int offset = position - visiblePos;
        if (offset < 0) {
            return;
        }

        View v = listView.getChildAt(offset);
        adapter.updateItemView(v,position);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_setting_back:
			finish();
			break;
		case R.id.notification_setting_switch:
			switchView.setSelected(!switchView.isSelected());
			coverView.setVisibility(switchView.isSelected() ? View.GONE : View.VISIBLE);
			// Access is checked only when turning the switch on. The flag below is stored from the
			// switch state even before access is granted, and onStart turns it off again if access
			// is still missing.
			if (switchView.isSelected()) {
				if (!PermissionUtil.hasNotificationAccess(this)) {
					try {
						Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
						// Starts the settings screen only if some activity can handle the action;
						// otherwise it only logs.
						if (intent.resolveActivity(getPackageManager()) != null) {
							startActivity(intent);
						} else {
							LogUtil.debug("Util", "openNotificationAccess：没有该通知权限界面");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
			MyApplication.preferences.setNotificationCleanEnabled(switchView.isSelected());
			break;
		}
	}
}
