/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * the address of the API server; this stand-in runs in the caller's JVM (local mode).
 */
package com.primavera.integration.client;

public class RMIURL {
	public static final int LOCAL_SERVICE = 0;

	public static String getRmiUrl(int serviceMode) {
		return serviceMode == LOCAL_SERVICE ? "local" : "rmi://localhost/PrimaveraAPIServer";
	}
}
