/*
 * Shows either a speed-up list or a completion page in one frame, chosen in onCreate by whether
 * CleanTimeUtils says a clean is due, based on the last speed time. showFragment replaces the
 * frame's fragment with a new one on each call and records the page in currentPage, which
 * onBackPressed reads.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragmentActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.speed.SpeedCompleteFragment;
import com.alterel.main.activity.speed.SpeedListFragment;
import com.alterel.main.activity.dialog.RubbishCleanHintDialog;
import com.alterel.main.util.CleanTimeUtils;

public class SpeedActivity
  extends BaseFragmentActivity
{
  public boolean completeMode;
  private FragmentManager fragmentManager;
  private int currentPage;
  private SpeedListFragment listFragment;
  private SpeedCompleteFragment completeFragment;
  public long freedSize;

  @Override
  public void onBackPressed()
  {
    // Pressing back on the list page while a scan is running shows a hint dialog instead of
    // leaving; in every other case the screen closes.
    if ((currentPage == 0) && (this.listFragment != null) && (MyApplication.speedScanning))
      new RubbishCleanHintDialog(this, 2).showDialog();
    else
      finish();
  }

  @Override
  public void onClick(View clickView)
  {
    if (clickView.getId() == R.id.speed_back)
      onBackPressed();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_speed);
    this.fragmentManager = getSupportFragmentManager();
    findViewById(R.id.speed_back).setOnClickListener(this);
    if (CleanTimeUtils.isCleanDue(MyApplication.preferences.getLastSpeedTime()))
    {
      showFragment(0);
    }
    else{
      // completeMode is set only on this path, when no clean is due.
      completeMode = true;
      showFragment(1);
    }

  }

  public final void refreshList()
  {
    if (listFragment != null){
    	listFragment.cancelScan();
    }
  }

  public final void showFragment(int position)
  {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
   
    switch(position){
    case 0:
	    this.listFragment = new SpeedListFragment();
	    // commitAllowingStateLoss lets the swap run even after the state has been saved, at the
	    // cost of the change being lost if the activity is restored.
	    transaction.replace(R.id.speed_frameLayout, this.listFragment, "FragmentSpeedList").commitAllowingStateLoss();
	    break;
    case 1:
	    this.completeFragment = new SpeedCompleteFragment();
	    transaction.replace(R.id.speed_frameLayout, this.completeFragment, "FragmentSpeedComplete").commitAllowingStateLoss();
	    break;
    }
    
  
    this.currentPage = position;
    return;
  }
}
