/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * an activity code given to an activity (one per code type).
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class ActivityCodeAssignment extends BusinessObject {
	public ActivityCodeAssignment(Session session) {
		super(session, "ActivityCodeTypeObjectId=ActivityCodeObjectId.CodeTypeObjectId", "ActivityCodeTypeName=ActivityCodeObjectId.CodeTypeObjectId.Name", "ActivityCodeValue=ActivityCodeObjectId.CodeValue");
	}

	public void setActivityObjectId(ObjectId value) {
		set("ActivityObjectId", value);
	}

	public void setActivityCodeObjectId(ObjectId value) {
		set("ActivityCodeObjectId", value);
	}

	public String getActivityCodeTypeName() {
		return (String) get("ActivityCodeTypeName");
	}

	public String getActivityCodeValue() {
		return (String) get("ActivityCodeValue");
	}

	protected String[] uniqueKey() {
		return new String[] { "ActivityObjectId", "ActivityCodeTypeObjectId" };
	}
}
