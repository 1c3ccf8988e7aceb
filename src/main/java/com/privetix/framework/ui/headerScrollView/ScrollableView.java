/*
 * Lets HeaderScrollView ask a scrolling child whether it sits at its top.
 */
package com.privetix.framework.ui.headerScrollView;

public interface ScrollableView {

	boolean isAtTop();

}
