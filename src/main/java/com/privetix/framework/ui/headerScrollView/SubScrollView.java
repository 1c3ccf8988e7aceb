/*
 * A ScrollView that counts as at its top exactly when its vertical scroll offset is zero, which
 * HeaderScrollView uses to decide whether a drag resizes the header.
 */
package com.privetix.framework.ui.headerScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SubScrollView extends ScrollView implements ScrollableView {

	public SubScrollView(Context context) {
		this(context, null);
	}

	public SubScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public SubScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isAtTop() {
		return getScrollY() == 0;
	}

}
