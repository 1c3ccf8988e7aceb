/*
 * Horizontal progress bar whose container width is progress percent of the view's width, with an
 * optional centred text overlay. The fill view inside the container is sized to the whole view, so
 * the narrower container shows only part of its background. updateBarWidth reruns whenever
 * progress or the view's size changes.
 */
package com.privetix.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privetix.aplibrary.R;

public class SimpleProgressBar extends FrameLayout {
	private FrameLayout barContainer;
	private FrameLayout progressFill;
	private TextView textView;
	private int progress = 0;
	private LayoutParams barLayoutParams;
	private LayoutParams fillLayoutParams;

	public SimpleProgressBar(Context context) {
		this(context, null);
	}

	public SimpleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		barContainer = new FrameLayout(context);
		// The 50 by 10 size is provisional; updateBarWidth replaces it.
		addView(barContainer, 50, 10);
		
		progressFill = new FrameLayout(context);
		barContainer.addView(progressFill);
		
		// 加载文字
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textView.setTextColor(0xFF000000);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textView.setPadding(10 , 0, 10, 0);
		addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Stays hidden until one of the setText methods shows it.
		textView.setVisibility(GONE);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar);
		progressFill.setBackgroundDrawable(ta.getDrawable(R.styleable.SimpleProgressBar_progress_drawable));
		
		
		// In the layout editor the bar wraps its width and fills the height instead of following
		// progress.
		if (isInEditMode()) {
			barLayoutParams = (FrameLayout.LayoutParams) barContainer.getLayoutParams();
			barLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			barLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			barContainer.setLayoutParams(barLayoutParams);
		} else {
			// At construction getWidth() is 0, so the bar starts at zero width until
			// onSizeChanged.
			updateBarWidth();
		}
	}

	public void setProgress(int progress) {
		if (this.progress != progress) {
			this.progress = progress;
			updateBarWidth();
		}
	}

	public int getProgress() {
		return this.progress;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Sizes the fill to the whole view before recomputing the bar for the new width.
		fillLayoutParams = (LayoutParams) progressFill.getLayoutParams();
		fillLayoutParams.width = getWidth();
		fillLayoutParams.height = getHeight();
		progressFill.setLayoutParams(fillLayoutParams);
		
		updateBarWidth();
	}

	private void updateBarWidth() {
		int width = getWidth();
		int height = getHeight();

		// Example: width 200 and progress 30 give a 60 px bar; the bar's height follows the view's
		// height.
		int barWidth = (int) ((float) width * progress / 100f);
		barLayoutParams = (FrameLayout.LayoutParams) barContainer.getLayoutParams();
		barLayoutParams.width = barWidth;
		barLayoutParams.height = height;
		barContainer.setLayoutParams(barLayoutParams);
	}
	
	public void setText(int resId) {
		textView.setVisibility(VISIBLE);
		textView.setText(resId);
	}

	public void setText(CharSequence text) {
		textView.setVisibility(VISIBLE);
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextSize(int unit, float textSize) {
		textView.setTextSize(unit, textSize);
	}

	public void setTextGravity(int gravity) {
		textView.setGravity(gravity);
	}

	

}
