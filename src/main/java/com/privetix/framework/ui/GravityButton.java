/*
 * Checkable ImageButton that swaps between unchecked and checked drawables and counter-rotates its
 * image to stay upright as the device turns. The constructor records the display rotation as the
 * start angle and enables a sensor listener that snaps readings to quarter turns and calls
 * setOrientation. setOrientation fixes the start angle, direction and end time of a turn along the
 * shorter way at 360 degrees per second. onDraw then interpolates toward the target, invalidating
 * until it arrives.
 */
package com.privetix.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.privetix.aplibrary.R;

public class GravityButton extends ImageButton implements Checkable {
	WindowManager windowManager;

	public GravityButton(final Context context) {
		this(context, null);
	}	

	public GravityButton(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}	

	public GravityButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// 获取自定义属性：选中后的图片和初始选中状态
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GravityButton);
		this.checkedDrawable = ta.getDrawable(R.styleable.GravityButton_imageChecked);
		
		TypedArray ta2 = context.obtainStyledAttributes(attrs, R.styleable.GravityButton);
		this.setChecked(ta2.getBoolean(R.styleable.GravityButton_isChecked, false));
		
		ta.recycle();
		ta2.recycle();
		
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (this.windowManager != null) {
			// Maps the display rotation constant into the sensor's degree frame, so
			// currentOrientation starts equal to startOrientation and the image is first drawn
			// unrotated.
			switch (windowManager.getDefaultDisplay().getRotation()) {
			case 0:
				startOrientation = 0;
				break;
			case 1:
				startOrientation = 270;
				break;
			case 2:
				startOrientation = 180;
				break;
			case 3:
				startOrientation = 90;
				break;
			}
			currentOrientation = startOrientation;
			targetOrientation = currentOrientation;
			
			orientationListener = new OrientationEventListener(context) {
				@Override
				public void onOrientationChanged(int orientation) {
					int tempOrientation = 0;
					// Snaps the sensor angle to the nearest quarter turn; for example 100 becomes
					// 90, and an unknown reading of -1 falls under 45 and becomes 0.
					if (orientation < 45 || orientation > 315) tempOrientation = 0;
					else if (orientation >= 45 && orientation < 135) tempOrientation = 90;
					else if (orientation >= 135 && orientation < 225) tempOrientation = 180;
					else if (orientation >= 225 && orientation < 315) tempOrientation = 270;
					// Only a change of quarter turn restarts the animation, so small sensor jitter
					// does not reset a turn in progress.
					if (targetOrientation != tempOrientation) {
						setOrientation(tempOrientation);
					}
				}
			};
			if (orientationListener.canDetectOrientation())
				orientationListener.enable();
		}
	}
	
	OrientationEventListener orientationListener;
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (orientationListener != null && orientationListener.canDetectOrientation())
			orientationListener.enable();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (orientationListener != null)
			orientationListener.disable();
		super.onDetachedFromWindow();
	}
	

	@Override
	public boolean performClick() {
		return super.performClick();
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
	}

	private long endTime = 0;
	private long startTime = 0;
	private boolean mDirection = false;
	private int startOrientation = 0;
	private int currentOrientation = 0;
	private boolean instant = false;
	private int mRotated = 0;
	private int targetOrientation = 0;
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		
		// Example: turning from 0 to 270 goes back 90 degrees over 250 ms, so 100 ms in,
		// currentOrientation is 0 - 36 = -36, wrapped to 324; past endTime it snaps to the target
		// and the redraws stop.
		if (targetOrientation != currentOrientation && (!instant)) {
			long now = AnimationUtils.currentAnimationTimeMillis();
			if (now <= endTime) {
				int offset = (int) (now - startTime);
				if (mDirection) {
					currentOrientation = mRotated + offset * 360 / 1000;
				} else {
					currentOrientation = mRotated - offset * 360 / 1000;
				}
				if (currentOrientation < 0) currentOrientation += 360;
			} else {
				currentOrientation = targetOrientation;
			}
			
			invalidate();
		}
		if (drawable == null) {
			return;
		}
		Rect bounds = drawable.getBounds();
		int w = bounds.right - bounds.left;
		int h = bounds.bottom - bounds.top;
		if (w == 0 || h == 0) {
			return;
		}
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		int width = getWidth() - paddingLeft - paddingRight;
		int height = getHeight() - paddingTop - paddingBottom;
		int saveCount = canvas.getSaveCount();
		// Draws the image itself instead of calling super.onDraw: it moves the origin to the
		// centre of the padded area, rotates there, then shifts back by half the drawable's bounds
		// so the image stays centred.
		canvas.translate(paddingLeft + width/2, paddingTop + height/2);
		// The rotation is the negative of the turn since construction, so the image counters the
		// device's rotation.
		int rotation = - (currentOrientation - startOrientation);
		canvas.rotate(rotation);
		canvas.translate(-w/2, -h/2);
		drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	public int getOrientation() {
		return currentOrientation;
	}

	/**
	 * Example: from 0 to 270 the offset 270 exceeds 180 and becomes -90, a 250 ms backward turn;
	 * in instant mode currentOrientation jumps to the target first, so the offset is 0 and onDraw
	 * skips animating.
	 */
	public void setOrientation(int orientation) {
		orientation = orientation % 360;
		targetOrientation = orientation;
		if (instant) currentOrientation = orientation;
		mRotated = currentOrientation;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		int offset = targetOrientation - mRotated;
		if (offset >= 0) {
			if (offset > 180) offset = offset - 360;
		} else {
			if (offset < -180) offset = offset + 360;
		}
		endTime = startTime + Math.abs(offset) * 1000 / 360;
		mDirection = offset > 0;
		invalidate();
	}

	/**
	 * Stores the image for the unchecked state and shows it now only if the button is unchecked;
	 * setSrcChecked does the same for the checked state.
	 */
	public void setSrc(final int resId) {
		uncheckedDrawable = getContext().getResources().getDrawable(resId);
		if (!this.isChecked()) {
			setImageResource(resId);
			invalidate();
		}
	}
	
	public void setSrcChecked(final int resId) {
		checkedDrawable = getContext().getResources().getDrawable(resId);
		if (this.isChecked()) {
			setImageResource(resId);
			invalidate();
		}
	}
	
	private boolean checked = false;
	/**
	 * Initialised after the superclass constructor has applied the XML source, so it captures that
	 * image as the unchecked drawable.
	 */
	private Drawable uncheckedDrawable = this.getDrawable();
	private Drawable checkedDrawable;

	@Override
	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			// Without a checked drawable, checking leaves the current image in place; unchecking
			// always sets uncheckedDrawable, even if it is null.
			if (this.checked) {
				if (checkedDrawable != null)
					setImageDrawable(checkedDrawable);
			} else {
				setImageDrawable(uncheckedDrawable);
			}
			invalidate();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		this.setChecked(!this.checked);
	}
	
}
