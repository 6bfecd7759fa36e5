/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a UDFValue record.
 */
package com.primavera.ws.p6.udfvalue;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB-bound record of one user-defined field value, with five elements written in propOrder
 * order; the Double element maps to the field _double.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UDFValue", propOrder = { "udfTypeObjectId", "foreignObjectId", "udfTypeTitle", "text", "_double" })
public class UDFValue {
	@XmlElement(name = "UDFTypeObjectId")
	protected Integer udfTypeObjectId;
	@XmlElement(name = "ForeignObjectId")
	protected Integer foreignObjectId;
	@XmlElement(name = "UDFTypeTitle")
	protected String udfTypeTitle;
	@XmlElement(name = "Text")
	protected String text;
	@XmlElement(name = "Double")
	protected Double _double;

	public Integer getUDFTypeObjectId() {
		return udfTypeObjectId;
	}

	public void setUDFTypeObjectId(Integer value) {
		this.udfTypeObjectId = value;
	}

	public Integer getForeignObjectId() {
		return foreignObjectId;
	}

	public void setForeignObjectId(Integer value) {
		this.foreignObjectId = value;
	}

	public String getUDFTypeTitle() {
		return udfTypeTitle;
	}

	public void setUDFTypeTitle(String value) {
		this.udfTypeTitle = value;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public Double getDouble() {
		return _double;
	}

	public void setDouble(Double value) {
		this._double = value;
	}
}
