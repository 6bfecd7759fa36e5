/*
 * Drives EpcRestMgrImpl and BatchProcessor against an in-process EpcServer. Each test starts the
 * server on a free port with user epc and password secret and stops it afterward. The server keeps
 * each request (method, path, query, cookie), its open sessions and the records stored per path.
 * Tests therefore check both the manager's return values and what went over the wire. Covered are
 * batched posts sharing one session cookie and ending in a logout, refused records turned into
 * error strings, reads filtered by query parameters, marshalling, URI building, and batch
 * processing over two paths with good and bad credentials.
 */
package com.calvito.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvito.exception.SystemException;
import com.calvito.logging.rest.api.APILoggingRequestType;
import com.calvito.logging.rest.api.APILoggingResultType;
import com.calvito.logging.rest.api.APILoggingType;
import com.calvito.logging.rest.api.ObjectFactory;
import com.calvito.logging.rest.api.ObjectResultType;
import com.calvito.logging.rest.api.ResultMessageType;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.EpcServer;

public class EpcRestMgrImplTest {

	private EpcServer server;
	private String baseUrl;
	private EpcRestMgrImpl mgr = new EpcRestMgrImpl();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server choose a free port, and getPort returns the one chosen.
		server = new EpcServer(0, "epc", "secret");
		server.start();
		baseUrl = "http://localhost:" + server.getPort() + "/epc";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds an INFO logging record. A null or empty key makes the server refuse the record.
	 */
	static APILoggingType record(String key, String message) {
		APILoggingType log = new APILoggingType();
		log.setExternalKey(key);
		log.setMessage(message);
		log.setLogType("INFO");
		return log;
	}

	@Test
	public void postsInBatchesReusingTheSessionAndReportsRefusedRecords() throws Exception {
		Client client = mgr.createClient("epc", "secret");
		List<APILoggingType> records = Arrays.asList(record("k1", "one"), record("k2", "two"), record(null, "three"));

		// Batch size 2 splits the three records into two posts, hence two results.
		List<APILoggingResultType> results = mgr.postXMLRequestInBatch(client, records, APILoggingRequestType.class,
				APILoggingResultType.class, ObjectFactory.class, baseUrl, "APILogging", 2);

		assertEquals(2, results.size());
		List<String> errors = mgr.processErrorList("APILogging", APILoggingResultType.class, results, ObjectResultType.class, ResultMessageType.class);
		// Each error is the object result's fields joined with |, ending in the server's message.
		// Only the keyless record fails.
		assertEquals(Arrays.asList("null|null|false|, Record APILogging has no external key: not stored"), errors);
		List<ObjectResultType> objectResults = mgr.getObjectResultList("APILogging", APILoggingResultType.class, results, ObjectResultType.class);
		// Object results of both batches are flattened in sending order, so k2 is second and the
		// keyless record third.
		assertEquals(3, objectResults.size());
		assertEquals("k2", objectResults.get(1).getExternalId());
		// getErrorMessage adds " - " and a second field, which is null here.
		assertEquals(", Record APILogging has no external key: not stored - null",
				mgr.getErrorMessage(ObjectResultType.class, ResultMessageType.class, objectResults.get(2)));

		// the first answer's cookie is sent with the second post and the logout, which ends the session
		List<EpcServer.Request> requests = server.getRequests();
		assertEquals(3, requests.size());
		// The first post carries no cookie, and the session cookie comes from its answer.
		assertNull(requests.get(0).cookie);
		String session = requests.get(1).cookie;
		assertNotNull(session);
		assertEquals("/epc/logout/", requests.get(2).path);
		assertEquals(session, requests.get(2).cookie);
		assertTrue(server.getSessions().isEmpty());
		// Only k1 and k2 are stored.
		assertEquals(2, server.getRecords("APILogging").size());

		// what was stored can be read back, filtered by query parameters
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("ExternalKey", "k2");
		// Query map entries become URL parameters, and the read returns only the k2 record.
		ClientResponse response = mgr.getAsApplicationXml(client, baseUrl, "APILogging", null, query);
		APILoggingResultType read = mgr.responseToObject(response, APILoggingResultType.class);
		assertEquals(1, read.getAPILogging().size());
		assertEquals("two", read.getAPILogging().get(0).getMessage());

		// a single post that answers the result object
		APILoggingResultType one = mgr.postApplicationXmlAsApplicationXml(client,
				mgr.buildRequest(Arrays.asList(record("k4", "four")), APILoggingRequestType.class, ObjectFactory.class), APILoggingResultType.class,
				baseUrl, "APILogging");
		// buildRequest wraps the list in the request element through ObjectFactory, and the single
		// result lists k4.
		assertEquals("k4", one.getObjectResult().get(0).getExternalId());
	}

	/**
	 * A minimal JAXB root whose list becomes repeated Note elements, used to test marshalToString
	 * with a plain String list.
	 */
	@XmlRootElement(name = "NoteRequest")
	public static class NoteRequest {
		@XmlElement(name = "Note")
		private List<String> notes = new ArrayList<String>();

		public List<String> getNote() {
			return notes;
		}
	}

	@Test
	public void marshalsRequestsAndBuildsUris() throws Exception {
		// endsWith skips the XML declaration written before the root element.
		assertTrue(mgr.marshalToString(Arrays.asList("a", "b"), NoteRequest.class).endsWith("<NoteRequest><Note>a</Note><Note>b</Note></NoteRequest>"));
		try {
			// An empty list is refused before marshalling.
			mgr.marshalToString(new ArrayList<String>(), NoteRequest.class);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertEquals("No data found, please check your input.", e.getMessage());
		}
		// The query string is encoded, so the space in "k 1" becomes %20.
		assertEquals("http://epc/restxml/APILogging/?ExternalKey=k%201",
				mgr.buildURI("http", "epc", "/restxml/APILogging/", "ExternalKey=k 1", null).toASCIIString());
		try {
			// With a host given, java.net.URI needs a path starting with /. The URISyntaxException
			// is wrapped as the cause.
			mgr.buildURI("http", "epc", "relative", null, null);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getCause() instanceof java.net.URISyntaxException);
		}
	}

	@Test
	public void batchProcessorPostsSeveralPathsAndCollectsTheirErrors() throws Exception {
		Client client = mgr.createClient("epc", "secret");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("run", "7");
		BatchProcessor processor = new BatchProcessor(client, mgr);
		// Batch size 1 for APILogging: a1 is stored and the empty key is refused.
		processor.addProcess(baseUrl, "APILogging", new ArrayList<APILoggingType>(Arrays.asList(record("a1", "x"), record("", "y"))), params,
				APILoggingType.class, APILoggingRequestType.class, APILoggingResultType.class, ObjectFactory.class,
				ObjectResultType.class, ResultMessageType.class, 1);
		// APIOther uses OtherObjectFactory for its request element. In one batch of 5, the null
		// key is refused and b1 is stored.
		processor.addProcess(baseUrl, "APIOther", new ArrayList<APILoggingType>(Arrays.asList(record(null, "z"), record("b1", "w"))), params,
				APILoggingType.class, APILoggingRequestType.class, APILoggingResultType.class, OtherObjectFactory.class,
				ObjectResultType.class, ResultMessageType.class, 5);
		processor.process(1);

		// One refused record per path gives two errors, collected instead of thrown.
		assertEquals(2, processor.getErrorList().size());
		assertTrue(processor.getErrorList().get(1).endsWith("|false|, Record APILogging has no external key: not stored"));
		assertEquals(1, server.getRecords("APILogging").size());
		assertEquals(1, server.getRecords("APIOther").size());
		assertNotNull(processor.getTotalTime());
		for (EpcServer.Request request : server.getRequests()) {
			if (request.method.equals("POST")) {
				// The params map is sent as the query string of every POST on both paths.
				assertEquals("run=7", request.query);
			}
		}
	}

	@Test
	public void batchProcessorReportsAFailedPost() throws Exception {
		BatchProcessor processor = new BatchProcessor(mgr.createClient("epc", "wrong"), mgr);
		processor.addProcess(baseUrl, "APILogging", new ArrayList<APILoggingType>(Arrays.asList(record("a1", "x"))), null,
				APILoggingType.class, APILoggingRequestType.class, APILoggingResultType.class, ObjectFactory.class,
				ObjectResultType.class, ResultMessageType.class, 5);
		processor.process(1);

		assertEquals(1, processor.getErrorList().size());
		// The post failure is not thrown but recorded as one error, prefixed with the path and " -
		// ".
		assertTrue(processor.getErrorList().get(0), processor.getErrorList().get(0).startsWith("APILogging - "));
		assertTrue(processor.getErrorList().get(0), processor.getErrorList().get(0).contains("Unauthorized"));
	}

	@Test
	public void wrongPasswordThrows() {
		try {
			// Called directly, the same unauthorized post throws SystemException.
			mgr.postXMLRequestInBatch(mgr.createClient("epc", "wrong"), Arrays.asList(record("k", "m")), APILoggingRequestType.class,
					APILoggingResultType.class, ObjectFactory.class, baseUrl, "APILogging", 5);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Unauthorized"));
		}
	}

	@Test
	public void requestRefusedWholeThrows() {
		try {
			mgr.postXMLRequestInBatch(mgr.createClient("epc", "secret"), Arrays.asList(record("k", "m")), APILoggingRequestType.class,
					APILoggingResultType.class, ObjectFactory.class, baseUrl, "Project", 5);
			fail("expected SystemException");
		} catch (SystemException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("POST request failed: Project"));
			assertTrue(server.getRecords("APILogging").isEmpty());
		}
	}
}
