/*
 * Turns the pager's visibility hint into onShow and onHide calls, tracks the visible flag, and
 * blanks out the base fragment's loadData.
 */
package com.galnovan.android.presentation.fragment.main;

import com.galnovan.android.presentation.fragment.BaseFragment;

/** ViewPager中加载的fragment都继承此类  */

public abstract class ViewPaperFragment extends BaseFragment {

    private boolean visible = false;
    private FragmentInjector pageListener;

    public void onShow() {
        visible = true;
        // When a page listener is set, it receives this page on every show.
        if (pageListener != null)
            pageListener.injectFragment(this);
    }

    public void onHide() {
        visible = false;
    }

    /** 屏蔽父类*/
    @Override
    protected void loadData() { }

    /** 运用VisibilityHint*/

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Every hint change is forwarded, so onShow can run before the view exists, which is why
        // subclasses check their views for null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShow();
        } else {
            onHide();
        }
    }
}
