/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a resource code given to a resource (one per code type).
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ResourceCodeAssignment extends BusinessObject {
	public ResourceCodeAssignment(Session session) {
		super(session, "ResourceCodeTypeObjectId=ResourceCodeObjectId.CodeTypeObjectId", "ResourceCodeTypeName=ResourceCodeObjectId.CodeTypeObjectId.Name", "ResourceCodeValue=ResourceCodeObjectId.CodeValue", "ResourceCodeDescription=ResourceCodeObjectId.Description", "ResourceId=ResourceObjectId.Id");
	}

	/**
	 * These getters return null for a field never set or loaded, whereas P6 getters throw
	 * BusinessObjectException for a field that was not loaded.
	 */
	public ObjectId getResourceObjectId() {
		return (ObjectId) get("ResourceObjectId");
	}

	public void setResourceObjectId(ObjectId value) {
		set("ResourceObjectId", value);
	}

	public void setResourceCodeObjectId(ObjectId value) {
		set("ResourceCodeObjectId", value);
	}

	public String getResourceCodeTypeName() {
		return (String) get("ResourceCodeTypeName");
	}

	public String getResourceCodeValue() {
		return (String) get("ResourceCodeValue");
	}

	public String getResourceCodeDescription() {
		return (String) get("ResourceCodeDescription");
	}

	public String getResourceId() {
		return (String) get("ResourceId");
	}

	protected String[] uniqueKey() {
		return new String[] { "ResourceObjectId", "ResourceCodeTypeObjectId" };
	}
}
