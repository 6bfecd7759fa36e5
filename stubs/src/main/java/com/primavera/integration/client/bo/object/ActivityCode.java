/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a value of an activity code type.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ActivityCode extends BusinessObject {
	public ActivityCode(Session session) {
		super(session);
	}

	public String getCodeValue() {
		return (String) get("CodeValue");
	}

	public void setCodeValue(String value) {
		set("CodeValue", value);
	}

	public String getDescription() {
		return (String) get("Description");
	}

	public void setDescription(String value) {
		set("Description", value);
	}

	public void setCodeTypeObjectId(ObjectId value) {
		set("CodeTypeObjectId", value);
	}

	public ObjectId getParentObjectId() {
		return (ObjectId) get("ParentObjectId");
	}

	public void setParentObjectId(ObjectId value) {
		set("ParentObjectId", value);
	}
}
