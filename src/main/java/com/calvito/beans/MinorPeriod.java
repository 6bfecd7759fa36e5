/*
 * Plain holder for a period's numeric id, start date and short name; setters store values without
 * checks, and the start Date is kept by reference, not copied.
 */
package com.calvito.beans;

import java.util.Date;

public class MinorPeriod {
	private long minorPeriodId;
	private Date startDate;
	private String shortName;

	public long getMinorPeriodId() {
		return minorPeriodId;
	}

	public void setMinorPeriodId(long minorPeriodId) {
		this.minorPeriodId = minorPeriodId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
