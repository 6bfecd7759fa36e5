/*
 * Plain holder pairing a numeric id with an external key string.
 */
package com.calvito.beans;

public class Wfci {
	public long wfciId;
	public String externalKeyId;
}
