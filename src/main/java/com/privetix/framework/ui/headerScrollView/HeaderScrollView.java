/*
 * Stacks a resizable header, a middle strip and a content area vertically, and lets vertical drags
 * change the header height between a minimum and a maximum. The outer view only watches touches in
 * onInterceptTouchEvent and never takes them itself. During a drag it writes the header height
 * directly and sets the shared interceptTouch flag, which the three inner containers return from
 * their own onInterceptTouchEvent so they take the events from their children. On release a timer
 * animates the header to the bound on the finger's side of the midpoint. An optional
 * ScrollableView keeps the header still while that view is scrolled away from its top and the
 * touch began below its top edge.
 */
package com.privetix.framework.ui.headerScrollView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privetix.aplibrary.R;

/**
 * 头部可见伸缩滚动停靠布局
 */
public class HeaderScrollView extends FrameLayout {
	private HeaderLayout headerLayout;
	private ContentContainer contentContainer;
	private ScrollFrameLayout middleContainer;

	/**
	 * Kept within [minHeaderHeight, maxHeaderHeight] by setCurrentHeaderHeight, and reset to the
	 * maximum by the constructor.
	 */
	private int currentHeaderHeight = 200;
	private int maxHeaderHeight = 200;
	private int minHeaderHeight = 0;
	/**
	 * Animation length in milliseconds, also used as the divisor for the per-millisecond step in
	 * animateHeader.
	 */
	private int headerDuration = 200;

	private OnHeaderHeightChangedListener heightListener;
	private CountDownTimer heightAnimator;

	/**
	 * Drag state, captured on ACTION_DOWN and read by later ACTION_MOVE and ACTION_UP events of
	 * the same gesture.
	 */
	private float downY;
	private boolean isDragging;
	private int startHeaderHeight;
	private boolean wasMaxHeader;
	private boolean wasMinHeader;
	/**
	 * Shared with HeaderLayout, ScrollFrameLayout and ContentContainer; true only while a move is
	 * resizing a header that was not already at the bound it moves toward.
	 */
	private boolean interceptTouch = false;
	private boolean canScrollHeader = true;
	private ScrollableView scrollableView;
	private View scrollableTarget;
	private boolean scrollableAtStart;
	private boolean touchBelowScrollableTop;

	public HeaderScrollView(Context context) {
		this(context, null);
	}

	public HeaderScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.HeaderScrollView);

		maxHeaderHeight = a
				.getDimensionPixelSize(
						R.styleable.HeaderScrollView_header_max_height, 200);
		minHeaderHeight = a
				.getDimensionPixelSize(
						R.styleable.HeaderScrollView_header_min_height, 0);
		headerDuration = a.getInt(R.styleable.HeaderScrollView_header_duration,
				1000);

		a.recycle();

		// The header starts fully expanded, matching the height it is first added with in
		// initViews.
		this.currentHeaderHeight = maxHeaderHeight;

		initViews();
	}

	private void initViews() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		this.addView(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 头布局
		headerLayout = new HeaderLayout(getContext());
		// The header must be a direct child of this LinearLayout, because setCurrentHeaderHeight
		// casts its layout params to LinearLayout.LayoutParams.
		layout.addView(headerLayout, LayoutParams.MATCH_PARENT, maxHeaderHeight);

		// 跟随滚动布局
		middleContainer = new ScrollFrameLayout(getContext());
		layout.addView(middleContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 内容布局
		contentContainer = new ContentContainer(getContext());
		contentContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(contentContainer, params);
	}

	public ViewGroup getContentContainer() {
		return this.contentContainer;
	}

	public ViewGroup getMiddleContentContainer() {
		return this.middleContainer;
	}

	public int getMaxHeaderHeight() {
		return maxHeaderHeight;
	}

	public void setMaxHeaderHeight(int height) {
		// Only a maximum strictly above the minimum is accepted; the current height is clamped
		// down only if it now exceeds the new maximum and is never grown to meet it.
		if (height > minHeaderHeight && maxHeaderHeight != height) {
			maxHeaderHeight = height;
			if (currentHeaderHeight > maxHeaderHeight) {
				setCurrentHeaderHeight(maxHeaderHeight);
			}
		}
	}

	public int getMinHeaderHeight() {
		return minHeaderHeight;
	}

	public void setMinHeaderHeight(int height) {
		if (height < maxHeaderHeight && minHeaderHeight != height) {
			minHeaderHeight = height;
			if (currentHeaderHeight < minHeaderHeight) {
				setCurrentHeaderHeight(minHeaderHeight);
			}
		}
	}

	public boolean isMinHeader() {
		return currentHeaderHeight == minHeaderHeight;
	}

	public boolean isMaxHeader() {
		return currentHeaderHeight == maxHeaderHeight;
	}

	public void setMinHeader() {
		if (!isMinHeader()) {
			animateHeader(true);
		}
	}

	public void setMaxHeader() {
		if (!isMaxHeader()) {
			animateHeader(false);
		}
	}

	/**
	 * 是否可以滚动头部
	 * 
	 * @param value
	 */
	public void setCanScrollHeader(boolean value) {
		canScrollHeader = value;
	}

	/**
	 * Any running animation is cancelled first so two timers never write the height at once; start
	 * is always the current height.
	 */
	private void animateHeader(boolean min) {
		if (heightAnimator != null) {
			heightAnimator.cancel();
		}
		float start = 0;
		float end = 0;
		if (min) {
			start = currentHeaderHeight;
			end = minHeaderHeight;
		} else {
			start = currentHeaderHeight;
			end = maxHeaderHeight;
		}
		final float finalHeaderHeight = end;
		// Pixels per millisecond; for example, 200 to 0 over 200 ms gives -1, so a tick 60 ms in
		// sets the height to 140.
		final float stepHeight = (end - start) / headerDuration;
		final float startHeight = start;
		// 伸缩动画，每20毫秒按已用时间线性更新头部高度
		heightAnimator = new CountDownTimer(headerDuration, 20) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ticks are not exactly 20 ms apart, so the height is taken from elapsed time
				// rather than a tick count.
				long run = headerDuration - millisUntilFinished;
				setCurrentHeaderHeight((int) (startHeight + run * stepHeight));
			}

			@Override
			public void onFinish() {
				// The last tick may stop short of the target, so the exact bound is written here.
				setCurrentHeaderHeight((int) finalHeaderHeight);
				heightAnimator = null;
			}
		};
		heightAnimator.start();
	}

	/**
	 * 设置伸缩动画的持续时间
	 * 
	 * @param value
	 *            毫秒
	 */
	public void setHeaderDuration(int value) {
		headerDuration = value;
	}

	@SuppressWarnings("deprecation")
	public void setCurrentHeaderHeight(int height) {
		// Heights outside the bounds are ignored rather than clamped, so touch code clamps first;
		// the listener fires only on a real change.
		if (height <= maxHeaderHeight && height >= minHeaderHeight
				&& currentHeaderHeight != height) {
			currentHeaderHeight = height;

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout
					.getLayoutParams();
			params.height = currentHeaderHeight;
			headerLayout.setLayoutParams(params);

			if (heightListener != null) {
				heightListener.onHeaderHeightChanged(currentHeaderHeight);
			}
		}
	}

	public void setScrollableView(ScrollableView scrollableView) {
		this.scrollableView = scrollableView;
		if (scrollableView != null) {
			// The ScrollableView must also be a View, or this cast throws ClassCastException.
			this.scrollableTarget = (View) scrollableView;
		} else {
			this.scrollableTarget = null;
		}
	}

	public void setOnHearderHeightChangedListnenr(
			OnHeaderHeightChangedListener l) {
		heightListener = l;
	}

	private class HeaderLayout extends FrameLayout {
		@SuppressWarnings("deprecation")
		public HeaderLayout(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return interceptTouch;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Consuming ACTION_DOWN keeps the rest of the gesture flowing into this hierarchy,
				// so the outer onInterceptTouchEvent goes on seeing the moves.
				return true;
			}
			return super.onTouchEvent(event);
		}
	}

	public interface OnHeaderHeightChangedListener {
		void onHeaderHeightChanged(int height);
	}

	private class ScrollFrameLayout extends FrameLayout {
		@SuppressWarnings("deprecation")
		public ScrollFrameLayout(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return interceptTouch;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			}
			return super.onTouchEvent(event);
		}
	}

	private class ContentContainer extends LinearLayout {

		@SuppressWarnings("deprecation")
		public ContentContainer(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			return interceptTouch;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			}
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScrollHeader) {
			interceptTouch = false;
			return false;
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Projected height from the total drag; with min 0 and max 200 the midpoint is 100, so
			// starting at 200 and lifting 120 px higher gives 80 and collapses.
			int height = (int) (startHeaderHeight + ev.getRawY() - downY);
			int minVal = minHeaderHeight
					+ ((maxHeaderHeight - minHeaderHeight) >> 1);
			if (height < minVal) {
				setMinHeader();
			} else {
				setMaxHeader();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so the value compares directly with the y from
			// getLocationOnScreen below.
			downY = ev.getRawY();
			isDragging = false;

			if (scrollableView != null) {
				int[] scrollableTargetPos = new int[2];
				scrollableTarget.getLocationOnScreen(scrollableTargetPos);
				touchBelowScrollableTop = downY > scrollableTargetPos[1];

				scrollableAtStart = scrollableView.isAtTop();
			} else {
				touchBelowScrollableTop = false;
				// With no scrollable view the header always follows the finger.
				scrollableAtStart = true;
			}

			startHeaderHeight = currentHeaderHeight;
			wasMaxHeader = isMaxHeader();
			wasMinHeader = isMinHeader();

			break;
		case MotionEvent.ACTION_MOVE:
			if (!isDragging) {
				float deltaY = Math.abs(ev.getRawY() - downY);
				// Moves under 10 px stay with the children; once past that, isDragging latches and
				// smaller later moves still count.
				if (deltaY < 10) {
					interceptTouch = false;
					return false;
				} else {
					isDragging = true;
				}
			}
			// 上滑
			if (ev.getRawY() < downY) {
				// A touch that began inside a scrolled-down scrollable view is left to that view
				// in both directions.
				if (touchBelowScrollableTop && !scrollableAtStart) {
					interceptTouch = false;
					return false;
				}
				// Overshoot is pinned to the minimum, because setCurrentHeaderHeight would
				// otherwise drop the value entirely.
				int curHeight = (int) (startHeaderHeight + ev.getRawY() - downY);
				curHeight = curHeight < minHeaderHeight ? minHeaderHeight
						: curHeight;
				setCurrentHeaderHeight(curHeight);
				// If the header was already collapsed at touch-down, the flag stays false and the
				// children scroll instead.
				if (!wasMinHeader) {
					interceptTouch = true;
					return false;
				}
			}
			// 下拉
			else if (ev.getRawY() > downY) {
				if (touchBelowScrollableTop && !scrollableAtStart) {
					interceptTouch = false;
					return false;
				}
				int curHeight = (int) (startHeaderHeight + ev.getRawY() - downY);
				curHeight = curHeight > maxHeaderHeight ? maxHeaderHeight
						: curHeight;
				setCurrentHeaderHeight(curHeight);
				if (!wasMaxHeader) {
					interceptTouch = true;
					return false;
				}
			}

			break;
		}
		// Every other path clears the flag; this method itself always returns false.
		interceptTouch = false;
		return false;
	}
}
