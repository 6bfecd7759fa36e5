/*
 * Runs one scenario through the PrimaveraSession singleton. A global login is cached by
 * getGlobalSession, replaced by a fresh valid session once the cached one is logged out, and
 * cleared by logoutGlobal. Local sessions end on logoutLocal, and a wrong password surfaces as
 * SystemException.
 */
package com.calvito.primavera.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.Session;

import org.junit.Test;

public class PrimaveraSessionTest {

	@Test
	public void globalSessionLogsInAgainOnceInvalidAndLocalSessionsLogOut() throws Exception {
		P6Data.login();
		PrimaveraSession ps = PrimaveraSession.getInstance();
		Session global = ps.loginGlobal(P6Data.USER, P6Data.PASSWORD, "/tmp");
		assertNotNull(global);
		assertSame(global, ps.getGlobalSession());

		// Logging the cached session out directly makes it invalid, and getGlobalSession then logs
		// in again.
		global.logout();
		Session again = ps.getGlobalSession();
		assertNotSame(global, again);
		assertTrue(again.isValid());

		ps.logoutGlobal();
		assertFalse(again.isValid());
		// After logoutGlobal nothing is cached and no new login is made.
		assertNull(ps.getGlobalSession());

		Session local = ps.loginLocal(P6Data.USER, P6Data.PASSWORD, "/tmp");
		ps.logoutLocal(local);
		assertFalse(local.isValid());
		try {
			ps.loginLocal(P6Data.USER, "wrong", "/tmp");
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Login failed"));
		}
	}
}
