/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fields of a ResourceRate that a read asks for.
 */
package com.primavera.ws.p6.resourcerate;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * No static fromValue here, unlike the xjc-generated P6 enum.
 */
@XmlType(name = "ResourceRateFieldType")
@XmlEnum
public enum ResourceRateFieldType {
	@XmlEnumValue("ObjectId")
	OBJECT_ID("ObjectId"),
	@XmlEnumValue("ResourceObjectId")
	RESOURCE_OBJECT_ID("ResourceObjectId"),
	@XmlEnumValue("ResourceId")
	RESOURCE_ID("ResourceId"),
	@XmlEnumValue("PricePerUnit")
	PRICE_PER_UNIT("PricePerUnit");

	private final String value;

	ResourceRateFieldType(String value) {
		this.value = value;
	}

	public String value() {
		return value;
	}
}
