/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the ProjectCodeType service port.
 */
package com.primavera.ws.p6.projectcodetype;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ProjectCodeTypePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/ProjectCodeType/V1")
public interface ProjectCodeTypePortType {

	@WebMethod(operationName = "ReadProjectCodeTypes")
	@WebResult(name = "ProjectCodeType")
	List<ProjectCodeType> readProjectCodeTypes(@WebParam(name = "Field") List<ProjectCodeTypeFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;
}
