/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the BaselineProject service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.baselineproject;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class BaselineProjectService extends Service {
	public BaselineProjectService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/BaselineProject/V1", "BaselineProjectService"));
	}

	public BaselineProjectPortType getBaselineProjectPort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/BaselineProject/V1", "BaselineProjectPort"), BaselineProjectPortType.class);
	}
}
