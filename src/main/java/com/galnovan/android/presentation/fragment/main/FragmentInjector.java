/*
 * Declares the one injection hook that base fragments are passed through.
 */
package com.galnovan.android.presentation.fragment.main;

import com.galnovan.android.presentation.fragment.BaseFragment;

/**
 * Fragment需要用到DI，则在此添加方法声明
 */
public interface FragmentInjector {

    void injectFragment(BaseFragment fragment);
}
