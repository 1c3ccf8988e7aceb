/*
 * RecyclerView that turns scrolling into load-more, reach-end and scroll-to-top callbacks.
 * onTouchEvent keeps the last vertical finger movement in deltaY. onScrolled caches the layout
 * manager type and the last visible adapter position. onScrollStateChanged combines both once
 * scrolling settles to pick a callback, and lastPosition stays 0 until onScrolled has run. When
 * the adapter is a LoadMoreAdapter that reports the end, onReachEnd replaces the load-more
 * callback.
 */
package com.galnovan.library.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HeaderAndFooterRCYView extends RecyclerView {

    private final String TAG = "HeaderAndFooterRCYView";

    private ActionCallback actionCallback;

    public HeaderAndFooterRCYView(Context context) {
        super(context);
    }

    public HeaderAndFooterRCYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRCYView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    private float lastY = 0;
    /**
     * Starts positive, so the load-more branch cannot fire before a move; a negative value means
     * the finger last moved up.
     */
    private float deltaY = 1f;// 垂直滚动距离

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        Log.d(TAG, "onTouchEvent: " + action);
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // 后一次y轴坐标 与 前一次y轴坐标 差值
                deltaY = e.getY() - lastY;
                lastY = e.getY();
                Log.d(TAG, "onTouchEvent: disY  " + deltaY);
                break;
            case MotionEvent.ACTION_UP:
                // Only lastY is reset; deltaY keeps the gesture's last movement for
                // onScrollStateChanged.
                lastY = 0;
                break;

        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Log.d(TAG, "onScrolled");
        LayoutManager layoutManager = getLayoutManager();

        // The type is found on the first scroll and cached; a GridLayoutManager is a
        // LinearLayoutManager and takes the LINEAR branch, and any other manager throws.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LINEAR:
                lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    // Sized by the span count at first use and reused on later scrolls.
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastPosition = findMax(lastPositions);
                break;
        }
        // Fires only for downward content scrolls of more than 1 pixel, so a dy of 0 or 1 and
        // upward scrolls are ignored.
        if (dy > 1 && actionCallback != null) {
            actionCallback.onScrolled();
        }

    }

    /**
     * @param state 获取当前滑动状态的值
     */
    @Override
    public void onScrollStateChanged(int state) {
        Log.d(TAG, "onScrollStateChanged " + state);
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        // firstVisibleItem holds the attached child count here, and lastVisibleItem the adapter
        // item count.
        int firstVisibleItem = manager.getChildCount();
        int lastVisibleItem = manager.getItemCount();
        // E.g. with 20 items, the end branch needs lastPosition 19, an idle state and an upward
        // last finger move.
        if (firstVisibleItem > 0 && state == SCROLL_STATE_IDLE// 第一项数据不在0
                && lastPosition == (lastVisibleItem - 1)// 最后一个可视数据固定化
                && deltaY < 0) {
            if (actionCallback != null) {
                // An adapter that is not a LoadMoreAdapter always gets onLoadMore.
                if (null != getAdapter() && getAdapter() instanceof LoadMoreAdapter) {
                    LoadMoreAdapter adapter = (LoadMoreAdapter) getAdapter();
                    if (adapter.hasReachedEnd()) {
                        actionCallback.onReachEnd();
                    } else
                        actionCallback.onLoadMore();
                } else {
                    actionCallback.onLoadMore();
                }
            }
        } else if (lastPosition <= (lastVisibleItem - 2) && deltaY > 0 && isScrollIdle()) {
            if (actionCallback != null) {
                actionCallback.onScrollToTop();
            }
        }

    }

    public boolean isScrollIdle() {
        return getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }


    // 获取显示最后一条Item的索引
    private int lastPosition;
    private LAYOUT_MANAGER_TYPE layoutManagerType;
    private int[] lastPositions;


    // 在瀑布流式管理中，由于多列的存在，需要整列的最大值，（保证效果同其他列表）
    private int findMax(int[] lastPositions) {
        // Needs a non-empty array; e.g. spans reporting {7, 9, 8} give 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    public interface ActionCallback {
        /**
         * 上拉加载更多
         */
        void onLoadMore();

        /**
         * 下滑列表到达列表顶部
         */
        void onScrollToTop();

        /**
         * 同OnScrollListener中onScrolled 状态响应方法一致
         */
        void onScrolled();

        /**
         * Called in place of onLoadMore when a LoadMoreAdapter reports hasReachedEnd.
         */
        void onReachEnd();
    }


}
