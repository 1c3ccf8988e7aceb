/*
 * Interface with no methods, implemented by RegisterSender.
 */
package com.galnovan.android.mvc.dagger.net.impl;

public interface RegisterApi {
}
