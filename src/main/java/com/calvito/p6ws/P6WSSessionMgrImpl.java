/*
 * Signs in to the P6 authentication web service over SOAP 1.2 and lets other service ports reuse
 * that sign-in. login() calls the service with session tracking on and keeps the Set-Cookie values
 * of the reply in m_cookieHeaders. setCookieOrUserTokenData prepares any port before use. It
 * either adds a SecurityHandler that puts WS-Security credentials on each message, or copies the
 * stored cookies into the port's request headers. In cookie mode it signs in on demand the first
 * time a port is prepared, so calling login() beforehand is optional. logout() prepares a fresh
 * authentication port the same way before calling the service.
 */
package com.calvito.p6ws;

import com.calvito.exception.SystemException;
import com.primavera.ws.p6.authentication.AuthenticationService;
import com.primavera.ws.p6.authentication.AuthenticationServicePortType;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;

public class P6WSSessionMgrImpl implements P6WSSessionMgr
{
	private Logger logger = Logger.getLogger(P6WSSessionMgrImpl.class);
	/**
	 * Holds the Set-Cookie values from the latest successful login. While it is null no sign-in
	 * has happened, and setCookie calls login() first.
	 */
	private List<String> m_cookieHeaders = null;
	private String hostname; 
	private int port; 
	private boolean useSSL;
	/**
	 * Compared with the IntegrationUtil mode constants in setCookieOrUserTokenData to choose
	 * between WS-Security headers and the session cookie.
	 */
	private int authMode;
	private String username; 
	private String password; 
	/**
	 * These keystore settings and the two flags are only handed on to SecurityHandler; this class
	 * does not read them itself.
	 */
	private File keystore;
	private String keystoreType; 
	private String keystorePass; 
	private String certAlias; 
	private boolean sigEnabled; 
	private boolean encEnabled; 
	
	public P6WSSessionMgrImpl(String hostname, int port, boolean useSSL,
			int authMode, String username, String password, File keystore,
			String keystoreType, String keystorePass, String certAlias,
			boolean sigEnabled, boolean encEnabled)
	{
		super();
		this.hostname = hostname;
		this.port = port;
		this.useSSL = useSSL;
		this.username = username;
		this.password = password;
		this.keystore = keystore;
		this.keystoreType = keystoreType;
		this.keystorePass = keystorePass;
		this.certAlias = certAlias;
		this.sigEnabled = sigEnabled;
		this.authMode = authMode;
		this.encEnabled = encEnabled;
	}

	/* (non-Javadoc)
	 * @see com.calvito.p6ws.P6WSSessionMgr#login()
	 */
	@Override
	public boolean login() throws SystemException 
	{
		try
		{
			String url = IntegrationUtil.makeHttpURLString(hostname, port, IntegrationUtil.AUTHENTICATION_SERVICE, useSSL); 
			URL wsurl = new URL(url);
			
			AuthenticationService authenticationServiceSOAP12Service = new AuthenticationService(wsurl);
			AuthenticationServicePortType authenticationServiceSOAP12PortHttp = authenticationServiceSOAP12Service.getAuthenticationServiceSOAP12PortHttp();  
			// Enable HTTP session
			BindingProvider bindingProvider = (BindingProvider) authenticationServiceSOAP12PortHttp;
			bindingProvider.getRequestContext().put(
					BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
			
			// This port never passes through setCookieOrUserTokenData, so it has no handler
			// attached and setCookie cannot re-enter login from here.
			Boolean result = authenticationServiceSOAP12PortHttp.login(username, password, 1);
			
			Map<String, Object> response = bindingProvider.getResponseContext();
			logger.debug(response.toString());
			Map<String, List<String>> headers = (Map<String, List<String>>) response.get(MessageContext.HTTP_RESPONSE_HEADERS);
			logger.debug("cookie header: " + headers.get("Set-Cookie").size());
			// Each login replaces this reference; ports prepared earlier keep the list object they
			// were given.
			m_cookieHeaders = headers.get("Set-Cookie");
			return result;
		}
		catch (Exception e)
		{
			// Every failure, including a malformed URL, reaches callers as SystemException.
			throw new SystemException(e);
		}	
	}
	
	/* (non-Javadoc)
	 * @see com.calvito.p6ws.P6WSSessionMgr#logout()
	 */
	@Override
	public void logout() throws Exception 
	{
		String url = IntegrationUtil.makeHttpURLString(hostname, port, IntegrationUtil.AUTHENTICATION_SERVICE, useSSL); 
		URL wsurl = new URL(url);
		
		AuthenticationService authenticationServiceSOAP12Service = new AuthenticationService(wsurl);
		AuthenticationServicePortType authenticationServiceSOAP12PortHttp = authenticationServiceSOAP12Service.getAuthenticationServiceSOAP12PortHttp();  
		// Gives the logout call the same credentials as other ports; in cookie mode this first
		// signs in if no login has happened yet.
		setCookieOrUserTokenData((BindingProvider)authenticationServiceSOAP12PortHttp);		
		authenticationServiceSOAP12PortHttp.logout("");
	}
	
	/**
	 * Each call appends a new LoggingHandler, and in the token and SAML modes a new
	 * SecurityHandler, so passing the same port twice adds them twice.
	 */
	@Override
	public void setCookieOrUserTokenData(BindingProvider bindingProvider)
	{
		Binding binding = bindingProvider.getBinding();
		// JAX-WS returns a copy of the chain, so the additions below take effect only through the
		// setHandlerChain call at the end.
		List<Handler> handlerChain = binding.getHandlerChain();
		
		// add logging handler
		handlerChain.add(new LoggingHandler());
		
		// the token and SAML modes use WS-Security; any other mode uses the session cookie
		if (authMode == IntegrationUtil.USERNAME_TOKEN_MODE
				|| authMode == IntegrationUtil.SAML_11_MODE
				|| authMode == IntegrationUtil.SAML_20_MODE)
		{
			handlerChain.add(new SecurityHandler(username, password, keystore,
					keystoreType, keystorePass, certAlias, sigEnabled,
					authMode, encEnabled));
		}
		else
		{
			setCookie(bindingProvider);
		}
		binding.setHandlerChain(handlerChain);
	}

	private void setCookie(BindingProvider bindingProvider)
	{
		// sign in once, before the first port gets the session cookie
		if (m_cookieHeaders == null)
		{
			try
			{
				login();
			}
			catch (SystemException e)
			{
				// login() throws the checked SystemException, which this path cannot declare, so
				// it is rethrown unchecked with the cause kept.
				throw new RuntimeException("Unable to sign in to the P6 web services.", e);
			}
		}

		// Enable HTTP session
		bindingProvider.getRequestContext().put(
				BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
		logger.debug(bindingProvider.getRequestContext().get(
				BindingProvider.SESSION_MAINTAIN_PROPERTY).toString());

		// Set cookie
		Map<String, List<String>> headers = (Map<String, List<String>>) bindingProvider
				.getRequestContext().get(MessageContext.HTTP_REQUEST_HEADERS);
		// A port with no request headers yet gets a new map stored in its request context, so the
		// cookie put below is actually sent.
		if (headers == null)
		{
			headers = new HashMap<String, List<String>>();
			bindingProvider.getRequestContext().put(
					MessageContext.HTTP_REQUEST_HEADERS, headers);
		}
		// Replaces any cookie entry already present with the stored Set-Cookie values, which are
		// sent as the request's cookie header.
		headers.put("cookie", m_cookieHeaders);
		logger.debug("set cookie header" + m_cookieHeaders);
	}
			
}
