/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Project service port.
 */
package com.primavera.ws.p6.project;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ProjectPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Project/V1")
public interface ProjectPortType {

	@WebMethod(operationName = "ReadProjects")
	@WebResult(name = "Project")
	List<Project> readProjects(@WebParam(name = "Field") List<ProjectFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;

	@WebMethod(operationName = "CreateProjects")
	@WebResult(name = "ObjectId")
	List<Integer> createProjects(@WebParam(name = "Project") List<Project> records) throws IntegrationFault;

	@WebMethod(operationName = "UpdateProjects")
	@WebResult(name = "Return")
	boolean updateProjects(@WebParam(name = "Project") List<Project> records) throws IntegrationFault;
}
