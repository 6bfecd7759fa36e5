/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a WBS record.
 */
package com.primavera.ws.p6.wbs;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB-bound WBS record with six elements; ParentObjectId is held as a JAXBElement, so a null
 * field leaves the element out, while a JAXBElement can also carry an explicit nil.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WBS", propOrder = { "objectId", "projectObjectId", "projectId", "code", "name", "parentObjectId" })
public class WBS {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "ProjectObjectId")
	protected Integer projectObjectId;
	@XmlElement(name = "ProjectId")
	protected String projectId;
	@XmlElement(name = "Code")
	protected String code;
	@XmlElement(name = "Name")
	protected String name;
	@XmlElementRef(name = "ParentObjectId", namespace = "http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", type = JAXBElement.class, required = false)
	protected JAXBElement<Integer> parentObjectId;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public Integer getProjectObjectId() {
		return projectObjectId;
	}

	public void setProjectObjectId(Integer value) {
		this.projectObjectId = value;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String value) {
		this.projectId = value;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public JAXBElement<Integer> getParentObjectId() {
		return parentObjectId;
	}

	public void setParentObjectId(JAXBElement<Integer> value) {
		this.parentObjectId = value;
	}
}
