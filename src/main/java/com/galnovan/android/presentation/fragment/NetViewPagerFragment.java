/*
 * Adapts the network fragment to a ViewPager by turning setUserVisibleHint into onPageVisible and
 * onPageHidden and tracking visibility in a flag. Each time the page becomes visible, the optional
 * FragmentInjector is asked to inject this fragment.
 */
package com.galnovan.android.presentation.fragment;

import com.galnovan.android.presentation.fragment.main.FragmentInjector;

/**
 * @description 适合于ViewPager中的Fragment
 */
public abstract class NetViewPagerFragment extends NetBaseFragment {
    protected FragmentInjector pageListener;

    private boolean visibleToUser = false;

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    public void onPageVisible() {
        visibleToUser = true;

        // initialize the components
        if (pageListener != null) {
            // Runs on every visible hint, not only the first.
            pageListener.injectFragment(this);
        }
    }

    public void onPageHidden() {
        visibleToUser = false;
    }

    public void setPageListener(FragmentInjector listener) {
        this.pageListener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onPageVisible();
        } else {
            onPageHidden();
        }
    }
}
