/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the UDFValue service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.udfvalue;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class UDFValueService extends Service {
	public UDFValueService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/UDFValue/V1", "UDFValueService"));
	}

	public UDFValuePortType getUDFValuePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/UDFValue/V1", "UDFValuePort"), UDFValuePortType.class);
	}
}
