/*
 * Pager adapter for the message tabs, titled from R.array.msg_page_titles, that creates each
 * NetViewPagerFragment once and caches it. setPrimaryItem follows the page the pager shows: the
 * page that leaves gets onPageHidden and the page that arrives gets onPageVisible, and nothing is
 * called when the same page is reported again.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.fragment.msg.ChatListFragment;
import com.galnovan.android.presentation.fragment.msg.NotificationFragment;
import com.galnovan.android.presentation.fragment.msg.NotifyCommentFragment;

public class MSGPagerAdapter extends FragmentPagerAdapter {

    private NetViewPagerFragment currentFragment;
    private int currentPosition = -1;
    private String[] titles;
    private NetViewPagerFragment[] fragments;

    /**
     * Returns the adapter's own array, so callers see pages as they get created, with null in
     * slots not yet requested.
     */
    public NetViewPagerFragment[] getFragments() {
        return fragments;
    }

    public MSGPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.msg_page_titles);
        fragments = new NetViewPagerFragment[titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    /**
     * Empty string when titles is missing, the position is -1 or past the end; e.g. position 5
     * with three titles gives an empty string.
     */
    public String getTitle(int position) {
        return titles == null || position == -1 || position >= titles.length ? "" : titles[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position == -1 || position >= titles.length ? "" : titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null)
            switch (position) {
                case 0:
                    // Unlike the other two pages, the comment-notification page is built without a
                    // title.
                    fragments[position] = NotifyCommentFragment.newInstance();
                    break;
                case 1:
                    fragments[position] = ChatListFragment.newInstance(getTitle(position));
                    break;
                case 2:
                    fragments[position] = NotificationFragment.newInstance(getTitle(position));
                    break;
            }

        // If R.array.msg_page_titles has more than three entries, positions past 2 stay null and
        // adding the page fails.
        return fragments[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != currentFragment) {
            if (currentFragment != null)
                currentFragment.onPageHidden();

            currentFragment = (NetViewPagerFragment) object;
            // currentPosition holds the index of the page last made primary and stays -1 until the
            // first page is shown.
            currentPosition = position;
            if (currentFragment != null)
                currentFragment.onPageVisible();
        }
    }
}
