/*
 * Media failure exception with an optional integer error code, which is 0 unless supplied.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.exception.DetailedException;

public class MediaException extends DetailedException {
	private int errorCode;

	public MediaException(String message) {
		super(message);
		errorCode = 0;
	}

	/**
	 * Only this constructor stores a non-zero code.
	 */
	public MediaException(String message, int errorCode) {
		super(message);
		this.errorCode = 0;
		this.errorCode = errorCode;
	}

	public MediaException(String message, String detail) {
		super(message, detail);
		errorCode = 0;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
