/*
 * Declares session login, logout, and the step that applies session data to a service port.
 */
package com.calvito.p6ws;

import com.calvito.exception.SystemException;

import javax.xml.ws.BindingProvider;

public interface P6WSSessionMgr {

	public boolean login() throws SystemException;
	
	public void logout() throws Exception;
	
	public void setCookieOrUserTokenData(BindingProvider bp);
}
