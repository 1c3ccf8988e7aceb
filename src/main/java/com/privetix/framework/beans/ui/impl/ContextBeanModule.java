/*
 * Holds default view settings for a context-backed bean, both on the module and on its nested
 * ContextBeanImpl. Each carries visible, clickable, focusable, enabled and selected flags set to
 * true, center gravity, match-parent width and height, a background color, a text size of -1 and
 * paddings of -2. Only the module has the debug flag, which starts false. Unlike ActivityBeanImpl,
 * ContextBeanImpl is not field-injected: it receives its Activity through the constructor.
 */
package com.privetix.framework.beans.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.privetix.framework.beans.ui.ContextBean;

public class ContextBeanModule {
    /**
     * view的可见性
     */
    private boolean visible = true;
    /**
     * view的clickable属性
     */
    private boolean clickable = true;
    /**
     * view的focusable属性
     */
    private boolean focusable = true;
    /**
     * view的enabled属性
     */
    private boolean enabled = true;
    /**
     * view的selected属性
     */
    private boolean selected = true;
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
     * view的paddingLeft
     */
    private int paddingLeft = -2;
    /**
     * view的paddingTop
     */
    private int paddingTop = -2;
    /**
     * view的paddingRight
     */
    private int paddingRight = -2;
    /**
     * view的paddingBottom
     */
    private int paddingBottom = -2;
    /**
     * 调试开关
     */
    private boolean debug = false;

    /**
     * The only constructor is private, so code outside this class cannot create a module instance.
     */
    private ContextBeanModule() {}

    /**
     * Static, so BeanProvidesModule.provideActivityBean can create one directly from an Activity
     * without a module instance.
     */
    public static class ContextBeanImpl implements ContextBean {

        /**
         * view的可见性，默认可见
         */
        private boolean visible = true;
        /**
         * view的clickable属性，默认可点击
         */
        private boolean clickable = true;
        /**
         * view的focusable属性，默认可聚焦
         */
        private boolean focusable = true;
        /**
         * view的enabled属性，默认可使用
         */
        private boolean enabled = true;
        /**
         * view的selected属性，默认可选中
         */
        private boolean selected = true;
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
        /**
         * view的paddingLeft，默认-2
         */
        private int paddingLeft = -2;
        /**
         * view的paddingTop，默认-2
         */
        private int paddingTop = -2;
        /**
         * view的paddingRight，默认-2
         */
        private int paddingRight = -2;
        /**
         * view的paddingBottom，默认-2
         */
        private int paddingBottom = -2;

        /**
         * Set only by the constructor, and it refers to the same object as context.
         */
        private Activity activity;
        private Context context;

        /**
         * The same Activity is stored twice, once typed as Activity and once as Context, so both
         * fields point to one object. A null argument leaves both null.
         */
        public ContextBeanImpl(Activity activity) {
            this.activity = activity;
            this.context  = activity;
        }
    }
}
