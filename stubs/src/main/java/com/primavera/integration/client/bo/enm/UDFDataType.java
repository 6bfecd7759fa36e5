/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the data type of a user-defined field.
 */
package com.primavera.integration.client.bo.enm;

public enum UDFDataType {
	TEXT, START_DATE, FINISH_DATE, INTEGER, DOUBLE, COST
}
