package com.calvito.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EPCStringUtil {

	private static String epcBatchKey;

	/*
	 * Batch key put on the log entries: one key for a run of the program
	 */
	public static synchronized String getEPCBatchKey() {
		if (epcBatchKey == null) {
			epcBatchKey = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
		}
		return epcBatchKey;
	}

}
