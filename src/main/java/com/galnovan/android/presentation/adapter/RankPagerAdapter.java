package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;
import com.galnovan.android.presentation.fragment.rank.MVPUserRankFragment;
import com.galnovan.android.presentation.fragment.rank.NewGuyRankFragment;
import com.galnovan.android.presentation.fragment.rank.TopWorksFragment;

/**
 * Three rank pages cached per position; only the current one is marked shown.
 */
public class RankPagerAdapter extends FragmentPagerAdapter {
    private ViewPaperFragment currentFragment;
    private int currentPosition = -1;
    private String[] titles;
    private ViewPaperFragment[] fragments;

    public RankPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.rank_page_titles);
        fragments = new ViewPaperFragment[titles.length];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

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
                    fragments[position] = TopWorksFragment.newInstance(getTitle(position));
                    break;
                case 1:
                    fragments[position] = MVPUserRankFragment.newInstance(getTitle(position));
                    break;
                case 2:
                    // This page uses newInstance2, which builds a NewGuyRankFragment.
                    fragments[position] = NewGuyRankFragment.newInstance2(getTitle(position));
                    break;
            }

        // A titles array longer than three leaves later positions null.
        return fragments[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object == currentFragment)
            return;

        if (currentFragment != null)
            currentFragment.onHide();

        currentFragment = (ViewPaperFragment) object;
        currentPosition = position;
        if (currentFragment != null)
            currentFragment.onShow();
    }
}
