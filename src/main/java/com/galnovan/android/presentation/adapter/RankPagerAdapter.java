/*
 * Supplies the three rank pages, titled from R.array.rank_page_titles, to
 * BaseFragmentPagerAdapter, which caches each fragment and notifies it through onShow and onHide.
 * createFragment only builds the fragment and leaves storing it to the base getItem.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;
import com.galnovan.android.presentation.fragment.rank.MVPUserRankFragment;
import com.galnovan.android.presentation.fragment.rank.NewGuyRankFragment;
import com.galnovan.android.presentation.fragment.rank.TopWorksFragment;

public class RankPagerAdapter extends BaseFragmentPagerAdapter<ViewPaperFragment> {

    public RankPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context, R.array.rank_page_titles);
    }

    @Override
    public ViewPaperFragment createFragment(int position) {
        // Each page receives the title at its own position, so positions 0 to 2 need entries in
        // the titles array.
        switch (position) {
            case 0:
                return TopWorksFragment.newInstance(getTitle(position));
            case 1:
                return MVPUserRankFragment.newInstance(getTitle(position));
            case 2:
                // This page uses newInstance2, which builds a NewGuyRankFragment.
                return NewGuyRankFragment.newInstance2(getTitle(position));
        }
        // A titles array longer than three leaves later positions null.
        return null;
    }
}
