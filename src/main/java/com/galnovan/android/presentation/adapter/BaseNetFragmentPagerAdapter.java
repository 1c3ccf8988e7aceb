/*
 * Base adapter for NetViewPagerFragment pages that caches the fragments built by the subclass's
 * createFragment and tracks a current fragment in two ways. getOrCreateFragment, reached from
 * getItem, calls onPageHidden on the fragment tracked before, makes the requested one current and
 * gives it fragmentCallback as its page listener. A fragment that later calls injectFragment on
 * that listener becomes current again through setCurrentFragment, which subclasses override to
 * react.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovan.android.presentation.fragment.BaseFragment;
import com.galnovan.android.presentation.fragment.NetViewPagerFragment;
import com.galnovan.android.presentation.fragment.main.FragmentInjector;

public abstract class BaseNetFragmentPagerAdapter<FM extends NetViewPagerFragment> extends FragmentPagerAdapter {
    protected FM currentFragment;
    protected String tag = "BaseAdapter";

    protected int count = 0;
    protected String[] titles;
    protected FM[] fragments;

    public FM getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Anonymous listener handed to every fragment that getOrCreateFragment returns; it routes the
     * fragment's own report back into setCurrentFragment.
     */
    FragmentInjector fragmentCallback = new FragmentInjector() {
        @Override
        public void injectFragment(BaseFragment fragment) {
            setCurrentFragment(fragment);
        }
    };

    public BaseNetFragmentPagerAdapter(FragmentManager fm, Context context, int resID) {
        this(fm, context.getResources().getStringArray(resID));
        // Runs after the chained constructor, so the default tag is replaced with the subclass's
        // runtime class name.
        tag = getClass().getName();
    }

    /**
     * Leaves count at 0 and titles and fragments null; a subclass using this constructor must fill
     * all three, as ProjectStagePagerAdapter does, before the pager asks for pages.
     */
    public BaseNetFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseNetFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.count = titles.length;
        this.titles = titles;
        fragments = (FM[]) new NetViewPagerFragment[count];
    }

    /**
     * Pages built this way have no titles: titles stays null, so getTitle returns an empty string
     * for every position.
     */
    public BaseNetFragmentPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
        fragments = (FM[]) new NetViewPagerFragment[this.count];
    }

    @Override
    public int getCount() {
        return count;
    }


    public String getTitle(int position) {
        return titles == null || position == -1 || position >= titles.length ? "" : titles[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    public FM getOrCreateFragment(int position) {
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
        }

        if (currentFragment != null) {
            currentFragment.onPageHidden();
        }

        currentFragment = fragments[position];
        if (currentFragment != null && fragmentCallback != null)
            currentFragment.setPageListener(fragmentCallback);

        return currentFragment;
    }

    abstract public FM createFragment(int position);

    protected void setCurrentFragment(BaseFragment fragment) {
        currentFragment = (FM) fragment;
    }

    public FM getFragment(int position) {
        if (position < fragments.length)
            return fragments[position];
        else
            return null;
    }
}
