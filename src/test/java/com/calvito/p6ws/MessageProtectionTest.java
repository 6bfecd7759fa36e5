/*
 * Runs P6WSMgrImpl against a local P6Server that signs and encrypts with a key pair made by
 * keytool before the tests. Client and server read the same PKCS12 key store. Each test varies
 * only the alias and the sign and encrypt flags and reads the one stored project, or checks how a
 * fault and a missing alias are reported.
 */
package com.calvito.p6ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;
import com.primavera.ws.p6.project.Project;
import com.primavera.ws.p6.project.ProjectFieldType;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.P6Server;

public class MessageProtectionTest {

	static P6Server server;
	static File keyStore;

	@BeforeClass
	public static void startServer() throws Exception {
		keyStore = new File(Files.createTempDirectory("p6keys").toFile(), "p6.p12");
		// Uses the keytool of the running JDK to make a 2048-bit RSA pair under alias p6server,
		// valid for two days; inheritIO sends its output to the test console.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "p6server",
				"-keyalg", "RSA", "-keysize", "2048", "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", "storepass",
				"-dname", "CN=p6 stand-in", "-validity", "2").inheritIO().start();
		// A non-zero exit means no key store was written, and the assertion stops the setup before
		// the server starts.
		assertEquals(0, keytool.waitFor());
		server = new P6Server(0, "p6user", "p6pass", keyStore, "PKCS12", "storepass", "p6server");
		server.start();
		Project p = new Project();
		p.setId("SEC-1");
		// The single project SEC-1 is what every successful read expects to find first.
		server.store(p);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static List<Project> readProjects(String alias, boolean sign, boolean encrypt) throws Exception {
		P6WSMgrImpl mgr = new P6WSMgrImpl("localhost", server.getPort(), false, IntegrationUtil.USERNAME_TOKEN_MODE, "p6user", "p6pass",
				keyStore, "PKCS12", "storepass", alias, sign, encrypt);
		return mgr.readAllProjects(mgr.createProjectServicePort(), new ProjectFieldType[] { ProjectFieldType.ID });
	}

	@Test
	public void signedOnly() throws Exception {
		assertEquals("SEC-1", readProjects("p6server", true, false).get(0).getId());
	}

	@Test
	public void encryptedOnly() throws Exception {
		assertEquals("SEC-1", readProjects("p6server", false, true).get(0).getId());
	}

	@Test
	public void signedAndEncrypted() throws Exception {
		assertEquals("SEC-1", readProjects("p6server", true, true).get(0).getId());
	}

	@Test
	public void faultAnswerToAnEncryptedRequestReachesTheCaller() throws Exception {
		P6WSMgrImpl mgr = new P6WSMgrImpl("localhost", server.getPort(), false, IntegrationUtil.USERNAME_TOKEN_MODE, "p6user", "p6pass",
				keyStore, "PKCS12", "storepass", "p6server", true, true);
		Project unknown = new Project();
		unknown.setObjectId(999999);
		try {
			mgr.updateProjects(mgr.createProjectServicePort(), Arrays.asList(unknown));
			fail("expected SystemException");
		} catch (SystemException e) {
			// The fault's message is reached through the cause of the SystemException even though
			// the exchange was signed and encrypted.
			assertEquals("Project: ObjectId 999999 does not exist", IntegrationUtil.getIntegrationFaultType(e.getCause()).getErrorMessage());
		}
	}

	@Test
	public void keyStoreWithoutTheAliasFails() throws Exception {
		try {
			readProjects("nope", true, true);
			fail("expected SystemException");
		} catch (SystemException e) {
			Throwable t = e;
			// Walks the cause chain, since the credential error can sit at any depth below the
			// SystemException.
			while (t != null && !"Error while creating security credentials.".equals(t.getMessage())) {
				t = t.getCause();
			}
			assertTrue(String.valueOf(e), t != null);
		}
	}
}
