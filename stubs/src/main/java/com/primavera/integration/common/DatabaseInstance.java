/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a P6 database that sessions log in to.
 */
package com.primavera.integration.common;

public class DatabaseInstance {
	private final String databaseId;

	public DatabaseInstance(String databaseId) {
		this.databaseId = databaseId;
	}

	public String getDatabaseId() {
		return databaseId;
	}
}
