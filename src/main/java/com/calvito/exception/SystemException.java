/*
 * Checked exception from a cause or message; BatchRunner throws it when a command fails.
 */
package com.calvito.exception;

public class SystemException extends Exception {

	public SystemException(Exception e) {
		super(e);
	}

	public SystemException(String s) {
		super(s);
	}

}
