/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a failure to reach the P6 server.
 */
package com.primavera.integration.network;

public class NetworkException extends Exception {
	public NetworkException(String message) {
		super(message);
	}
}
