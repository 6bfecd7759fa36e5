/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a ProjectCode record.
 */
package com.primavera.ws.p6.projectcode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps just five elements; the P6 Web Services ProjectCode type has more, such as the parent code
 * and sequence number, which this class cannot hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectCode", propOrder = { "objectId", "codeTypeObjectId", "codeTypeName", "codeValue", "description" })
public class ProjectCode {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "CodeTypeObjectId")
	protected Integer codeTypeObjectId;
	@XmlElement(name = "CodeTypeName")
	protected String codeTypeName;
	@XmlElement(name = "CodeValue")
	protected String codeValue;
	@XmlElement(name = "Description")
	protected String description;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public Integer getCodeTypeObjectId() {
		return codeTypeObjectId;
	}

	public void setCodeTypeObjectId(Integer value) {
		this.codeTypeObjectId = value;
	}

	public String getCodeTypeName() {
		return codeTypeName;
	}

	public void setCodeTypeName(String value) {
		this.codeTypeName = value;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String value) {
		this.codeValue = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}
}
