package com.privetix.framework.tools.base;

/**
 * Root of the framework's beans.
 */
public abstract class BaseObject {
}
