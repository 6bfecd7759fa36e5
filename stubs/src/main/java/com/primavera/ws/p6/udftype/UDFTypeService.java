/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the UDFType service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.udftype;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class UDFTypeService extends Service {
	public UDFTypeService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/UDFType/V1", "UDFTypeService"));
	}

	public UDFTypePortType getUDFTypePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/UDFType/V1", "UDFTypePort"), UDFTypePortType.class);
	}
}
