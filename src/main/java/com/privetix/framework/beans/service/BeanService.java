/*
 * Empty marker interface; ServiceModule returns NotificationService through this type.
 */
package com.privetix.framework.beans.service;

public interface BeanService {

}
