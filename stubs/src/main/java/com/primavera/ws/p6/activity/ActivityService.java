/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Activity service, whose port is read from the WSDL at the given location.
 */
package com.primavera.ws.p6.activity;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ActivityService extends Service {
	public ActivityService(URL wsdlLocation) {
		super(wsdlLocation, new QName("http://xmlns.oracle.com/Primavera/P6/WS/Activity/V1", "ActivityService"));
	}

	public ActivityPortType getActivityPort() {
		return getPort(new QName("http://xmlns.oracle.com/Primavera/P6/WS/Activity/V1", "ActivityPort"), ActivityPortType.class);
	}
}
