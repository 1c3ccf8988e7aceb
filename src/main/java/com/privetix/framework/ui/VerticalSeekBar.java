/*
 * AbsSeekBar drawn rotated a quarter turn so it runs from bottom to top. Touch handling maps the
 * vertical position to progress, and directional keys are remapped to the rotated axis. Every
 * setProgress call reports to an optional SeekBarListener; the fromTouch flag, raised only around
 * touch-driven updates, makes those reports count as user changes.
 */
package com.privetix.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {

	private SeekBarListener seekBarListener;
	private Drawable thumb;
	private int thumbHeight;
	private int measuredHeight;
	private int measuredWidth;
	private int thumbWidth;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface SeekBarListener {
		void onStartTracking(VerticalSeekBar seekBar);

		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStopTracking(VerticalSeekBar seekBar);
	}

	public void setOnSeekBarChangeListener(SeekBarListener seekBarListener) {
		this.seekBarListener = seekBarListener;
	}

	void notifyStartTracking() {
		if (seekBarListener != null) {
			seekBarListener.onStartTracking(this);
		}
	}

	void notifyStopTracking() {
		if (seekBarListener != null) {
			seekBarListener.onStopTracking(this);
		}
	}

	private boolean fromTouch = false;

	void onProgressUpdated(boolean fromUser) {
		Drawable thumb = this.thumb;
		if (thumb != null) {
			// With max 0 the raw progress serves as the scale, avoiding a division by zero.
			float scale = getMax() != 0 ? (float) getProgress() / (float) getMax() : getProgress();
			// Integer.MIN_VALUE tells layoutThumb to keep the thumb's previous top and bottom.
			layoutThumb(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}

		if (seekBarListener != null) {
			seekBarListener.onProgressChanged(this, getProgress(), fromTouch ? true : fromUser);
		}
	}

	private void layoutThumb(int w, Drawable thumb, float scale, int gap) {
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		// Example: w 200, no padding, thumbWidth 20, thumb offset 0 and scale 0.5 put the thumb at
		// 90.
		int thumbPos = (int) (scale * (paddingLeft + w - paddingRight - thumbWidth + getThumbOffset() / 2));
		int top, bottom;
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			top = oldBounds.top;
			bottom = oldBounds.bottom;
		} else {
			top = gap;
			bottom = gap + thumbHeight;
		}

		thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
	}

	@Override
	protected void onDraw(Canvas c) {
		// After rotating by -90, shifting by -measuredHeight brings the drawing back into view, so
		// the bar's start lands at the bottom and its end at the top.
		c.rotate(-90);
		c.translate(-measuredHeight, 0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes as given, with no size derived from content.
		measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	public void setThumb(Drawable thumb) {
		this.thumb = thumb;
		// Caches the thumb's intrinsic size for layoutThumb.
		thumbWidth = thumb.getIntrinsicWidth();
		thumbHeight = thumb.getIntrinsicHeight();
		super.setThumb(thumb);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passes height and width swapped, so the superclass lays out its track along the view's
		// height.
		super.onSizeChanged(h, w, oldw, oldh);

	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			notifyStartTracking();
			setProgressFromTouch(event);
			break;

		case MotionEvent.ACTION_MOVE:
			setProgressFromTouch(event);
			// Stops scrolling parents from taking over a vertical drag.
			disallowParentIntercept();
			break;

		case MotionEvent.ACTION_UP:
			setProgressFromTouch(event);
			notifyStopTracking();
			setPressed(false);
			break;

		// Cancel ends tracking without applying the final position.
		case MotionEvent.ACTION_CANCEL:
			notifyStopTracking();
			setPressed(false);
			break;
		}
		// Every event is consumed while the bar is enabled.
		return true;

	}

	private void setProgressFromTouch(MotionEvent event) {

		float scale, progress = 0;
		int height = getHeight();
		int available = height - getPaddingBottom() - getPaddingTop();
		int y = (int) event.getY();
		// Example: height 220, padding 10 top and bottom, y 110 gives (220 - 10 - 110) / 200 =
		// 0.5, so max 100 yields progress 50; touches below or above the padding clamp to 0 or
		// max.
		if (y > height - getPaddingBottom()) {
			scale = 0.0f;
		} else if (y < getPaddingTop()) {
			scale = 1.0f;

		} else {
			scale = (float) (height - getPaddingBottom() - y) / (float) available;

		}
		progress = scale * getMax();

		// fromTouch is raised only for this call, so the listener sees fromUser as true.
		fromTouch = true;
		setProgress((int) progress);
		fromTouch = false;
	}

	private void disallowParentIntercept() {
		ViewParent ancestor = getParent();
		if (ancestor != null) {
			ancestor.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent changeEvent;
			// 方向键旋转 90 度，与竖直方向的进度条对应
			switch (event.getKeyCode()) {
			// Up becomes right to increase progress and down becomes left to decrease it; left and
			// right map to down and up.
			case KeyEvent.KEYCODE_DPAD_UP:

				changeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				changeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				changeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				changeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
				break;
			default:
				changeEvent = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
			}
			// Only key-down events are handled; other actions return false without being
			// dispatched.
			return changeEvent.dispatch(this);
		}
		return false;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onProgressUpdated(fromTouch);
	};

}
