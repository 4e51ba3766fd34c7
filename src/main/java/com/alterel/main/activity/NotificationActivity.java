/*
 * Shows stored notifications in a list and reloads them whenever ListenerRegistry broadcasts a
 * change. The activity registers as a listener in onCreate and removes itself in onDestroy. Each
 * change runs a new NotificationLoadTask, and one also runs at startup. Tapping an entry removes
 * it from NotificationCache, deletes its stored file, notifies all listeners and then opens the
 * app that posted it.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.adapter.NotificationAdapter;
import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.model.NotificationItem;
import com.alterel.main.mode.ListenerRegistry;
import com.alterel.main.mode.OnChangeListener;
import com.alterel.main.mode.cache.NotificationCache;
import com.lb.library.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		OnChangeListener {
	
	private ListView listView;
	NotificationAdapter adapter; 
	/**
	 * The adapter is constructed with this same list.
	 */
	List notifications=new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_main);
		ListenerRegistry.getInstance().addListener(this);
		findViewById(R.id.notification_back).setOnClickListener(this);
		findViewById(R.id.notification_setting).setOnClickListener(this);
		listView=(ListView)findViewById(R.id.notification_listView);
		listView.setEmptyView(findViewById(R.id.notification_empty));
		listView.setOnItemClickListener(this);
		adapter=new NotificationAdapter(this, notifications);
		listView.setAdapter(adapter);
		// The first load goes through the same path that later change events use.
		onChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ListenerRegistry.getInstance().removeListener(this);
	}

	@Override
	public final void onChanged() {
		new NotificationLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_back:
			finish();
			break;
		case R.id.notification_setting:
			startActivity(new Intent(this,NotificationSettingActivity.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NotificationItem item=(NotificationItem) notifications.get(position);
		final ListenerRegistry registry = ListenerRegistry.getInstance();
		// The entry is removed from the cache and its file deleted before listeners are notified,
		// so every listener, this activity included, hears about the change only after the entry
		// is gone.
		NotificationCache.getInstance().removeNotification(item);
		FileUtil.delete(new File(item.filePath));
		registry.notifyListeners();
		// The package may have been uninstalled since the notification was stored
		Intent launchIntent = getPackageManager().getLaunchIntentForPackage(item.packageName);
		if (launchIntent != null) {
			startActivity(launchIntent);
		}
	}

}
