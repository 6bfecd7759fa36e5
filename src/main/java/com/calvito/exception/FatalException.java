/*
 * Checked exception built from either a wrapped cause or a message.
 */
package com.calvito.exception;

public class FatalException extends Exception {

	public FatalException(Exception e) {
		super(e);
	}

	public FatalException(String s) {
		super(s);
	}

}
