/*
 * Shows and edits the reminder settings held in MyApplication.preferences. onCreate binds the
 * views, copies three stored flags into the selected state of their check images, and shows a
 * label for the stored reminder interval. Each click on a check image flips its stored flag and
 * shows the new value. The notification toggle also cancels the alarm through NotificationAlarm,
 * and reschedules it when enabled. The interval row opens a MessageDialog.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.MessageDialog;
import com.alterel.main.mode.NotificationAlarm;

public class MessageActivity extends BaseActivity {
	
	private ImageView notifiCheck,cleanCheck,storageCheck;
	private TextView intervalTime;
	/**
	 * intervalValues and intervalLabels are parallel arrays: entry i of one pairs with entry i of
	 * the other, so both must keep the same length and order.
	 */
	public static final int[] intervalValues = { 1 , 3 , 7 , 15 };
	public static final int[] intervalLabels = { R.string.every_few_days0 , R.string.every_few_days1 , R.string.every_few_days2 , R.string.every_few_days3 };
	public static final long[] sizeThresholds = { 50*1024*1024 , 100 *1024*1024 , 300*1024*1024 , 500*1024*1024 };
	
	
	/**
	 * Finds the index whose value equals the stored interval by a linear search. For example, a
	 * stored 7 matches index 2, so every_few_days2 is shown. If no value matches, the text is left
	 * as it was.
	 */
	public final void updateIntervalText(){
		for(int i=0;i<intervalValues.length;i++){
			if(MyApplication.preferences.getReminderInterval()==intervalValues[i]){
				intervalTime.setText(intervalLabels[i]);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_back:
			onBackPressed();
			break;
		case R.id.message_interval_view:
			new MessageDialog(this).showDialog();
			break;
		case R.id.message_clean_check:
			boolean cleanEnabled = !MyApplication.preferences.isCleanReminderEnabled();
			MyApplication.preferences.setCleanReminderEnabled(cleanEnabled);
			// The reminder clock is reset to now each time the clean toggle is flipped, whether it
			// is turned on or off.
			MyApplication.preferences.setLastReminderTime(System.currentTimeMillis());
			cleanCheck.setSelected(cleanEnabled);
			break;
		case R.id.message_storage_check:
			boolean storageEnabled = !MyApplication.preferences.isStorageReminderEnabled();
			MyApplication.preferences.setStorageReminderEnabled(storageEnabled);
			storageCheck.setSelected(storageEnabled);
			break;
		case R.id.message_notifi_check:
			boolean notifiEnabled = !MyApplication.preferences.isNotifyEnabled();
			notifiCheck.setSelected(notifiEnabled);
			MyApplication.preferences.setNotifyEnabled(notifiEnabled);
			if(notifiEnabled){
				// Cancels first, so any pending notification is cleared before a new one is
				// scheduled.
				NotificationAlarm.getInstance().cancelNotification();
				NotificationAlarm.getInstance().scheduleNotification();
			}else{
				NotificationAlarm.getInstance().cancelNotification();
				// Records that no notification is scheduled once the alarm has been cancelled.
				MyApplication.preferences.setNotificationScheduled(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		findViewById(R.id.message_back).setOnClickListener(this);
		findViewById(R.id.message_interval_view).setOnClickListener(this);
		intervalTime=(TextView)findViewById(R.id.message_interval_time);
		cleanCheck=(ImageView)findViewById(R.id.message_clean_check);
		storageCheck=(ImageView)findViewById(R.id.message_storage_check);
		notifiCheck=(ImageView)findViewById(R.id.message_notifi_check);
		cleanCheck.setOnClickListener(this);
		storageCheck.setOnClickListener(this);
		notifiCheck.setOnClickListener(this);
		cleanCheck.setSelected(MyApplication.preferences.isCleanReminderEnabled());
		storageCheck.setSelected(MyApplication.preferences.isStorageReminderEnabled());
		notifiCheck.setSelected(MyApplication.preferences.isNotifyEnabled());
		// Must run after intervalTime is bound above, because updateIntervalText writes into it.
		updateIntervalText();
	}

}
