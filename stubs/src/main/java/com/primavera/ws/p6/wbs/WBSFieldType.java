/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a WBS that a read asks for.
 */
package com.primavera.ws.p6.wbs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * No static fromValue here, unlike the xjc-generated P6 enum.
 */
@XmlType(name = "WBSFieldType")
@XmlEnum
public enum WBSFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("ProjectObjectId")
	PROJECT_OBJECT_ID("ProjectObjectId"),
	@XmlEnumValue("ProjectId")
	PROJECT_ID("ProjectId"),
	@XmlEnumValue("Code")
	CODE("Code"),
	@XmlEnumValue("Name")
	NAME("Name"),
	@XmlEnumValue("ParentObjectId")
	PARENT_OBJECT_ID("ParentObjectId");

	private final String value;

	WBSFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
