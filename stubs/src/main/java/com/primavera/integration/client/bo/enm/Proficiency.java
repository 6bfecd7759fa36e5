/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the proficiency of a resource in a role; intValue() 0 is the highest.
 */
package com.primavera.integration.client.bo.enm;

public enum Proficiency {
	MASTER, EXPERT, SKILLED, PROFICIENT, INEXPERIENCED, NULL;

	public int intValue() {
		return ordinal();
	}
}
