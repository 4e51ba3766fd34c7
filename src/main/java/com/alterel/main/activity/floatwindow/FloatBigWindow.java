/*
 * Full-screen dimmed panel that opens when the floating ball is tapped. It inflates a layout with
 * four action items and a settings button, sizes a centered content box from the screen size, and
 * builds window parameters that cover the whole screen. Each clickable view gets an
 * ItemClickListener that carries an index; that listener starts the matching activity and closes
 * the panel through FloatManager. The back key also closes the panel. FloatManager creates it and
 * adds it with getWindowParams().
 */
package com.alterel.main.activity.floatwindow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.util.PermissionUtil;
import com.lb.library.DensityUtil;

public final class FloatBigWindow extends LinearLayout {
	/**
	 * The three arrays are parallel: index i gives the item's view id, icon and title, and the
	 * same i is the index ItemClickListener switches on. Reordering one array without the others
	 * pairs a label with the wrong activity.
	 */
	private final int[] itemIds = { R.id.float_big_item_01, R.id.float_big_item_02, R.id.float_big_item_03, R.id.float_big_item_04 };
	private final int[] itemIcons = { R.drawable.home_rubbish, R.drawable.home_speed, R.drawable.home_saftware, R.drawable.home_cooling };
	private final int[] itemTitles = { R.string.home_cleaning, R.string.home_accelerator, R.string.home_appmanager, R.string.home_cooling };

	/**
	 * Package-visible so ItemClickListener can start activities from it.
	 */
	Context context;

	private int screenWidth;
	private int screenHeight;

	private int contentWidth;
	private int contentHeight;

	private LinearLayout backgroundView;
	private LinearLayout contentView;

	private WindowManager.LayoutParams windowParams;

	public FloatBigWindow(Context context, int width, int height) {
		super(context);
		this.context = context;

		this.screenWidth = width;
		this.screenHeight = height;

		if (PermissionUtil.isTablet(context)) {

			// On a tablet the box is two thirds of the screen width, and its height is five sixths
			// of that width, truncated by integer division. For example, width 1200 gives 1200/3*2
			// = 800 and 800/6*5 = 665.
			this.contentWidth = (screenWidth / 3 * 2);
			this.contentHeight = (contentWidth / 6 * 5);
		} else {
			// On a phone the box is the full width less a 30dp margin, with the same ratio. For
			// example, 1080 px less 90 px gives 990, and 990/6*5 = 825.
			contentWidth = screenWidth - DensityUtil.dp2px(context, 30.0F);
			contentHeight = (contentWidth / 6 * 5);
		}

		// initViews reads contentWidth and contentHeight, so it must run after they are computed.
		initViews();

		windowParams = new WindowManager.LayoutParams();
		windowParams.x = 0;
		windowParams.y = 0;
		// FLAG_DIM_BEHIND with dimAmount 0.4 darkens what lies below. Unlike the ball, cloud and
		// result windows, this one is not flagged NOT_FOCUSABLE, so it can receive the back key.
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.format = PixelFormat.RGBA_8888;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.dimAmount = 0.4F;
		windowParams.width = screenWidth;
		windowParams.height = screenHeight;
		windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		// The background fades in over 600 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundView, "alpha", new float[] { 0.0F, 1.0F });
		animator.setDuration(600);
		animator.start();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		backgroundView = (LinearLayout) findViewById(R.id.float_big_background);
		contentView = (LinearLayout) findViewById(R.id.float_big_view);
		View view = findViewById(R.id.float_big_setting);
		// Index -1 opens settings, and -2 on the dimmed background only closes the panel; both lie
		// outside the 0..3 range used by the items.
		view.setOnClickListener(new ItemClickListener(this, -1));
		backgroundView.setOnClickListener(new ItemClickListener(this, -2));

		LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) backgroundView.getLayoutParams();
		backgroundParams.width = screenWidth;
		backgroundParams.height = screenHeight;
		backgroundView.setLayoutParams(backgroundParams);

		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		contentParams.width = contentWidth;
		contentParams.height = contentHeight;
		contentView.setLayoutParams(contentParams);
		contentView.setGravity(Gravity.CENTER);

		// Each item is an included layout with the same inner ids, so the lookups are scoped to
		// bigItemView.
		for (int i = 0; i < itemIds.length; i++) {
			View bigItemView = findViewById(itemIds[i]);
			LinearLayout bigItemClickView = (LinearLayout) bigItemView.findViewById(R.id.float_big_item_view);
			ImageView bigItemImage = (ImageView) bigItemView.findViewById(R.id.float_big_item_image);
			TextView bigItemText = (TextView) bigItemView.findViewById(R.id.float_big_item_text);

			bigItemImage.setImageResource(itemIcons[i]);
			bigItemText.setText(itemTitles[i]);
			bigItemClickView.setOnClickListener(new ItemClickListener(this, i));
		}
	}

	public final WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back closes the panel, and the event is still passed on to super.
				FloatManager.getInstance().hideBigWindow();
				break;
		}
		return super.dispatchKeyEvent(event);
	}

}
