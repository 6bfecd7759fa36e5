/*
 * Checked exception built from either a wrapped cause or a message.
 */
package com.calvito.exception;

public class BusinessException extends Exception {

	public BusinessException(Exception e) {
		super(e);
	}

	public BusinessException(String s) {
		super(s);
	}

}
