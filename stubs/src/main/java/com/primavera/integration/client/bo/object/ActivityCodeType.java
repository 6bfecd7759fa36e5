/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a type of activity codes.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;

public class ActivityCodeType extends BusinessObject {
	public ActivityCodeType(Session session) {
		super(session);
	}

	public String getName() {
		return (String) get("Name");
	}

	public void setName(String value) {
		set("Name", value);
	}

	public BOIterator<ActivityCode> loadAllActivityCodes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ActivityCode.class, "CodeTypeObjectId", where, orderBy);
	}
}
