/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a role, in a hierarchy of roles.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class Role extends BusinessObject {
	public Role(Session session) {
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

	public ObjectId getParentObjectId() {
		return (ObjectId) get("ParentObjectId");
	}

	public void setParentObjectId(ObjectId value) {
		set("ParentObjectId", value);
	}
}
