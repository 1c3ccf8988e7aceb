package com.privetix.framework.beans.ui;

/**
 * Marker type for activity-bound beans, resolved through ActivityBeanFactory.
 */
public interface ActivityBean {
}
