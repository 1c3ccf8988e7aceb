/*
 * Abstract BaseObject subclass that adds a protected count starting at zero.
 */
package com.privetix.framework.beans.ui.impl;

import com.privetix.framework.tools.base.BaseObject;

/**
 * 基类
 */
public abstract class BaseBean extends BaseObject {
    protected int count = 0;
}
