/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the fault every P6 service operation declares.
 */
package com.primavera.ws.p6.schemas.integrationfaulttype;

import javax.xml.ws.WebFault;

@WebFault(name = "IntegrationFault", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/IntegrationFaultType/V1")
public class IntegrationFault extends Exception {
	private final IntegrationFaultType faultInfo;

	public IntegrationFault(String message, IntegrationFaultType faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public IntegrationFault(String message, IntegrationFaultType faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public IntegrationFaultType getFaultInfo() {
		return faultInfo;
	}
}
