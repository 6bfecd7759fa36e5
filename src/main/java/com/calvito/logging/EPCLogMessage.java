/*
 * Log entry holding an external key, a batch id and a message; toString returns just the message
 * (null if unset), so printing it shows neither key nor batch id.
 */
package com.calvito.logging;

public class EPCLogMessage {

	private String externalKey;
	private String batchId;
	private String message;

	public String getExternalKey() {
		return externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}

}
