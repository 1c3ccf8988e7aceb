package com.privetix.framework.beans.ui.impl;

/**
 * Bean的实现类
 */
public class DefaultActivityBean extends BaseBean {
}
