/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the BaselineProject service port.
 */
package com.primavera.ws.p6.baselineproject;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "BaselineProjectPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/BaselineProject/V1")
public interface BaselineProjectPortType {

	@WebMethod(operationName = "ReadBaselineProjects")
	@WebResult(name = "BaselineProject")
	List<BaselineProject> readBaselineProjects(@WebParam(name = "Field") List<BaselineProjectFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;

	@WebMethod(operationName = "UpdateBaselineProjects")
	@WebResult(name = "Return")
	boolean updateBaselineProjects(@WebParam(name = "BaselineProject") List<BaselineProject> records) throws IntegrationFault;
}
