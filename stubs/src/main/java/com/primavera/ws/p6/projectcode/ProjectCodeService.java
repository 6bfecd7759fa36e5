/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ProjectCode service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.projectcode;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ProjectCodeService extends Service {
	public ProjectCodeService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/ProjectCode/V1", "ProjectCodeService"));
	}

	public ProjectCodePortType getProjectCodePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/ProjectCode/V1", "ProjectCodePort"), ProjectCodePortType.class);
	}
}
