/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * an activity of a project.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;

public class Activity extends BusinessObject {
	public Activity(Session session) {
		super(session);
	}

	public String getId() {
		return (String) get("Id");
	}

	public void setId(String value) {
		set("Id", value);
	}

	public String getName() {
		return (String) get("Name");
	}

	public void setName(String value) {
		set("Name", value);
	}

	public void setProjectObjectId(ObjectId value) {
		set("ProjectObjectId", value);
	}

	/**
	 * Here and in loadUDFValues, fields is dropped, unlike the P6 Integration API, which loads
	 * only the named fields.
	 */
	public BOIterator<ActivityCodeAssignment> loadActivityCodeAssignments(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ActivityCodeAssignment.class, "ActivityObjectId", where, orderBy);
	}

	public BOIterator<UDFValue> loadUDFValues(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(UDFValue.class, "ForeignObjectId", where, orderBy);
	}
}
