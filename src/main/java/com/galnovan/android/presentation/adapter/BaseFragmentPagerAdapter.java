/*
 * Lazily builds and caches one page fragment per title for a FragmentPagerAdapter, while
 * subclasses decide through createFragment which fragment goes at each position. The titles array
 * sets both the page count and the size of the fragment cache. setPrimaryItem tracks the page the
 * pager is showing and calls onHide on the old one before onShow on the new one, so each fragment
 * learns when it leaves or enters view.
 */
package com.galnovan.android.presentation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galnovan.android.R;
import com.galnovan.android.presentation.fragment.main.ViewPaperFragment;

public abstract class BaseFragmentPagerAdapter<FM extends ViewPaperFragment> extends FragmentPagerAdapter {
    protected FM currentFragment;
    protected int currentPosition = -1;
    protected String[] titles;
    protected FM[] fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        // Java cannot create an array of FM, so an array of the bound type is created and cast;
        // the cast is unchecked but holds because FM erases to ViewPaperFragment.
        fragments = (FM[]) new ViewPaperFragment[titles.length];
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, Context context, int resID) {
        this(fm, context.getResources().getStringArray(resID));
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
        return getTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
        }

        return fragments[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager reports the same primary page many times; this early return keeps onShow from
        // firing again for a page already shown.
        if (object == currentFragment)
            return;

        if (currentFragment != null)
            currentFragment.onHide();

        currentFragment = (FM) object;
        currentPosition = position;
        currentFragment.onShow();
    }

    abstract public FM createFragment(int position);

    public FM getFragment(int position) {
        if (position < fragments.length)
            return fragments[position];
        else
            return null;
    }
}
