/*
 * A vertical layout whose header scrolls away under nested scrolling until the content area sticks
 * stickyOffset pixels below the top. The scroll range is 0 to headerHeight - stickyOffset, and
 * scrollTo clamps every move to it; nested scrolls and fling steps both go through scrollTo.
 * onNestedPreScroll takes scroll distance from the child while the header is partly visible.
 * onNestedPreFling starts an OverScroller fling, which computeScroll advances frame by frame.
 * Measuring gives the content area the full container height, so it fills the view once the header
 * is gone.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.galnovan.library.R;

/**
 * 头部可随嵌套滚动隐藏、内容区在 stickyOffset 处吸顶的布局
 */
public class StickyNavLayout extends LinearLayout implements NestedScrollingParent {

    protected OnScrollChangeListener onScrollChangeListener;
    /**
     * Pixel height left above the content when fully scrolled, read from the title_height
     * attribute; 0 when the attribute is absent.
     */
    private int stickyOffset;
    /**
     * 滑动偏移量处理
     **/
    private NestedScrollingParentHelper scrollHelper;
    private View headerLayout;
    FrameLayout contentView;
    /**
     * Set in onSizeChanged; until then it is 0.
     */
    private int headerHeight;
    private OverScroller scroller;

    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Every nested scroll is accepted, on either axis.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        scrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        scrollHelper.onStopNestedScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Example with headerHeight 300 and stickyOffset 100, so the range is 0..200. At scrollY
        // 50, any dy is taken here. At 200, only dy < 0 is taken, so an upward drag goes on to
        // scroll the child. At 0, only dy > 0 is taken.
        boolean hiddenTop = getScrollY() > 0 && getScrollY() < headerHeight - stickyOffset;
        if (hiddenTop) {
            // 如果 ScrollY 在范围内，由自身滚动并消费滑动事件
            scrollBy(0, dy);
            // consumed reports the full dy even when scrollTo clamps the move: at scrollY 190 with
            // dy 30, the layout moves 10 and the child receives none of the remaining 20.
            consumed[1] = dy;
        } else if (getScrollY() == (headerHeight - stickyOffset)) {
            // 如果已滚动到最终位置，只有 dy < 0 时才消费滚动事件
            if (dy < 0) {
                scrollBy(0, dy);
                consumed[1] = dy;
            }
        } else if (getScrollY() == 0) {
            // 如果回到了起始位置，dy > 0 时消费滚动事件，dy < 0 时停止嵌套滚动
            if (dy > 0) {
                scrollBy(0, dy);
                consumed[1] = dy;
            } else if (dy < 0) {
                // Pulling down at the top ends the nested scroll for this parent.
                onStopNestedScroll(target);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are taken over only while the header is partly hidden, and returning true stops
        // the child from flinging as well. At either end of the range, the child flings on its
        // own.
        boolean hiddenTop = getScrollY() < (headerHeight - stickyOffset) && getScrollY() != 0;
        if (hiddenTop) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scrollHelper = new NestedScrollingParentHelper(this);
        scroller = new OverScroller(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StickyNavLayout, 0, 0);
            stickyOffset = ta.getDimensionPixelSize(R.styleable.StickyNavLayout_title_height, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 固定写法(rl_user_space) 表示用法必须是固定的xml写法
        headerLayout = findViewById(com.galnovan.android.R.id.rl_user_space);
        View viewFragment = findViewById(com.galnovan.android.R.id.fl_fragment_user);
        // The content child must be a FrameLayout; any other view type makes inflation throw.
        if (!(viewFragment instanceof FrameLayout)) {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
        contentView = (FrameLayout) viewFragment;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // HeaderView 不限制高度
        int headerViewSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // 重新测量
        getChildAt(0).measure(widthMeasureSpec, headerViewSpec);
        // 令内容区的高度为容器的测量高度
        contentView.getLayoutParams().height = getMeasuredHeight();
        // 父容器的 测量高度为 上面两个view的高度之和
        setMeasuredDimension(getMeasuredWidth(), headerLayout.getMeasuredHeight() + contentView.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reading the height after measuring makes the scroll range follow the header's real
        // height.
        headerHeight = headerLayout.getMeasuredHeight();
    }
    /**
     * 惯性滚动，范围为 0 到 headerHeight - stickyOffset
     */
    public void fling(int velocityY) {
        // The fling is limited to the same 0..headerHeight - stickyOffset range, and invalidate
        // leads to computeScroll driving it.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, headerHeight - stickyOffset);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here applies to scrollBy, fling steps and outside callers alike.
        if (y < 0) {
            y = 0;
        }
        if (y > headerHeight - stickyOffset) {
            y = headerHeight - stickyOffset;
        }
        // Skipping moves that change nothing keeps onScrollChanged from firing without a real
        // change.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and asks for another frame until the
        // fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 通知外部当前滑动信息
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.onScrollChangeListener = mOnScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
