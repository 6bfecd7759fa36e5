/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a Activity record.
 */
package com.primavera.ws.p6.activity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps just five elements; the P6 Web Services Activity type has many more, such as dates and
 * status, which this class cannot hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Activity", propOrder = { "objectId", "id", "name", "projectObjectId", "wbsObjectId" })
public class Activity {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "Id")
	protected String id;
	@XmlElement(name = "Name")
	protected String name;
	@XmlElement(name = "ProjectObjectId")
	protected Integer projectObjectId;
	@XmlElement(name = "WBSObjectId")
	protected Integer wbsObjectId;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public Integer getProjectObjectId() {
		return projectObjectId;
	}

	public void setProjectObjectId(Integer value) {
		this.projectObjectId = value;
	}

	public Integer getWBSObjectId() {
		return wbsObjectId;
	}

	public void setWBSObjectId(Integer value) {
		this.wbsObjectId = value;
	}
}
