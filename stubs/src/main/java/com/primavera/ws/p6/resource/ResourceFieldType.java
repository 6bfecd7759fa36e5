/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a Resource that a read asks for.
 */
package com.primavera.ws.p6.resource;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResourceFieldType")
@XmlEnum
public enum ResourceFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("Id")
	ID("Id"),
	@XmlEnumValue("Name")
	NAME("Name");

	private final String value;

	ResourceFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
