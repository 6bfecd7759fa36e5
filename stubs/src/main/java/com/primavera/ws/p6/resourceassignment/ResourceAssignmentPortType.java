/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ResourceAssignment service port.
 */
package com.primavera.ws.p6.resourceassignment;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Only the read operation; the P6 port also creates, updates and deletes.
 */
@WebService(name = "ResourceAssignmentPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ResourceAssignment/V1")
public interface ResourceAssignmentPortType {

	@WebMethod(operationName = "ReadResourceAssignments")
	@WebResult(name = "ResourceAssignment")
	List<ResourceAssignment> readResourceAssignments(@WebParam(name = "Field") List<ResourceAssignmentFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;
}
