/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the WBS service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.wbs;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class WBSService extends Service {
	public WBSService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", "WBSService"));
	}

	public WBSPortType getWBSPort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", "WBSPort"), WBSPortType.class);
	}
}
