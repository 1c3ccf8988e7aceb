/*
 * Supplies the four main navigation pages, titled from R.array.navigation_titles, to
 * BaseFragmentPagerAdapter, which caches what createFragment returns and drives onShow and onHide.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.main.ActivitiesFragment;
import com.galnovan.android.presentation.fragment.main.DiscoveryFragment;
import com.galnovan.android.presentation.fragment.main.HomeFragment;
import com.galnovan.android.presentation.fragment.main.ProjectMainFragment;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;

public class HomePagerAdapter extends BaseFragmentPagerAdapter<ViewPaperFragment> {
    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm, context, R.array.navigation_titles);
    }

    /**
     * Stores the new fragment in fragments itself as well as returning it; the base getItem then
     * stores the same object again, so the two writes agree.
     */
    @Override
    public ViewPaperFragment createFragment(int position) {
        // Each position reads its own title, so the array needs four entries.
        switch (position) {
            case 0:
                fragments[position] = ProjectMainFragment.newInstance(titles[0]);
                break;
            case 1:
                fragments[position] = ActivitiesFragment.newInstance(titles[1]);
                break;
            case 2:
                fragments[position] = HomeFragment.newInstance(titles[2]);
                break;
            case 3:
                fragments[position] = DiscoveryFragment.newInstance(titles[3]);
                break;
        }
        // For a position above 3 no case matches, and this returns whatever the slot already
        // holds, which is null on a first call.
        return fragments[position];
    }
}
