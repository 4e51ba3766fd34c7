package com.alterel.main.activity;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; b gives the page count and a the fragment at a
 * position.
 */
final class SaftwarePagerAdapter extends android.support.v4.app.am {
    final SaftwareActivity activity;
    private List fragments;

    public SaftwarePagerAdapter(SaftwareActivity paramSaftwareActivity, android.support.v4.app.ac paramManager, List paramList) {
        super(paramManager);
        this.activity = paramSaftwareActivity;
        this.fragments = paramList;
    }

    public final int b() {
        return this.fragments.size();
    }

    public final Fragment a(int paramInt)
    {
        return (Fragment) this.fragments.get(paramInt);
    }
}
