/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ResourceRate service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.resourcerate;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ResourceRateService extends Service {
	public ResourceRateService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/ResourceRate/V1", "ResourceRateService"));
	}

	public ResourceRatePortType getResourceRatePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/ResourceRate/V1", "ResourceRatePort"), ResourceRatePortType.class);
	}
}
