/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Project service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.project;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ProjectService extends Service {
	public ProjectService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/Project/V1", "ProjectService"));
	}

	public ProjectPortType getProjectPort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/Project/V1", "ProjectPort"), ProjectPortType.class);
	}
}
