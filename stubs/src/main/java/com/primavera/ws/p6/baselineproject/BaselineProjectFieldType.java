/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a BaselineProject that a read asks for.
 */
package com.primavera.ws.p6.baselineproject;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BaselineProjectFieldType")
@XmlEnum
public enum BaselineProjectFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("Id")
	ID("Id"),
	@XmlEnumValue("Name")
	NAME("Name");

	private final String value;

	BaselineProjectFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
