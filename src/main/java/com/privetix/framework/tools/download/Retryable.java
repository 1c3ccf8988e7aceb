/*
 * Exposes a retry count and a retry step that may throw RetryError.
 */
package com.privetix.framework.tools.download;

public interface Retryable {
	/**
	 * 获取当前重试次数
	 */
	public int getRetryCount();
	/**
	 * 重试
	 */
	public void retry() throws RetryError;
}
