/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a UDFType that a read asks for.
 */
package com.primavera.ws.p6.udftype;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * No static fromValue here, unlike the xjc-generated P6 enum.
 */
@XmlType(name = "UDFTypeFieldType")
@XmlEnum
public enum UDFTypeFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("SubjectArea")
	SUBJECT_AREA("SubjectArea"),
	@XmlEnumValue("Title")
	TITLE("Title"),
	@XmlEnumValue("DataType")
	DATA_TYPE("DataType");

	private final String value;

	UDFTypeFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
