/*
 * Builds one stage page per filter item, with each item's label as its title, and keeps one sort
 * order and sort field shared by all pages. updateSort pushes a changed sort to the current
 * fragment. A fragment that reports itself through the page listener becomes current and is given
 * the sort in force.
 */
package com.galnovan.android.presentation.adapter;

import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.galnovan.android.domain.entity.FilterItemEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.fragment.main.project.BaseProjectStageFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectStagePagerAdapter extends BaseNetFragmentPagerAdapter {
    List<FilterItemEntity> filterItems = new ArrayList<>();
    private String sortOrder = "0";
    private String sortField = "addTime";

    @Override
    public NetViewPagerFragment createFragment(int position) {
        return createStageFragment(position);
    }

    public ProjectStagePagerAdapter(FragmentManager fm, List<FilterItemEntity> filterItems) {
        super(fm);
        this.titles = new String[filterItems.size()];
        this.count = titles.length;
        this.filterItems = filterItems;
        for (int i = 0; i < this.filterItems.size(); i++) {
            titles[i] = this.filterItems.get(i).getLabel();
        }
        // The array's runtime type is BaseProjectStageFragment[], so only that type can be stored
        // in it; createStageFragment returns exactly that type.
        this.fragments = new BaseProjectStageFragment[this.titles.length];
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSortField() {
        return sortField;
    }

    public BaseProjectStageFragment createStageFragment(int position) {
        Log.i(tag, "--> createFragment : " + position);
        // Returns null past the end of filterItems; count equals the list size, so every position
        // below getCount gets a fragment.
        return filterItems.size() > position ? BaseProjectStageFragment.newInstance(filterItems.get(position)) : null;
    }

    @Override
    protected void setCurrentFragment(BaseFragment fragment) {
        super.setCurrentFragment(fragment);
        ((BaseProjectStageFragment) currentFragment).updateFilter(sortOrder, sortField);
    }

    public void updateSort(String sortOrder, String sortField) {
        // Nothing happens when both values match; e.g. a call with "0" and "addTime" before any
        // change leaves every fragment untouched. Only the current fragment is updated here;
        // others get the sort when they later report through the page listener.
        if (!this.sortField.equals(sortField) || !this.sortOrder.equals(sortOrder)) {
            this.sortField = sortField;
            this.sortOrder = sortOrder;
            if (currentFragment != null)
                ((BaseProjectStageFragment) currentFragment).updateFilter(this.sortOrder, this.sortField);
        }
    }
}
