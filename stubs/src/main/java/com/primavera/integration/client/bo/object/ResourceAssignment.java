/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a resource assigned to an activity.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ResourceAssignment extends BusinessObject {
	public ResourceAssignment(Session session) {
		super(session, "ActivityId=ActivityObjectId.Id", "ResourceId=ResourceObjectId.Id", "ProjectObjectId=ActivityObjectId.ProjectObjectId");
	}

	public void setActivityObjectId(ObjectId value) {
		set("ActivityObjectId", value);
	}

	public ObjectId getResourceObjectId() {
		return (ObjectId) get("ResourceObjectId");
	}

	public void setResourceObjectId(ObjectId value) {
		set("ResourceObjectId", value);
	}

	public String getActivityId() {
		return (String) get("ActivityId");
	}

	public String getResourceId() {
		return (String) get("ResourceId");
	}
}
