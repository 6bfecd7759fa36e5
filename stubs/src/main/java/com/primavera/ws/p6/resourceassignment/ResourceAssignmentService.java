/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ResourceAssignment service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.resourceassignment;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ResourceAssignmentService extends Service {
	public ResourceAssignmentService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/ResourceAssignment/V1", "ResourceAssignmentService"));
	}

	public ResourceAssignmentPortType getResourceAssignmentPort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/ResourceAssignment/V1", "ResourceAssignmentPort"), ResourceAssignmentPortType.class);
	}
}
