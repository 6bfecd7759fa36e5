/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a ProjectCode that a read asks for.
 */
package com.primavera.ws.p6.projectcode;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProjectCodeFieldType")
@XmlEnum
public enum ProjectCodeFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("CodeTypeObjectId")
	CODE_TYPE_OBJECT_ID("CodeTypeObjectId"),
	@XmlEnumValue("CodeTypeName")
	CODE_TYPE_NAME("CodeTypeName"),
	@XmlEnumValue("CodeValue")
	CODE_VALUE("CodeValue"),
	@XmlEnumValue("Description")
	DESCRIPTION("Description");

	private final String value;

	ProjectCodeFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
