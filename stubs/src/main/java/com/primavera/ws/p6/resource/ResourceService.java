/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Resource service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.resource;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ResourceService extends Service {
	public ResourceService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/Resource/V1", "ResourceService"));
	}

	public ResourcePortType getResourcePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/Resource/V1", "ResourcePort"), ResourcePortType.class);
	}
}
