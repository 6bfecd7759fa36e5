/*
 * Id and short-name holder; the String constructor fills only shortName.
 */
package com.calvito.beans;

public class CategoryValue {
	public long categoryValueId;
	public String shortName;

	public CategoryValue() {
	}

	public CategoryValue(String pickListItemName) {
		this.shortName = pickListItemName;
	}
}
