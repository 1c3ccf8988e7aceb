package com.privetix.framework.beans.ui;

/**
 * Marker type for context-bound beans; ContextBeanFactory supplies a ContextBeanImpl built from
 * the current Activity.
 */
public interface ContextBean {
}
