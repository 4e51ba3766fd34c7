/*
 * Pages through the children of every CleanGroup in the "list" extra as one flat list, starting at
 * the child given by the "group" and "child" extras. onCreate flattens the groups, turns the group
 * and child pair into a flat index, and opens the pager there. Each page change updates the
 * position text and the item's size. The screen sizes and bitmaps are package-visible fields, and
 * the pager adapter is built with this activity.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.util.SizeFormatter;
import com.lb.library.ScreenUtil;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private TextView indexView, sizeView;
	private ViewPager viewPager;
	ArrayList previews = new ArrayList(); // preview Data
	private int groupIndex, childIndex;
	int screenWidth, screenHeight;
	private int position;
	Bitmap loadingBitmap, errorBitmap;

	@Override
	public final void onPageSelected(int page) {
		// Pages are zero-based, so the first page shows as "1/n".
		indexView.setText((page + 1) + "/" + previews.size());
		sizeView.setText(SizeFormatter.formatSize(((CleanChild) previews.get(page)).getSize()));
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preview_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
		Intent intent=getIntent();
		if(intent!=null){
			groupIndex=intent.getIntExtra("group", 0);
			childIndex=intent.getIntExtra("child", 0);
			ArrayList srcList=(ArrayList) intent.getSerializableExtra("list");
			for(CleanGroup group:(ArrayList<CleanGroup>) srcList){
				previews.addAll(group.children);
			}
			// The flat index is the total child count of all groups before groupIndex, plus
			// childIndex. For example, groups of 3 and 5 children with group 1, child 2 give 3 + 2
			// = 5.
			if(groupIndex==0){
				position=childIndex;
			} else {
				for (int i = 0; i < srcList.size(); i++) {
					if(i==groupIndex){
						break;
					}
					position += ((CleanGroup) srcList.get(i)).children.size();
				}
				position += childIndex;
			}
		}
		findViewById(R.id.preview_back).setOnClickListener(this);
		indexView = (TextView) findViewById(R.id.preview_index);
		sizeView = (TextView) findViewById(R.id.preview_size);
		viewPager = (ViewPager) findViewById(R.id.preview_viewPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new PreviewPagerAdapter(this,this));
		viewPager.setCurrentItem(position,false);
		// The labels for the opening page are filled here directly, in the same format
		// onPageSelected uses.
		indexView.setText((position + 1) + "/" + previews.size());
		sizeView.setText(SizeFormatter.formatSize(((CleanChild) previews.get(position)).getSize()));
	}

}
