/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a business object call that P6 refuses.
 */
package com.primavera.integration.client.bo;

public class BusinessObjectException extends Exception {
	public BusinessObjectException(String message) {
		super(message);
	}
}
