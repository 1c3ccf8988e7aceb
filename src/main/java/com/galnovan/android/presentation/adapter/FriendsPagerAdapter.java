/*
 * Pager adapter for the two friends tabs titled from R.array.friends_titles: position 0 builds an
 * IdolsListFragment and position 1 a FansListFragment, each only once, and every getItem call
 * records the result as current.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.friends.FansListFragment;
import com.galnovan.android.presentation.fragment.friends.IdolsListFragment;

public class FriendsPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment currentFragment;
    private int currentPosition = -1;
    private String[] titles;
    private BaseFragment[] fragments;

    public FriendsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.friends_titles);
        fragments = new BaseFragment[titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position == -1 || position >= titles.length ? "" : titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 and 1 matches no case, so its slot stays null and getItem returns
        // null.
        if (fragments[position] == null)
            switch (position) {
                case 0:
                    fragments[position] = IdolsListFragment.newInstance(titles[0]);
                    break;
                case 1:
                    fragments[position] = FansListFragment.newInstance(titles[1]);
                    break;
            }

        // Runs whether or not the fragment was just created, so repeated calls for the same page
        // return the cached instance.
        currentFragment = fragments[position];

        currentPosition = position;

        return currentFragment;
    }
}
