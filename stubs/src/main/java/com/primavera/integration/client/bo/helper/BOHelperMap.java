/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the helper for each kind of business object.
 */
package com.primavera.integration.client.bo.helper;

import com.primavera.integration.client.bo.BOHelper;
import com.primavera.integration.client.bo.BusinessObject;

public class BOHelperMap {
	public static <T extends BusinessObject> BOHelper<T> getBOHelper(Class<T> boClass) {
		return new BOHelper<T>();
	}
}
