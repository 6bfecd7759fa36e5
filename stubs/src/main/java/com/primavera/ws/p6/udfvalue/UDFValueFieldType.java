/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a UDFValue that a read asks for.
 */
package com.primavera.ws.p6.udfvalue;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * No static fromValue here, unlike the xjc-generated P6 enum.
 */
@XmlType(name = "UDFValueFieldType")
@XmlEnum
public enum UDFValueFieldType {
	@XmlEnumValue("UDFTypeObjectId")
	UDF_TYPE_OBJECT_ID("UDFTypeObjectId"),
	@XmlEnumValue("ForeignObjectId")
	FOREIGN_OBJECT_ID("ForeignObjectId"),
	@XmlEnumValue("UDFTypeTitle")
	UDF_TYPE_TITLE("UDFTypeTitle"),
	@XmlEnumValue("Text")
	TEXT("Text"),
	@XmlEnumValue("Double")
	DOUBLE("Double");

	private final String value;

	UDFValueFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
