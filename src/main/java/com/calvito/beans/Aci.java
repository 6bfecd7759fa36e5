/*
 * Plain holder pairing a numeric id with an external key string.
 */
package com.calvito.beans;

public class Aci {
	public long aciId;
	public String externalKeyId;
}
