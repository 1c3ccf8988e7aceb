/*
 * Category pager that turns a list of CategoryListEntity into pages: the first becomes a
 * SecondCategoryFragment given all categories and category entities, and each later one becomes a
 * ThirdLevelFragment for its own title and category id. getItemPosition always returns
 * POSITION_NONE and destroyItem does nothing, so after notifyDataSetChanged the pager asks for
 * pages again while the base class's removal of fragments is skipped.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.galnovan.android.domain.entity.CategoryEntity;
import com.galnovan.android.domain.entity.CategoryListEntity;
import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.SecondCategoryFragment;
import com.galnovan.android.presentation.fragment.SecondCategory.ThirdLevelFragment;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private ArrayList<CategoryListEntity> categories = new ArrayList<>();
    private List<CategoryEntity> categoryEntities = new ArrayList<>();

    private int selectedPosition = -1;
    private Context context;

    /**
     * The adapter keeps the caller's lists rather than copies, so changes to categories change
     * getCount and the titles; call buildFragments again so the fragment list keeps one entry per
     * category.
     */
    public SecondCategoryPagerAdapter(FragmentManager fm, Context context, ArrayList<CategoryListEntity> categories, List<CategoryEntity> categoryEntities) {
        super(fm);
        this.context = context;
        this.categories = categories;
        this.categoryEntities = categoryEntities;
        buildFragments(context);
    }

    public void buildFragments(Context context) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // Index 0 is special; e.g. with three categories the list becomes one
            // SecondCategoryFragment followed by two ThirdLevelFragments.
            if (i == 0) {
                fragments.add(SecondCategoryFragment.newInstance(categories.get(i).getTitle(i), categoryEntities, categories));
            } else {
                fragments.add(ThirdLevelFragment.newInstance(categories.get(i).getTitle(i), categories.get(i).getCategoryId(i)));
            }
        }
        setFragments(fragments);
    }

    private void setFragments(ArrayList<BaseFragment> fragments) {
        // Clears the previous list, not the new one, before replacing it; the field is null on the
        // first call from the constructor.
        if (this.fragments != null) {
            this.fragments.clear();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories == null || position == -1 || position >= categories.size() ? "" : categories.get(position).getTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Overridden empty without calling super, so FragmentStatePagerAdapter neither removes a
     * leaving page's fragment nor saves its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
