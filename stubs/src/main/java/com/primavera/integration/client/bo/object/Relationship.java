/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a link between two activities.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class Relationship extends BusinessObject {
	public Relationship(Session session) {
		super(session);
	}

	public void setPredecessorActivityObjectId(ObjectId value) {
		set("PredecessorActivityObjectId", value);
	}

	public void setSuccessorActivityObjectId(ObjectId value) {
		set("SuccessorActivityObjectId", value);
	}
}
