/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a role a resource can fill, with a proficiency.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.enm.Proficiency;

public class ResourceRole extends BusinessObject {
	public ResourceRole(Session session) {
		super(session, "ResourceId=ResourceObjectId.Id", "RoleId=RoleObjectId.Id");
	}

	public ObjectId getResourceObjectId() {
		return (ObjectId) get("ResourceObjectId");
	}

	public void setResourceObjectId(ObjectId value) {
		set("ResourceObjectId", value);
	}

	public void setRoleObjectId(ObjectId value) {
		set("RoleObjectId", value);
	}

	public Proficiency getProficiency() {
		return (Proficiency) get("Proficiency");
	}

	public void setProficiency(Proficiency value) {
		set("Proficiency", value);
	}

	public String getResourceId() {
		return (String) get("ResourceId");
	}

	public String getRoleId() {
		return (String) get("RoleId");
	}
}
