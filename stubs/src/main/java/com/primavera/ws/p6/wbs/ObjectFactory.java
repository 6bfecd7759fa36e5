/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the nillable elements of the WBS record.
 */
package com.primavera.ws.p6.wbs;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	@XmlElementDecl(namespace = "http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", name = "ParentObjectId", scope = WBS.class)
	public JAXBElement<Integer> createWBSParentObjectId(Integer value) {
		return new JAXBElement<Integer>(new QName("http://xmlns.oracle.com/Primavera/P6/WS/WBS/V1", "ParentObjectId"), Integer.class, WBS.class, value);
	}
}
