package com.calvito.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

	/*
	 * Single-quoted literal, as used in filters: a quote inside is doubled
	 */
	public static String quote(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/*
	 * Date as MM/dd/yyyy
	 */
	public static String dateToString(Date date) {
		return dateToString(date, new SimpleDateFormat("MM/dd/yyyy"));
	}

	public static String dateToString(Date date, SimpleDateFormat dateFormat) {
		return dateFormat.format(date);
	}

}
