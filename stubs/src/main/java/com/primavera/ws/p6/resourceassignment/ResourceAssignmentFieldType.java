/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a ResourceAssignment that a read asks for.
 */
package com.primavera.ws.p6.resourceassignment;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * No static fromValue here, unlike the xjc-generated P6 enum.
 */
@XmlType(name = "ResourceAssignmentFieldType")
@XmlEnum
public enum ResourceAssignmentFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("ActivityObjectId")
	ACTIVITY_OBJECT_ID("ActivityObjectId"),
	@XmlEnumValue("ResourceObjectId")
	RESOURCE_OBJECT_ID("ResourceObjectId"),
	@XmlEnumValue("ProjectObjectId")
	PROJECT_OBJECT_ID("ProjectObjectId"),
	@XmlEnumValue("ActivityId")
	ACTIVITY_ID("ActivityId"),
	@XmlEnumValue("ResourceId")
	RESOURCE_ID("ResourceId");

	private final String value;

	ResourceAssignmentFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
