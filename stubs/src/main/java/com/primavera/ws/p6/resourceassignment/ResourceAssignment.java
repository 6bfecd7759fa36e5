/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a ResourceAssignment record.
 */
package com.primavera.ws.p6.resourceassignment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps just six elements; the P6 Web Services ResourceAssignment type has many more, such as
 * planned and actual units, costs and dates, which this class cannot hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceAssignment", propOrder = { "objectId", "activityObjectId", "resourceObjectId", "projectObjectId", "activityId", "resourceId" })
public class ResourceAssignment {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "ActivityObjectId")
	protected Integer activityObjectId;
	@XmlElement(name = "ResourceObjectId")
	protected Integer resourceObjectId;
	@XmlElement(name = "ProjectObjectId")
	protected Integer projectObjectId;
	@XmlElement(name = "ActivityId")
	protected String activityId;
	@XmlElement(name = "ResourceId")
	protected String resourceId;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public Integer getActivityObjectId() {
		return activityObjectId;
	}

	public void setActivityObjectId(Integer value) {
		this.activityObjectId = value;
	}

	public Integer getResourceObjectId() {
		return resourceObjectId;
	}

	public void setResourceObjectId(Integer value) {
		this.resourceObjectId = value;
	}

	public Integer getProjectObjectId() {
		return projectObjectId;
	}

	public void setProjectObjectId(Integer value) {
		this.projectObjectId = value;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String value) {
		this.activityId = value;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String value) {
		this.resourceId = value;
	}
}
