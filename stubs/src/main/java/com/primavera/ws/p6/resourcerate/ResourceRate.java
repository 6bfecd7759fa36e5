/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): a ResourceRate record.
 */
package com.primavera.ws.p6.resourcerate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps four elements; the P6 Web Services ResourceRate type also has an effective date and further
 * price levels, which this class cannot hold.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceRate", propOrder = { "objectId", "resourceObjectId", "resourceId", "pricePerUnit" })
public class ResourceRate {
	@XmlElement(name = "ObjectId")
	protected Integer objectId;
	@XmlElement(name = "ResourceObjectId")
	protected Integer resourceObjectId;
	@XmlElement(name = "ResourceId")
	protected String resourceId;
	@XmlElement(name = "PricePerUnit")
	protected Double pricePerUnit;

	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer value) {
		this.objectId = value;
	}

	public Integer getResourceObjectId() {
		return resourceObjectId;
	}

	public void setResourceObjectId(Integer value) {
		this.resourceObjectId = value;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String value) {
		this.resourceId = value;
	}

	public Double getPricePerUnit() {
		return pricePerUnit;
	}

	public void setPricePerUnit(Double value) {
		this.pricePerUnit = value;
	}
}
