/*
 * Pager adapter for the two collection tabs titled from R.array.collection_titles; getItem creates
 * the fragment for position 0 or 1 on first request, caches it, and records it as the current
 * fragment and position.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.collection.MyPublishFragment;
import com.galnovan.android.presentation.fragment.collection.RecentWatchFragment;

public class CollectionPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment currentFragment;
    private int currentPosition = -1;
    private String[] titles;
    private BaseFragment[] fragments;

    public CollectionPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.collection_titles);
        // One cache slot per title, so the page count and the cache size always match.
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
        // Only the switch belongs to this if; the assignment below runs on every call, so a cached
        // fragment is returned too. Positions other than 0 and 1 match no case and return null.
        if (fragments[position] == null)
            switch (position) {
                case 0:
                    fragments[position] = RecentWatchFragment.newInstance(titles[0]);
                    break;
                case 1:
                    fragments[position] = MyPublishFragment.newInstance(titles[1]);
                    break;
            }

            currentFragment = fragments[position];

        currentPosition = position;


        return currentFragment;
    }
}
