/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Activity service port.
 */
package com.primavera.ws.p6.activity;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "ActivityPortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Activity/V1")
public interface ActivityPortType {

	@WebMethod(operationName = "ReadActivities")
	@WebResult(name = "Activity")
	List<Activity> readActivities(@WebParam(name = "Field") List<ActivityFieldType> field, @WebParam(name = "Filter") String filter,
			@WebParam(name = "OrderBy") String orderBy) throws IntegrationFault;

	@WebMethod(operationName = "CreateActivities")
	@WebResult(name = "ObjectId")
	List<Integer> createActivities(@WebParam(name = "Activity") List<Activity> records) throws IntegrationFault;
}
