/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the value of a user-defined field on an object (ForeignObjectId).
 */
package com.primavera.integration.client.bo.object;

import com.primavera.common.value.ObjectId;
import com.primavera.integration.client.Session;
import com.primavera.integration.client.bo.BusinessObject;
import com.primavera.integration.client.bo.enm.UDFDataType;

import java.util.Date;

public class UDFValue extends BusinessObject {
	public UDFValue(Session session) {
		super(session, "UDFTypeTitle=UDFTypeObjectId.Title", "UDFTypeDataType=UDFTypeObjectId.DataType");
	}

	public void setUDFTypeObjectId(ObjectId value) {
		set("UDFTypeObjectId", value);
	}

	public void setForeignObjectId(ObjectId value) {
		set("ForeignObjectId", value);
	}

	public String getText() {
		return (String) get("Text");
	}

	public void setText(String value) {
		set("Text", value);
	}

	public Date getStartDate() {
		return (Date) get("StartDate");
	}

	public void setStartDate(Date value) {
		set("StartDate", value);
	}

	public Date getFinishDate() {
		return (Date) get("FinishDate");
	}

	public void setFinishDate(Date value) {
		set("FinishDate", value);
	}

	public Integer getInteger() {
		return (Integer) get("Integer");
	}

	public void setInteger(Integer value) {
		set("Integer", value);
	}

	public Double getDouble() {
		return (Double) get("Double");
	}

	public void setDouble(Double value) {
		set("Double", value);
	}

	public Double getCost() {
		return (Double) get("Cost");
	}

	public void setCost(Double value) {
		set("Cost", value);
	}

	public String getUDFTypeTitle() {
		return (String) get("UDFTypeTitle");
	}

	public UDFDataType getUDFTypeDataType() {
		return (UDFDataType) get("UDFTypeDataType");
	}
}
