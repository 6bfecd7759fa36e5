/*
 * Checks the two ways P6WSSessionMgrImpl attaches credentials to a generated port. In cookie mode,
 * login opens a server session, setCookieOrUserTokenData adds only a LoggingHandler, and logout
 * ends the session. In username-token mode no session is opened, and a SecurityHandler follows the
 * LoggingHandler on every call. The last test shows P6WSMgrImpl in cookie mode signing in once
 * across its ports.
 */
package com.calvito.p6ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;
import com.primavera.ws.p6.project.Project;
import com.primavera.ws.p6.project.ProjectFieldType;
import com.primavera.ws.p6.project.ProjectPortType;
import com.primavera.ws.p6.project.ProjectService;
import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.Handler;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.P6Server;

public class P6WSSessionTest {

	static P6Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new P6Server(0, "p6user", "p6pass");
		server.start();
		Project p = new Project();
		p.setId("WS-1");
		p.setName("first");
		server.store(p);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static ProjectPortType projectPort() throws Exception {
		// A bare port with no handlers or credentials; each test adds them through a session
		// manager.
		return new ProjectService(new URL("http://localhost:" + server.getPort() + IntegrationUtil.PROJECT_SERVICE)).getProjectPort();
	}

	private static P6WSSessionMgrImpl sessionMgr(int mode, String password) {
		// Only the mode and password vary; the key-store arguments are null, and signing and
		// encryption are off.
		return new P6WSSessionMgrImpl("localhost", server.getPort(), false, mode, "p6user", password, null, null, null, null, false, false);
	}

	@Test
	public void cookieModeSignsInReadsAndSignsOut() throws Exception {
		P6WSSessionMgrImpl mgr = sessionMgr(IntegrationUtil.COOKIE_MODE, "p6pass");
		int before = server.getSessions().size();
		assertTrue(mgr.login());
		// Compared with the count taken before, since other tests may leave sessions open.
		assertEquals(before + 1, server.getSessions().size());
		ProjectPortType port = projectPort();
		mgr.setCookieOrUserTokenData((BindingProvider) port);
		List<Handler> chain = ((BindingProvider) port).getBinding().getHandlerChain();
		assertTrue(chain.size() == 1 && chain.get(0) instanceof LoggingHandler);
		List<Project> projects = port.readProjects(Arrays.asList(ProjectFieldType.ID), "Id='WS-1'", null);
		assertEquals("WS-1", projects.get(0).getId());
		mgr.logout();
		assertEquals(before, server.getSessions().size());
		try {
			// After logout the same port, still holding the old cookie, is refused.
			port.readProjects(Arrays.asList(ProjectFieldType.ID), null, null);
			fail("the session has ended");
		} catch (IntegrationFault e) {
			assertTrue(e.getMessage().startsWith("Access denied"));
		}
		try {
			// A wrong password fails at login and is wrapped in a SystemException.
			sessionMgr(IntegrationUtil.COOKIE_MODE, "wrong").login();
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage().contains("Login failed"));
		}
	}

	@Test
	public void tokenModeSendsAUsernameTokenAndFaultsReachTheCaller() throws Exception {
		ProjectPortType port = projectPort();
		sessionMgr(IntegrationUtil.USERNAME_TOKEN_MODE, "p6pass").setCookieOrUserTokenData((BindingProvider) port);
		List<Handler> chain = ((BindingProvider) port).getBinding().getHandlerChain();
		assertTrue(chain.get(0) instanceof LoggingHandler && chain.get(1) instanceof SecurityHandler);
		assertEquals("first", port.readProjects(Arrays.asList(ProjectFieldType.NAME), "Id='WS-1'", null).get(0).getName());

		ProjectPortType denied = projectPort();
		// In token mode a wrong password is not noticed when the credentials are attached, only
		// when a call is made, so the fault is expected from readProjects.
		sessionMgr(IntegrationUtil.USERNAME_TOKEN_MODE, "wrong").setCookieOrUserTokenData((BindingProvider) denied);
		try {
			denied.readProjects(Arrays.asList(ProjectFieldType.NAME), null, null);
			fail("expected a fault");
		} catch (Exception e) {
			// Caught as Exception and unwrapped with getIntegrationFaultType to reach the fault's
			// message.
			assertTrue(IntegrationUtil.getIntegrationFaultType(e).getErrorMessage().startsWith("Access denied"));
		}
	}

	@Test
	public void managerInCookieModeSignsInOnceForItsPorts() throws Exception {
		P6WSMgrImpl mgr = new P6WSMgrImpl("localhost", server.getPort(), false, IntegrationUtil.COOKIE_MODE, "p6user", "p6pass",
				null, null, null, null, false, false);
		int before = server.getSessions().size();
		List<Project> all = mgr.readAllProjects(mgr.createProjectServicePort(), new ProjectFieldType[] { ProjectFieldType.ID });
		assertEquals("WS-1", all.get(0).getId());
		// A second port from the same manager reuses the session, so the count rises by one, not
		// two.
		mgr.readAllProjects(mgr.createProjectServicePort(), new ProjectFieldType[] { ProjectFieldType.ID });
		assertEquals(before + 1, server.getSessions().size());
	}
}
