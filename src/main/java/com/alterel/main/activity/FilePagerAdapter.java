/*
 * Supplies a FileActivity's pager with pages taken by position from the fragment list passed in.
 * The page count follows that list's size, so the list must not change without notifying the
 * adapter.
 */
package com.alterel.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

final class FilePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
  public FilePagerAdapter(FileActivity activity, FragmentManager fm, List fragments)
  {
    super(fm);
    this.activity = activity;
    this.fragments = fragments;
  }

  @Override
  public final Fragment getItem(int position)
  {
    return (Fragment)fragments.get(position);
  }

  @Override
  public final int getCount()
  {
    return fragments.size();
  }

  private List fragments;
  final FileActivity activity;
}
