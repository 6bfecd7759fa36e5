/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a resource.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;

public class Resource extends BusinessObject {
	public Resource(Session session) {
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

	/**
	 * Like the other loads here, it drops fields, unlike the P6 Integration API, which loads only
	 * the named fields.
	 */
	public BOIterator<ResourceRole> loadResourceRoles(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ResourceRole.class, "ResourceObjectId", where, orderBy);
	}

	public BOIterator<ResourceCodeAssignment> loadResourceCodeAssignments(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ResourceCodeAssignment.class, "ResourceObjectId", where, orderBy);
	}

	public BOIterator<UDFValue> loadUDFValues(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(UDFValue.class, "ForeignObjectId", where, orderBy);
	}
}
