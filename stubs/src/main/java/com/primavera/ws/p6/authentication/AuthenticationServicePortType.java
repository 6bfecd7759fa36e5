/*
 * Stand-in for Oracle's Primavera P6 Web Services client classes (written from this project's callers,
 * not generated from Oracle's WSDL): the Authentication service port: sign-in by user name and password, sign-out.
 */
package com.primavera.ws.p6.authentication;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService(name = "AuthenticationServicePortType", targetNamespace = "http://xmlns.oracle.com/Primavera/P6/WS/Authentication/V1")
public interface AuthenticationServicePortType {

	@WebMethod(operationName = "Login")
	@WebResult(name = "Return")
	Boolean login(@WebParam(name = "UserName") String userName, @WebParam(name = "Password") String password,
			@WebParam(name = "DatabaseInstanceId") Integer databaseInstanceId) throws IntegrationFault;

	@WebMethod(operationName = "Logout")
	@WebResult(name = "Return")
	Boolean logout(@WebParam(name = "Logout") String logout) throws IntegrationFault;
}
