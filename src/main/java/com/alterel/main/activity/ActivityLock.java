/*
 * Shows a pattern lock that either checks a drawn pattern against the stored password or records a
 * new one in two passes, a first drawing and then a confirming one. Each drawn pattern reaches
 * onPasswordInput, which switches on the lock state from the base class: 0 checks, 1 keeps the
 * first drawing and moves to 2, and 2 saves the pattern if it matches. Wrong checks add to the
 * application-wide MyApplication.lockErrorCount. Runnables posted on the message view take over
 * 800 ms after an error. The activity registers itself as the LockController callback, and
 * resetLock and showRetryCountdown implement that interface.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.ActivityBaseDeblock;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.LockCallback;
import com.alterel.main.util.LockController;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.LockPattern;
import com.alterel.main.view.LockPatternListener;

public class ActivityLock extends ActivityBaseDeblock implements LockCallback, LockPatternListener{
	private Handler handler = new Handler();
	private Vibrator vibrator;
	TextView messageView;
	private ImageView moreButton, iconView;
	LockPattern lockView;
	/**
	 * firstInput holds the set-mode drawing until the confirm pass. savedPassword is read once in
	 * onCreate.
	 */
	private String firstInput, savedPassword;
	PopupWindow popupWindow;
	/**
	 * Number of wrong checks before the message stops showing attempts left. With 5, the third
	 * wrong try shows 5 - 3 = 2.
	 */
	int maxErrorCount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		// Registered before any input is possible, so the controller can reach this screen from
		// the start.
		LockController.getInstance().setCallback(this);

		savedPassword = MyApplication.preferences.getPassword();

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		moreButton = (ImageView) findViewById(R.id.applock_more);
		iconView = (ImageView) findViewById(R.id.applock_icon);
		messageView = (TextView) findViewById(R.id.applock_message);
		lockView = (LockPattern) findViewById(R.id.applock_lockview);

		lockView.setPathVisible(MyApplication.preferences.isPatternVisible());
		lockView.setOnPatternListener(this);

		moreButton.setOnClickListener(this);

		// getAppInfo comes from the base class. On null the icon view keeps its layout default.
		AppInfoHolder info = getAppInfo();
		if(info != null) {
			iconView.setImageDrawable(info.getIcon());
		}

		// While a retry countdown runs, input stays off and no state message is set. Otherwise
		// lockMode 1 opens in set mode and any other value opens in check mode.
		if (LockController.getInstance().isCountingDown()) {
			lockView.setInputEnabled(false);
		} else {
			setLockState(lockMode == 1 ? 1 : 0);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops anything still queued on this handler so it cannot run against a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.applock_more:
			// The content is inflated again on every click, so the check icon always shows the
			// current noReminder value.
			View contentView = getLayoutInflater().inflate(R.layout.activity_lock_popupwindow, null);
			LinearLayout noReminderLayout = (LinearLayout) contentView.findViewById(R.id.lock_popwin_check);
			ImageView noReminderIcon = (ImageView) contentView.findViewById(R.id.lock_popwin_check_icon);
			noReminderIcon.setSelected(noReminder);
			LinearLayout forgetPassword = (LinearLayout) contentView.findViewById(R.id.lock_popwin_forget);

			// The window is built only once, sized to the measured width of the first layout it
			// got; later clicks show their newly inflated content in it.
			if (popupWindow == null) {
				noReminderLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				popupWindow = new PopupWindow(contentView, noReminderLayout.getMeasuredWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT, true);
			}

			popupWindow.setContentView(contentView);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);

			// Listeners are bound to the newly inflated views, because the old content was
			// replaced.
			noReminderLayout.setOnClickListener(new LockToggleListener(this, noReminderIcon));
			forgetPassword.setOnClickListener(new LockQuestionListener(this));

			// The popup is anchored top-right, 10 px in from the right edge, with its top at the
			// screen y of the more button's bottom edge.
			int[] location = new int[2];
			moreButton.getLocationOnScreen(location);
			popupWindow.showAtLocation(moreButton, Gravity.TOP | Gravity.RIGHT, 10, location[1] + moreButton.getHeight());
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 that comes back with RESULT_OK hides the app icon. Any other result
		// leaves the screen unchanged.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes each completed pattern and acts on it by the current lock state.
	 */
	@Override
	public final void onPasswordInput(String password) {
		switch (getLockState()) {
		case 0: // 验证
		{
			// On a match, the shared error count goes back to 0 and unlocked is set before
			// finishLock runs.
			if (password.equals(savedPassword)) {
				unlocked = true;
				MyApplication.lockErrorCount = 0;
				finishLock();
			} else {
				vibrator.vibrate(500);
				lockView.showError();
				// The count lives on MyApplication, so it carries across lock screens until a
				// success or resetLock clears it.
				MyApplication.lockErrorCount += 1;

				if (MyApplication.lockErrorCount < maxErrorCount) {
					messageView.setText(getString(R.string.lock_input_error_03, (maxErrorCount - MyApplication.lockErrorCount)));
				} else {
					messageView.setText(R.string.lock_input_error_02);
				}

				// The 800 ms delay keeps the error pattern and message on screen before
				// LockCheckRunnable runs.
				messageView.postDelayed(new LockCheckRunnable(this), 800);
			}
			break;
		}
		case 1: // 设置
		{
			// The first drawing is stored and the grid cleared, and the state moves to 2 so the
			// next pattern is taken as the confirmation.
			firstInput = password;
			lockView.clearPattern();
			setLockState(2);
			break;
		}
		case 2: // 确认
		{
			// A match saves the pattern as the password. A mismatch drops back to state 1, so both
			// drawings must be made again.
			if (password.equals(firstInput)) {
				lockView.clearPattern();
				ToastUtil.show(this, R.string.lock_input_success);
				MyApplication.preferences.setPassword(password);
				finishLock();
			} else {
				vibrator.vibrate(500);
				lockView.showError();
				setLockState(1);
				messageView.postDelayed(new LockResetRunnable(this), 800);
			}
			break;
		}
		}
	}

	@Override
	protected final void showStateMessage(int state) {
		switch (state) {
		case 0: {
			messageView.setText(R.string.lock_message_03);
			break;
		}
		case 1: {
			messageView.setText(R.string.lock_message_01);
			break;
		}
		case 2: {
			messageView.setText(R.string.lock_message_02);
			break;
		}
		}
	}

	@Override
	public final void resetLock() {
		MyApplication.lockErrorCount = 0;
		lockView.clearPattern();
		lockView.setInputEnabled(true);
		messageView.setText(R.string.lock_message_03);
		LockController.getInstance().stopCountdown();
	}

	@Override
	public final void showRetryCountdown(long millis) {
		// Integer division truncates, so 2500 ms shows 2 seconds.
		messageView.setText(getString(R.string.lock_input_retry, millis / 1000));
	}

	@Override
	public final void onWrongAttempt(int dotCount) {
		// Only patterns of fewer than 4 dots are rejected here. For example, a 3-dot pattern
		// vibrates, shows the error, and LockStateRunnable runs after 800 ms.
		if(dotCount < 4){
			vibrator.vibrate(500);
			lockView.showError();
			messageView.setText(R.string.lock_input_error_01);
			messageView.postDelayed(new LockStateRunnable(this), 800);
		}
	}
}
