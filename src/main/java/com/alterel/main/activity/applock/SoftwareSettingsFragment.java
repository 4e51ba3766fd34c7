/*
 * Hosts the app-lock area and swaps one of three child pages into a single container: the lock
 * page, the question page or the app list. The starting page comes from the activity's current tab
 * number. The question and app-list methods set that tab before switching, using the same numbers
 * onCreateView maps back to pages. Two static fields, pageMode and subPageMode, record which
 * variant of the lock and question pages was chosen and are set just before the page is created. A
 * popup reports option picks through onOptionSelected, which either navigates or saves
 * preferences.
 */
package com.alterel.main.activity.applock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.SaftwareActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.AppLockPopup;
import com.alterel.main.activity.dialog.PopupListener;

public final class SoftwareSettingsFragment extends BaseFragment2 implements PopupListener {

    /**
     * Static, so the value survives recreation of this fragment; set to 0 or 1 in this class.
     */
    public static int pageMode = 0;
    /**
     * 0 selects the first question and 1 the second, matching tabs 3 and 4.
     */
    public static int subPageMode = 0;
    private FragmentManager fragmentManager;
    private AppLockFragment lockFragment;
    private QuestionFragment questionFragment;
    private AppLockListFragment appListFragment;
    private AppLockPopup presenter;

    private void showPage(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With no back stack, the back button does not step back through these page swaps.
        transaction.disallowAddToBackStack();

        // Each call builds a new child fragment and replaces whatever the container held; an index
        // outside 0 to 2 commits nothing.
        switch (index) {
            case 0:
                lockFragment = new AppLockFragment();
                transaction.replace(R.id.lock_frameLayout, lockFragment, "FragmentLock").commit();
                break;

            case 1:
                questionFragment = new QuestionFragment();
                transaction.replace(R.id.lock_frameLayout, questionFragment, "FragmentQuestion").commit();
                break;

            case 2:
                appListFragment = new AppLockListFragment();
                transaction.replace(R.id.lock_frameLayout, appListFragment, "FragmentAppList").commit();
                break;
        }
    }

    public final static void clearState() {
    }

    public final void refresh() {
        // The popup exists only after onCreateView has built it, so nothing is shown before that.
        if (presenter != null) {
            presenter.show();
        }
    }

    @Override
    public final void onOptionSelected(int index, boolean enabled) {
        switch (index) {
            case 0:
                pageMode = 1;
                showPage(0);
                break;

            case 1:
                ((SaftwareActivity) activity).setCurrentTab(3);
                subPageMode = 0;
                showPage(1);
                break;

            case 2:
                // The new switch state is saved, then an action_check_state broadcast is sent,
                // limited to this app's package by setPackage.
                MyApplication.preferences.setLockEnabled(enabled);
                Intent intent = new Intent("action_check_state");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                break;

            case 3:
                MyApplication.preferences.setPatternVisible(enabled);
                // Reaches the lock page only if one has been created; the preference is saved
                // either way.
                if (lockFragment != null)
                    lockFragment.setLockEnabled(enabled);
                break;
        }
    }

    public final void showSecondQuestion() {
        ((SaftwareActivity) activity).setCurrentTab(4);
        subPageMode = 1;
        showPage(1);
    }

    public final void showFirstQuestion() {
        ((SaftwareActivity) activity).setCurrentTab(3);
        subPageMode = 0;
        showPage(1);
    }

    public final void showAppList() {
        ((SaftwareActivity) activity).setCurrentTab(5);
        showPage(2);
    }

    public final void showLockPage() {
        pageMode = 1;
        showPage(0);
    }

    public final void showAppListTab() {
        ((SaftwareActivity) activity).setCurrentTab(5);
        showPage(2);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock, container, false);
        fragmentManager = getChildFragmentManager();
        presenter = new AppLockPopup(activity);
        presenter.setListener(this);

        int currentTab = ((SaftwareActivity) activity).getCurrentTab();
        // Tabs 0 and 2 both open the lock page with pageMode 0, and tab 1 opens it with pageMode
        // 1; tabs 3 and 4 open the question page; any other value, such as 5, opens the app list.
        if (currentTab == 0) {
            pageMode = 0;
            showPage(0);

        } else if (currentTab == 1) {
            pageMode = 1;
            showPage(0);

        } else if (currentTab == 2) {
            pageMode = 0;
            showPage(0);

        } else if (currentTab == 3) {
            subPageMode = 0;
            showPage(1);

        } else if (currentTab == 4) {
            subPageMode = 1;
            showPage(1);
        } else {
            showPage(2);
        }

        return view;
    }
}
