/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * an expense of an activity.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ActivityExpense extends BusinessObject {
	public ActivityExpense(Session session) {
		super(session);
	}
}
