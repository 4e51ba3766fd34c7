package com.alterel.main.activity;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; getCount gives the page count and getItem the
 * fragment at a position.
 */
final class SaftwarePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final SaftwareActivity activity;
    private List fragments;

    public SaftwarePagerAdapter(SaftwareActivity paramSaftwareActivity, android.support.v4.app.FragmentManager paramManager, List paramList) {
        super(paramManager);
        this.activity = paramSaftwareActivity;
        this.fragments = paramList;
    }

    public final int getCount() {
        return this.fragments.size();
    }

    public final Fragment getItem(int paramInt)
    {
        return (Fragment) this.fragments.get(paramInt);
    }
}
