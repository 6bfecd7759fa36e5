/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Resource service port.
 */
package com.primavera.ws.p6.resource;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ResourcePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Resource/V1")
public interface ResourcePortType {

	@WebMethod(operationName = "ReadResources")
	@WebResult(name = "Resource")
	List<Resource> readResources(@WebParam(name = "Field") List<ResourceFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;

	@WebMethod(operationName = "CreateResources")
	@WebResult(name = "ObjectId")
	List<Integer> createResources(@WebParam(name = "Resource") List<Resource> records) throws IntegrationFault;

	@WebMethod(operationName = "UpdateResources")
	@WebResult(name = "Return")
	boolean updateResources(@WebParam(name = "Resource") List<Resource> records) throws IntegrationFault;
}
