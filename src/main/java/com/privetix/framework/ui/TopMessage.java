/*
 * Message banner as wide as the screen, built from an inflated layout. setTip and setError set the
 * label text and pick the tip or error background colour from resources.
 */
package com.privetix.framework.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privetix.aplibrary.R;
import com.privetix.framework.text.ScreenUtil;

public class TopMessage extends FrameLayout {
	ViewGroup container;
	TextView messageLabel;
	
	public TopMessage(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		// Inflated without a root, so its layout parameters come from the addView call below.
		View view = inflate(getContext(), R.layout.component_top_message, null);
		container = (ViewGroup)view.findViewById(R.id.container);
		messageLabel = (TextView) view.findViewById(R.id.messageLabel);
		
		// Added at the screen's width rather than the parent's, with the height wrapping the
		// message.
		addView(view, new LayoutParams(ScreenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setTip(CharSequence message) {
		container.setBackgroundColor(getResources().getColor(R.color.top_message_tip));
		messageLabel.setText(message);
	}
	
	public void setError(CharSequence message) {
		container.setBackgroundColor(getResources().getColor(R.color.top_message_error));
		messageLabel.setText(message);
	}

}
