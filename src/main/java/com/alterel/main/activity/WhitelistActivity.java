package com.alterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process whitelist: the installed apps with a check mark each; extra "type" 0 edits list 1 of the
 * NotificationCache, any other value list 2.
 */
public class WhitelistActivity extends BaseActivity {
	/**
	 * Filled by the load task; empty until then.
	 */
	List apps = new ArrayList();
	int listType;
	ListView listView;
	WhitelistAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist);
		// A missing extra gives 0, which edits list 1.
		listType = getIntent().getIntExtra("type", 0);
		findViewById(R.id.whitelist_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.whitelist_listView);
		// The adapter is set before the load starts, so the list shows empty until the apps
		// arrive.
		adapter = new WhitelistAdapter(this, this);
		listView.setAdapter(adapter);
		new WhitelistLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.whitelist_back) {
			finish();
		}
	}
}
