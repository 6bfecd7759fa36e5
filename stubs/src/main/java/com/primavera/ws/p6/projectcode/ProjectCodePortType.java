/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ProjectCode service port.
 */
package com.primavera.ws.p6.projectcode;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ProjectCodePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ProjectCode/V1")
public interface ProjectCodePortType {

	@WebMethod(operationName = "ReadProjectCodes")
	@WebResult(name = "ProjectCode")
	List<ProjectCode> readProjectCodes(@WebParam(name = "Field") List<ProjectCodeFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;

	@WebMethod(operationName = "CreateProjectCodes")
	@WebResult(name = "ObjectId")
	List<Integer> createProjectCodes(@WebParam(name = "ProjectCode") List<ProjectCode> records) throws IntegrationFault;
}
