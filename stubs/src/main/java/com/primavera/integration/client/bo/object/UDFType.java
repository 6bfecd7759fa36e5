/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a user-defined field of a subject area.
 */
package com.primavera.integration.client.bo.object;

import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.enm.UDFDataType;
import com.primavera.integration.client.bo.enm.UDFSubjectArea;

public class UDFType extends BusinessObject {
	public UDFType(Session session) {
		super(session);
	}

	public String getTitle() {
		return (String) get("Title");
	}

	public void setTitle(String value) {
		set("Title", value);
	}

	public void setSubjectArea(UDFSubjectArea value) {
		set("SubjectArea", value);
	}

	public void setDataType(UDFDataType value) {
		set("DataType", value);
	}
}
