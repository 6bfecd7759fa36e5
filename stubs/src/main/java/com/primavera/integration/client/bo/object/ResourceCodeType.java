/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a type of resource codes.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BOIterator;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.BusinessObjectException;

public class ResourceCodeType extends BusinessObject {
	public ResourceCodeType(Session session) {
		super(session);
	}

	public String getName() {
		return (String) get("Name");
	}

	public void setName(String value) {
		set("Name", value);
	}

	public BOIterator<ResourceCode> loadAllResourceCodes(String[] fields, String where, String orderBy) throws BusinessObjectException {
		return load(ResourceCode.class, "CodeTypeObjectId", where, orderBy);
	}
}
