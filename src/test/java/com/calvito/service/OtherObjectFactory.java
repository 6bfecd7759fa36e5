package com.calvito.service;

import com.calvito.logging.rest.api.APILoggingRequestType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/** A second request element for the logging records, so that a test can post them to a second path, APIOther. */
@XmlRegistry
public class OtherObjectFactory {
	/**
	 * The QName below must match this declaration. A second root name for the same type lets a
	 * test post it to APIOther.
	 */
	@XmlElementDecl(namespace = "http://calvito.net/api/APILogging", name = "APIOtherRequest")
	public JAXBElement<APILoggingRequestType> createAPIOtherRequest(APILoggingRequestType value) {
		return new JAXBElement<APILoggingRequestType>(new QName("http://calvito.net/api/APILogging", "APIOtherRequest"),
				APILoggingRequestType.class, null, value);
	}
}
