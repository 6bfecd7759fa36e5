/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a project code given to a project (one per code type).
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ProjectCodeAssignment extends BusinessObject {
	public ProjectCodeAssignment(Session session) {
		super(session, "ProjectCodeTypeObjectId=ProjectCodeObjectId.CodeTypeObjectId", "ProjectCodeTypeName=ProjectCodeObjectId.CodeTypeObjectId.Name", "ProjectCodeValue=ProjectCodeObjectId.CodeValue", "ProjectCodeDescription=ProjectCodeObjectId.Description");
	}

	public void setProjectObjectId(ObjectId value) {
		set("ProjectObjectId", value);
	}

	public void setProjectCodeObjectId(ObjectId value) {
		set("ProjectCodeObjectId", value);
	}

	public String getProjectCodeTypeName() {
		return (String) get("ProjectCodeTypeName");
	}

	public String getProjectCodeValue() {
		return (String) get("ProjectCodeValue");
	}

	public String getProjectCodeDescription() {
		return (String) get("ProjectCodeDescription");
	}

	protected String[] uniqueKey() {
		return new String[] { "ProjectObjectId", "ProjectCodeTypeObjectId" };
	}
}
