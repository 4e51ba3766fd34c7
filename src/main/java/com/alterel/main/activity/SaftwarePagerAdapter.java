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

    public SaftwarePagerAdapter(SaftwareActivity activity, android.support.v4.app.FragmentManager fm, List fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    public final int getCount() {
        return this.fragments.size();
    }

    public final Fragment getItem(int position)
    {
        return (Fragment) this.fragments.get(position);
    }
}
