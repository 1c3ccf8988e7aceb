/*
 * Search results pager that builds its three search fragments in the constructor and hands out the
 * same instances from a list. updateKeyword and updateFilter pass the new keyword or filters to
 * each fragment and then call notifyDataSetChanged. Because getItemPosition always answers
 * POSITION_NONE, the pager treats every page as gone and asks the adapter for the pages it keeps
 * again.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.search.ProjectSearchFragment;
import com.galnovan.android.presentation.fragment.search.UPSearchFragment;
import com.galnovan.android.presentation.fragment.search.VideoSearchFragment;

import java.util.ArrayList;

public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private int selectedPosition = -1;
    private Context context;

    String keyword;

    public SearchPagerAdapter(FragmentManager fm, Context context, String keyword) {

        super(fm);
        this.context = context;
        this.keyword = keyword;

        // initFragments reads context, so the field must be assigned first.
        initFragments();
    }

    private void initFragments() {
        // The titles array must hold exactly three entries: three are read here, and getCount
        // follows the array's length while the list holds three fragments.
        titles = context.getResources().getStringArray(R.array.search_titles);
        fragments.add(ProjectSearchFragment.newInstance(titles[0]));
        fragments.add(VideoSearchFragment.newInstance(titles[1]));
        fragments.add(UPSearchFragment.newInstance(titles[2]));
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position == -1 || position >= titles.length ? "" : titles[position];
    }


    public void updateKeyword(String keyword) {
        // The casts follow the order fixed in initFragments: project search, then video search,
        // then UP search.
        ProjectSearchFragment projectSearchFragment = (ProjectSearchFragment) fragments.get(0);
        if (projectSearchFragment != null)
            projectSearchFragment.setKeyword(keyword);
        VideoSearchFragment videoSearchFragment = (VideoSearchFragment) fragments.get(1);
        if (videoSearchFragment != null)
            videoSearchFragment.setKeyword(keyword);
        UPSearchFragment upSearchFragment = (UPSearchFragment) fragments.get(2);
        if (upSearchFragment != null)
            upSearchFragment.setKeyword(keyword);
        notifyDataSetChanged();
    }

    /**
     * Same flow as updateKeyword, but each fragment runs search with the filters instead of taking
     * a keyword.
     */
    public void updateFilter(String filters) {
        ProjectSearchFragment projectSearchFragment = (ProjectSearchFragment) fragments.get(0);
        if (projectSearchFragment != null)
            projectSearchFragment.search(filters);
        VideoSearchFragment videoSearchFragment = (VideoSearchFragment) fragments.get(1);
        if (videoSearchFragment != null)
            videoSearchFragment.search(filters);
        UPSearchFragment upSearchFragment = (UPSearchFragment) fragments.get(2);
        if (upSearchFragment != null)
            upSearchFragment.search(filters);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance for the position; FragmentStatePagerAdapter asks for it
        // again whenever the page has to be re-added.
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
