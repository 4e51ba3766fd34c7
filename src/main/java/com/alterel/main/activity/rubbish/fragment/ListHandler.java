/*
 * Applies scan and clean progress messages from the model to the list fragment's views and
 * counters. Message arg1 carries the group index, used directly into the fragment's per-group
 * arrays; for group 3 obj is a RubbishMessage, for other groups an AppInfoHolder. Group-finished
 * messages are counted per phase. Only when the fourth group reports does the handler clear that
 * phase's application flag, then either leave the screen if the token was cancelled or move on to
 * the next step.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.scan.RubbishMessage;
import com.alterel.main.util.SizeFormatter;

import java.util.List;

final class ListHandler extends Handler
	{
	final RubbishListFragment fragment;
	ListHandler(RubbishListFragment fragment)
		{
		this.fragment = fragment;
		}
	@Override
	public final void handleMessage(final Message m)
		{
		switch (m.what)
			{
			// an item was found while scanning
			case 4:
				if (m.arg1 == 3)
					{
					final RubbishMessage message = (RubbishMessage)m.obj;
					// While scanning, selectedSize and the activity's cleanedSize both grow by
					// each found item, so each holds everything found so far.
					fragment.selectedSize += message.size;
					fragment.activity.cleanedSize += message.size;
					fragment.progress.setProgress(message.progress);
					fragment.progress.setSize(fragment.selectedSize);
					fragment.progress.setMessage(message.name + "");
					}
				else
					{
					final AppInfoHolder info = (AppInfoHolder)m.obj;
					fragment.selectedSize += info.getSize();
					fragment.activity.cleanedSize += info.getSize();
					fragment.progress.setSize(fragment.selectedSize);
					fragment.progress.setMessage(info.getLabel() + "");
					}
				break;

			// a group was cleaned; slide its row out
			case 7:
				final View view = fragment.itemViews[m.arg1];
				final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
						Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
				animation.setDuration(500);
				// Fill-after keeps the row at its slid-off position until AnimationEndListener
				// sets it GONE.
				animation.setFillAfter(true);
				animation.setAnimationListener(new AnimationEndListener(fragment, view));
				view.startAnimation(animation);
				// Clearing the group's list makes later totals and selection checks see this group
				// as empty.
				fragment.model.getList(m.arg1).clear();
				fragment.removedGroups++;
				// Four matches the number of groups the fragment builds, so the phase ends after
				// the last group is cleaned.
				if (fragment.removedGroups == 4)
					{
					MyApplication.rubbishCleaning = false;
					if (fragment.cancelToken.isCancelled())
						((RubbishActivity)fragment.context).onBackPressed();
					else
						{
						fragment.progress.setSize(0);
						fragment.progress.setMessage("");
						fragment.progress.setProgress(0);
						((RubbishActivity)fragment.context).showStage(1);
						}
					}
				break;

			// a group finished scanning
			case 5:
				final List list = fragment.model.getList(m.arg1);
				long groupTotalSize = 0;
				for (final Object object : list)
					{
					final AppInfoHolder info = (AppInfoHolder)object;
					groupTotalSize += info.getSize();
					}
				fragment.totalSize += groupTotalSize;
				fragment.loadingViews[m.arg1].setVisibility(View.GONE);
				fragment.checkViews[m.arg1].setVisibility(View.VISIBLE);
				// The group check starts checked only if every item in it is already selected; an
				// empty group counts as all selected.
				fragment.checkViews[m.arg1].setSelected(RubbishListFragment.allSelected(list));
				fragment.sizeViews[m.arg1].setText(SizeFormatter.formatSize(groupTotalSize));
				fragment.adapters[m.arg1].setData(list);
				fragment.finishedGroups++;
				if (fragment.finishedGroups == 4)
					{
					MyApplication.rubbishScanning = false;
					if (fragment.cancelToken.isCancelled())
						((RubbishActivity)fragment.context).onBackPressed();
					else
						{
						fragment.button.setText(R.string.clean_onekey);
						fragment.setListVisible(true);
						fragment.progress.setProgress(100);
						fragment.progress.setMessage("");
						fragment.progress.setTotalSize(fragment.totalSize);
						}
					}
				break;

			// an item was cleaned
			case 6:
				// Group 0 is reported as one message for the whole group, so the size of its checked
				// items is subtracted at once.
				if (m.arg1 == 0)
					{
					long groupClearedSize = 0;
					final List clearedList = fragment.model.getList(m.arg1);
					for (final Object object : clearedList)
						{
						final AppInfoHolder info = (AppInfoHolder)object;
						if (info.isSelected())
							groupClearedSize += info.getSize();
						}
					fragment.selectedSize -= groupClearedSize;
					fragment.progress.setSize(fragment.selectedSize);
					}
				else if (m.arg1 == 3)
					{
					final RubbishMessage message = (RubbishMessage)m.obj;
					fragment.selectedSize -= message.size;
					fragment.progress.setSize(fragment.selectedSize);
					fragment.progress.setMessage(message.name + "");
					}
				else
					{
					final AppInfoHolder info = (AppInfoHolder)m.obj;
					fragment.selectedSize -= info.getSize();
					fragment.progress.setSize(fragment.selectedSize);
					fragment.progress.setMessage(info.getLabel() + "");
					}
				// Progress is the remaining selected size as a percentage of the scan total, e.g.
				// 50 left of 200 gives 25; zero or less shows 0.
				if (fragment.selectedSize > 0)
					fragment.progress.setProgress((int)(100 * fragment.selectedSize / fragment.totalSize));
				else
					fragment.progress.setProgress(0);
				break;

			default:
				break;
			}
		}
	}
