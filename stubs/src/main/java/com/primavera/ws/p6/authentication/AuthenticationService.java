/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Authentication service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.authentication;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class AuthenticationService extends Service {
	public AuthenticationService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/Authentication/V1", "AuthenticationService"));
	}

	public AuthenticationServicePortType getAuthenticationServiceSOAP12PortHttp() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/Authentication/V1", "AuthenticationServiceSOAP12PortHttp"), AuthenticationServicePortType.class);
	}
}
