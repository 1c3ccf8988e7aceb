/*
 * Unchecked media-library exception, so callers need not declare it; all four constructors pass
 * the message and cause to RuntimeException unchanged.
 */
package com.privetix.paidashi.media;

public class MediaLibrayException extends RuntimeException {
	private static final long serialVersionUID = 572948245128147027L;

	public MediaLibrayException() {
	}

	public MediaLibrayException(String detailMessage) {
		super(detailMessage);
	}

	public MediaLibrayException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public MediaLibrayException(Throwable throwable) {
		super(throwable);
	}

}
