/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the UDFType service port.
 */
package com.primavera.ws.p6.udftype;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Only the read operation; the P6 port also creates, updates and deletes.
 */
@WebService(name = "UDFTypePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/UDFType/V1")
public interface UDFTypePortType {

	@WebMethod(operationName = "ReadUDFTypes")
	@WebResult(name = "UDFType")
	List<UDFType> readUDFTypes(@WebParam(name = "Field") List<UDFTypeFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;
}
