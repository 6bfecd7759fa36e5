/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ProjectCodeType service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.projectcodetype;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ProjectCodeTypeService extends Service {
	public ProjectCodeTypeService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/ProjectCodeType/V1", "ProjectCodeTypeService"));
	}

	public ProjectCodeTypePortType getProjectCodeTypePort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/ProjectCodeType/V1", "ProjectCodeTypePort"), ProjectCodeTypePortType.class);
	}
}
