/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a Activity that a read asks for.
 */
package com.primavera.ws.p6.activity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ActivityFieldType")
@XmlEnum
public enum ActivityFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("Id")
	ID("Id"),
	@XmlEnumValue("Name")
	NAME("Name"),
	@XmlEnumValue("ProjectObjectId")
	PROJECT_OBJECT_ID("ProjectObjectId"),
	@XmlEnumValue("WBSObjectId")
	WBS_OBJECT_ID("WBSObjectId");

	private final String value;

	ActivityFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
