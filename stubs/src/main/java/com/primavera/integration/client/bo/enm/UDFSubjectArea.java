/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the kind of object a user-defined field belongs to; its text form is its value.
 */
package com.primavera.integration.client.bo.enm;

public enum UDFSubjectArea {
	PROJECT("Project"), ACTIVITY("Activity"), RESOURCE("Resource");

	private final String value;

	UDFSubjectArea(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value;
	}
}
