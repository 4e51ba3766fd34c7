/*
 * A two-tab file browser. A ViewPager holds a StorageFragment and an SdcardFragment, with a
 * half-width cursor under the tabs. The FileController singleton carries the edit mode shared with
 * the fragments, where any nonzero mode means editing. The FileMenu presenter drives the menu tied
 * to downView, and several public methods simply forward to it. Back goes to the current fragment
 * first and finishes only if the fragment returns true, resetting edit mode and the menu on the
 * way out.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragmentActivity;
import com.alterel.main.activity.file.SdcardFragment;
import com.alterel.main.activity.file.StorageFragment;
import com.alterel.main.mode.file.FileController;
import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FileActivity extends BaseFragmentActivity {
	FileMenu presenter;
	/**
	 * Process-wide instance that outlives this activity; onCreate calls init(this) on it.
	 */
	final FileController editState = FileController.getInstance();
	private List fragments;
	private ViewPager viewPager;
	private TextView tab1;
	private TextView tab2;
	private ImageView cursor;
	/**
	 * Half the screen width, used both as the cursor's width and as the offset between the tabs.
	 */
	private int cursorWidth;
	private StorageFragment fileFragment;
	private SdcardFragment otherFragment;
	private int currentTab;
	private View downView;

	private void finishWithCheck() {
		// Leaving in edit mode resets the singleton and the menu, so the next open does not start
		// mid-edit.
		if (editState.getMode() != 0) {
			editState.reset();
			this.presenter.resetMenu(true);
		}
		finish();
	}

	@Override
	public final void onPageSelected(int position) {
		currentTab = position;
		int normalColor = getResources().getColor(R.color.text_weak_color);
		int currentColor = getResources().getColor(R.color.activity_theme);
		if (currentTab == 0) {
			tab1.setTextColor(currentColor);
			tab2.setTextColor(normalColor);
		} else {
			tab2.setTextColor(currentColor);
			tab1.setTextColor(normalColor);
		}
		// Switching tabs in mode 1 runs a FileResetTask.
		if (editState.getMode() == 1) {
			new FileResetTask(this).execute(new String[0]);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cursor.getLayoutParams();
		// Only scrolling at position 0 moves the cursor. With a width of 540 and an offset of 0.5,
		// both branches give 270: 0.5×540 from tab 0, and −0.5×540+540 from tab 1.
		if (currentTab == 0 && position == 0) {
			layoutParams.leftMargin = (int) (positionOffset * (cursorWidth * 1.0D) + currentTab * cursorWidth);
		} else if (currentTab == 1 && position == 0) {
			layoutParams.leftMargin = (int) (-(1.0F - positionOffset) * (cursorWidth * 1.0D) + currentTab * cursorWidth);
		}
		this.cursor.setLayoutParams(layoutParams);
	}

	public final void enterEditMode() {
		presenter.resetMenu(true);
	}

	public final void showDownView() {
		this.downView.setVisibility(View.VISIBLE);
	}

	public final void cancelSelection() {
		this.presenter.refreshSelectAll();
	}

	public final void deleteSelected() {
		this.presenter.updateItemsEnabled();
	}

	public final void hideDownView() {
		this.downView.setVisibility(View.GONE);
	}

	public final int getCurrentTab() {
		return this.currentTab;
	}

	public final void refreshFiles() {
		FileMenu presenter = this.presenter;
		// The delete task is given the presenter, not the activity.
		new FileDeleteTask(presenter).execute(new String[0]);
	}

	@Override
	public void onBackPressed() {
		// A fragment returns true from handleBack when it did not use the press itself, and only
		// then does the screen close.
		if (currentTab == 0) {
			if (fileFragment.handleBack())
				finishWithCheck();
		} else if (otherFragment.handleBack())
			finishWithCheck();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_back:
			onBackPressed();
			break;
		case R.id.file_tab1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.file_tab2:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_filemanger);
		cursorWidth = ScreenUtil.getScreenWidth(this) / 2;
		findViewById(R.id.file_back).setOnClickListener(this);
		tab1 = (TextView) this.findViewById(R.id.file_tab1);
		tab2 = (TextView) this.findViewById(R.id.file_tab2);
		cursor = (ImageView) this.findViewById(R.id.file_cursor);
		viewPager = (ViewPager) this.findViewById(R.id.file_viewPager);
		// Page events reach the onPageSelected and onPageScrolled overrides above.
		viewPager.setOnPageChangeListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cursor.getLayoutParams();
		layoutParams.width = cursorWidth;
		this.cursor.setLayoutParams(layoutParams);
		fileFragment = new StorageFragment();
		otherFragment = new SdcardFragment();
		fragments.add(fileFragment);
		fragments.add(otherFragment);
		// The shared edit state is bound to this activity before the pager adapter is set.
		editState.init(this);
		viewPager.setAdapter(new FilePagerAdapter(this, this.getSupportFragmentManager(), this.fragments));
		viewPager.setCurrentItem(0);
		downView = this.findViewById(R.id.file_downView);
		// Created last, so methods that use presenter, such as enterEditMode, work only after
		// onCreate has run.
		presenter = new FileMenu(this, downView);
	}

	public FileActivity() {
		// Created in the constructor because onCreate adds both fragments to it.
		fragments = new ArrayList();
	}
}
