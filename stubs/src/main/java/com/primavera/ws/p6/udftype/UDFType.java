/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a UDFType record.
 */
package com.primavera.ws.p6.udftype;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB-bound record of a user-defined field type, with just four elements written in the order
 * ObjectId, SubjectArea, Title, DataType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UDFType", propOrder = { "objectId", "subjectArea", "title", "dataType" })
public class UDFType {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "SubjectArea")
	protected String subjectArea;
	@XmlElement(name = "Title")
	protected String title;
	@XmlElement(name = "DataType")
	protected String dataType;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public String getSubjectArea() {
		return subjectArea;
	}

	public void setSubjectArea(String value) {
		this.subjectArea = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String value) {
		this.dataType = value;
	}
}
