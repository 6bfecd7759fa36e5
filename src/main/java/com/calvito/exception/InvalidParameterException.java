/*
 * Checked exception built from either a wrapped cause or a message.
 */
package com.calvito.exception;

public class InvalidParameterException extends Exception {

	public InvalidParameterException(Exception e) {
		super(e);
	}

	public InvalidParameterException(String s) {
		super(s);
	}

}
