/*
 * Outcome of handling one record: a string key, an optional message and a status code, with
 * constants 0 for processed and 1 for error, plus two untyped extra keys set after construction;
 * codes are not checked.
 */
package com.calvito.beans;

public class RecordStatus {
	public static final int STATUS_CODE_PROCESSED = 0;
	public static final int STATUS_CODE_ERROR = 1;

	private String key;
	private Object key2;
	private Object key3;
	private String message;
	private int statusCode;

	/**
	 * Leaves the message null.
	 */
	public RecordStatus(String key, int statusCode) {
		this(key, null, statusCode);
	}

	public RecordStatus(String key, String message, int statusCode) {
		this.key = key;
		this.message = message;
		this.statusCode = statusCode;
	}

	public String getKey() {
		return key;
	}

	public Object getKey2() {
		return key2;
	}

	public void setKey2(Object key2) {
		this.key2 = key2;
	}

	public Object getKey3() {
		return key3;
	}

	public void setKey3(Object key3) {
		this.key3 = key3;
	}

	public String getMessage() {
		return message;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
