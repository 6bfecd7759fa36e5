/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a node of the enterprise project structure.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;

public class EPS extends BusinessObject {
	public static String[] getMainFields() {
		return new String[] { "ObjectId", "Id", "Name" };
	}

	public EPS(Session session) {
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
}
