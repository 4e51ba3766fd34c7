/*
 * Hosts four fragments in a ViewPager with a row of tab texts: tapping a tab or swiping selects a
 * page, and onPageSelected colours the chosen tab and sets the forget button and the settings
 * entry. A cursor image one quarter of the screen wide slides under the tabs as onPageScrolled
 * moves its left margin. The fragments list is the shared index used by the pager adapter, the
 * click handler and the refresh methods, so its order (home, list, setting, settings) must match
 * the tabs. The public setCurrentTab stores a state code that decides those two controls on the
 * fourth page.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.applock.SoftwareHomeFragment;
import com.alterel.main.activity.applock.SoftwareListFragment;
import com.alterel.main.activity.applock.SoftwareSettingFragment;
import com.alterel.main.activity.applock.SoftwareSettingsFragment;
import com.alterel.main.activity.base.BaseFragmentActivity;
import com.alterel.main.util.PermissionUtil;
import com.ijoysoft.ad.AdManager;
import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SaftwareActivity extends BaseFragmentActivity
{
  /**
   * These are the pages in tab order. Indices 2 and 3 are cast to the setting and settings
   * fragment types, so this order must not change.
   */
  private List fragments = new ArrayList();
  private TextView forgetButton;
  private SoftwareHomeFragment tab1Fragment;
  private SoftwareListFragment tab2Fragment;
  private SoftwareSettingFragment tab3Fragment;
  private SoftwareSettingsFragment tab4Fragment;
  private TextView tab1Text;
  private TextView tab2Text;
  private TextView tab3Text;
  private TextView tab4Text;
  private ImageView settingsMark;
  private RelativeLayout settingsLayout;
  private ViewPager viewPager;
  private ImageView cursorImage;
  /**
   * Holds the last state code given to setCurrentTab; onPageSelected replays it when the fourth
   * page is chosen.
   */
  private int currentTab;

  /**
   * 滑动-记录标签
   */
  private int pageIndex;

  /**
   * 滑动-当前横线宽度
   */
  private int tabWidth;

  private int pendingTab;

  /**
   * Both this method and the tab 4 refresher reach their fragment through its list index rather
   * than the fields, so they depend on the order set in onCreate.
   */
  protected final void refreshTab3Fragment()
  {
    SoftwareSettingFragment fragment = (SoftwareSettingFragment)fragments.get(2);
    if (fragment != null){
      fragment.refresh();
    }
  }

  protected final void refreshTab4Fragment()
  {
    SoftwareSettingsFragment fragment = (SoftwareSettingsFragment)fragments.get(3);
    if (fragment != null){
      fragment.refresh();
    }
  }

  public final int getCurrentTab()
  {
    return this.currentTab;
  }

  /**
   * Shows the forget button or the settings entry for the given state, only while the fourth page is selected.
   */
  public final void setCurrentTab(int position)
  {
    // Codes 0, 1, 3 and 4 hide both controls. Code 2 shows only the forget button, and only while
    // pageIndex is 3.
    if (position == 0)
    {
      forgetButton.setVisibility(View.GONE);
      settingsLayout.setVisibility(View.GONE);
    }
    else if (position == 1)
    {
      forgetButton.setVisibility(View.GONE);
      settingsLayout.setVisibility(View.GONE);
    }
    else if (position == 2)
    {
      int visibility = View.GONE;
      if (pageIndex == 3)
        visibility = View.VISIBLE;
      forgetButton.setVisibility(visibility);
      settingsLayout.setVisibility(View.GONE);
    }
    else if (position == 3)
    {
      forgetButton.setVisibility(View.GONE);
      settingsLayout.setVisibility(View.GONE);
    }
    else{
    	if(position == 4){
    	      forgetButton.setVisibility(View.GONE);
    	      settingsLayout.setVisibility(View.GONE);
    	}else{
    		  // Any position outside 0 to 4 shows the settings entry when pageIndex is 3.
    		  int visibility = View.GONE;
    		  if (pageIndex == 3)
    			  visibility = View.VISIBLE;
    		  settingsLayout.setVisibility(visibility);
    		  forgetButton.setVisibility(View.GONE);
    	}
    }
            
    // The code is stored even when another page is showing, so onPageSelected can reapply it
    // later. For example, code 2 set on page 0 reveals the forget button when the user moves to
    // page 3.
    this.currentTab = position;
  }

  @Override
  public void onBackPressed()
  {
    // Clears the selections on the first two pages and lets the third page run its exit step
    // before finishing; the list page clears through a static method.
    this.tab1Fragment.clearSelection();
    SoftwareListFragment.clearSelection();
    this.tab3Fragment.onExit();
    finish();
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_software);
    // Each of the four tabs gets a quarter of the screen width, e.g. 1080 px gives 270 px; this
    // width is used for the cursor and for its offsets.
    this.tabWidth = ScreenUtil.getScreenWidth(this) / 4;

    findViewById(R.id.saftware_back).setOnClickListener(this);
    this.settingsLayout = ((RelativeLayout)findViewById(R.id.saftware_setting));
    this.settingsMark = ((ImageView)findViewById(R.id.saftware_setting_mark));
    this.forgetButton = ((TextView)findViewById(R.id.saftware_forget));
    this.settingsLayout.setOnClickListener(this);
    this.forgetButton.setOnClickListener(this);
    this.tab1Text = ((TextView)findViewById(R.id.saftware_tab1));
    this.tab2Text = ((TextView)findViewById(R.id.saftware_tab2));
    this.tab3Text = ((TextView)findViewById(R.id.saftware_tab3));
    this.tab4Text = ((TextView)findViewById(R.id.saftware_tab4));
    this.cursorImage = ((ImageView)findViewById(R.id.saftware_cursor));
    this.viewPager = ((ViewPager)findViewById(R.id.saftware_viewPager));
    // The activity is the page change listener, so onPageScrolled and onPageSelected drive the
    // cursor and the tab colours.
    this.viewPager.setOnPageChangeListener(this);
    this.tab1Text.setOnClickListener(this);
    this.tab2Text.setOnClickListener(this);
    this.tab3Text.setOnClickListener(this);
    this.tab4Text.setOnClickListener(this);
    LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)this.cursorImage.getLayoutParams();
    para.width = this.tabWidth;
    this.cursorImage.setLayoutParams(para);
    this.tab1Fragment = new SoftwareHomeFragment();
    this.tab2Fragment = new SoftwareListFragment();
    this.tab3Fragment = new SoftwareSettingFragment();
    this.tab4Fragment = new SoftwareSettingsFragment();
    this.fragments.add(this.tab1Fragment);
    this.fragments.add(this.tab2Fragment);
    this.fragments.add(this.tab3Fragment);
    this.fragments.add(this.tab4Fragment);
    // The adapter is built on this list, so pager positions equal list indices.
    this.viewPager.setAdapter(new SaftwarePagerAdapter(this, getSupportFragmentManager(), this.fragments));
    this.viewPager.setCurrentItem(0);
    
    AdManager.getInstance().showBanner(this, (LinearLayout)findViewById(R.id.saftware_adv_banner_layout));
  }

  @Override
  public void onClick(View itemView)
  {
    // The tab texts only move the pager; the colours and controls then follow from onPageSelected.
    // The fourth tab falls through to the line after the switch.
    switch (itemView.getId())
    {
    default:
      return;
    case R.id.saftware_back:
      onBackPressed();
      return;
    case R.id.saftware_setting:
      ((SoftwareSettingsFragment)this.fragments.get(3)).refresh();
      return;
    case R.id.saftware_forget:
      ((SoftwareSettingsFragment)this.fragments.get(3)).showSecondQuestion();
      return;
    case R.id.saftware_tab1:
      this.viewPager.setCurrentItem(0);
      return;
    case R.id.saftware_tab2:
      this.viewPager.setCurrentItem(1);
      return;
    case R.id.saftware_tab3:
      this.viewPager.setCurrentItem(2);
      return;
    case R.id.saftware_tab4:
    }
    this.viewPager.setCurrentItem(3);
  }

  @Override
  public final void onPageScrolled(int i, float positionOffset)
  {
    LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)this.cursorImage
      .getLayoutParams();
    // The margin starts from pageIndex times tabWidth. It adds positionOffset times tabWidth when
    // i equals pageIndex, or subtracts (1 - positionOffset) times tabWidth when i is one below it.
    // For example, tabWidth 270, pageIndex 1, i 0 and offset 0.25 give 270 - 202.5, cast to 67.
    // Any other pair leaves the margin as it was.
    if ((pageIndex == 0) && (i == 0))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * ((this.tabWidth * 1.0D) * positionOffset));
    else if ((pageIndex == 1) && (i == 0))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * (-(1.0F - positionOffset) * (this.tabWidth * 1.0D)));
    else if ((pageIndex == 1) && (i == 1))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * ((this.tabWidth * 1.0D) * positionOffset));
    else if ((pageIndex == 2) && (i == 1))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * (-(1.0F - positionOffset) * (this.tabWidth * 1.0D)));
    else if ((pageIndex == 2) && (i == 2))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * ((this.tabWidth * 1.0D) * positionOffset));
    else if ((pageIndex == 3) && (i == 2))
      para.leftMargin = (int)((pageIndex * this.tabWidth) + 1.0D
        * (-(1.0F - positionOffset) * (this.tabWidth * 1.0D)));
    this.cursorImage.setLayoutParams(para);
  }

  @Override
  public final void onPageSelected(int i)
  {
    pageIndex = i;
    // All four tab texts are reset to the weak colour before the selected one is coloured, so
    // exactly one tab stands out.
    int weakColor = getResources().getColor(R.color.text_weak_color);
    int themeColor = getResources().getColor(R.color.activity_theme);
    this.tab1Text.setTextColor(weakColor);
    this.tab2Text.setTextColor(weakColor);
    this.tab3Text.setTextColor(weakColor);
    this.tab4Text.setTextColor(weakColor);
    if (i == 0){
      this.tab1Text.setTextColor(themeColor);
      this.forgetButton.setVisibility(View.GONE);
      this.settingsLayout.setVisibility(View.GONE);
    }
    else if (i == 1){
      this.tab2Text.setTextColor(themeColor);
      this.forgetButton.setVisibility(View.GONE);
      this.settingsLayout.setVisibility(View.GONE);
    }
    else if (i == 2){
      this.tab3Text.setTextColor(themeColor);
      this.forgetButton.setVisibility(View.GONE);
      this.settingsLayout.setVisibility(View.GONE);
    }
    else{
      this.tab4Text.setTextColor(themeColor);
      // The fourth page reapplies the stored state code instead of hiding both controls; pageIndex
      // was already set above, so setCurrentTab sees the new page.
      setCurrentTab(this.currentTab);
    }
  }

  @Override
  protected void onStart()
  {
    super.onStart();

    // The mark shows only when the notification listener settings screen
    // exists and access is not yet granted.
    if (!PermissionUtil.isActionAvailable(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
      this.settingsMark.setVisibility(View.GONE);
    else if (PermissionUtil.hasNotificationAccess(this))
      this.settingsMark.setVisibility(View.GONE);
    else
      this.settingsMark.setVisibility(View.VISIBLE);
  }  

  /**
   * Reloads the list page's contents through its list index, in the same way as the tab 3 and tab
   * 4 refreshers.
   */
  public final void refreshTab2Fragment()
  {
	  
    SoftwareListFragment fragment = (SoftwareListFragment)fragments.get(1);
    if (fragment != null){
      
      fragment.reloadList();
    }
  }

  public final void setPendingTab(int position)
  {
    this.pendingTab = position;
  }

}
