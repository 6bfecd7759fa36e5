/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the UDFValue service port.
 */
package com.primavera.ws.p6.udfvalue;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Only the read operation; the P6 port also creates, updates and deletes.
 */
@WebService(name = "UDFValuePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/UDFValue/V1")
public interface UDFValuePortType {

	@WebMethod(operationName = "ReadUDFValues")
	@WebResult(name = "UDFValue")
	List<UDFValue> readUDFValues(@WebParam(name = "Field") List<UDFValueFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;
}
