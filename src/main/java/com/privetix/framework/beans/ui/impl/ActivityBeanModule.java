/*
 * Holds default view settings both on the module and on its nested ActivityBeanImpl: visible,
 * clickable, center gravity, match-parent width and height, a background color and a text size of
 * -1. ActivityBeanImpl is the type BeanProvidesModule exposes as ActivityBean, and its Activity
 * and target Class come from ActivityBeanImplInjector.
 */
package com.privetix.framework.beans.ui.impl;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.privetix.framework.beans.ui.ActivityBean;

import javax.inject.Inject;

public class ActivityBeanModule {
    /**
     * view的可见性
     */
    private boolean visible = true;
    /**
     * view的clickable属性
     */
    private boolean clickable = true;
    /**
     * view的gravity属性
     */
    private int gravity = Gravity.CENTER;
    /**
     * view的宽
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * view的background
     */
    private int backgroundColor = 0xb2000000;
    /**
     * view的高
     */
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * view中文字的大小
     */
    private int textSize = -1;

    /**
     * The only constructor is private, so code outside this class cannot create a module instance.
     */
    private ActivityBeanModule() {}

    /**
     * Being static lets it be built without a module instance, as ActivityBeanImplFactory does
     * with new ActivityBeanImpl().
     */
    public static class ActivityBeanImpl implements ActivityBean {
        /**
         * Package-private so ActivityBeanImplInjector, in the same package, can assign it
         * directly.
         */
        @Inject Activity activity;
        @Inject Class targetClass;

        /**
         * view的可见性，默认可见
         */
        private boolean visible = true;
        /**
         * view的clickable属性，默认可点击
         */
        private boolean clickable = true;
        /**
         * view的gravity属性，默认CENTER
         */
        private int gravity = Gravity.CENTER;
        /**
         * view的宽，默认MATCH_PARENT
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * view的background，默认#b2000000
         */
        private int backgroundColor = 0xb2000000;
        /**
         * view的高，默认MATCH_PARENT
         */
        private int height = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * view中文字的大小，默认-1
         */
        private int textSize = -1;

        @Inject
        public ActivityBeanImpl() {}
    }
}
