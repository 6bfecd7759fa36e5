/*
 * Sets up log4j so the "appendertest" logger feeds only a WebServiceAppender aimed at a local
 * EpcServer, then checks what that server receives. Records come back as XML elements read by
 * local name, and PUT requests are counted to tell when a post happened. Failures go to a Recorder
 * error handler, so the tests assert on collected messages instead of on exceptions.
 */
package com.calvito.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.ErrorHandler;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import standin.EpcServer;

public class WebServiceAppenderTests {

	private EpcServer server;
	private Logger logger = Logger.getLogger("appendertest");
	/**
	 * Filled by Recorder, one entry for each error call the appender makes.
	 */
	private final List<String> errors = new ArrayList<String>();

	@Before
	public void configure() throws Exception {
		server = new EpcServer(0, "epc", "secret");
		server.start();
		Properties p = new Properties();
		p.setProperty("log4j.logger.appendertest", "DEBUG, ws");
		// Without this, the events would also reach appenders on the root logger.
		p.setProperty("log4j.additivity.appendertest", "false");
		p.setProperty("log4j.appender.ws", WebServiceAppender.class.getName());
		p.setProperty("log4j.appender.ws.webServiceURL", "http://localhost:" + server.getPort() + "/epc/logging");
		p.setProperty("log4j.appender.ws.epcUserName", "epc");
		p.setProperty("log4j.appender.ws.epcUserPassword", "secret");
		// Two events fill a batch, so the second logging call triggers a post.
		p.setProperty("log4j.appender.ws.postSize", "2");
		p.setProperty("log4j.appender.ws.layout", "org.apache.log4j.PatternLayout");
		p.setProperty("log4j.appender.ws.layout.ConversionPattern", "%p %m");
		PropertyConfigurator.configure(p);
		// Replaces the appender's own error handler so that failures land in errors instead of
		// being printed by log4j.
		logger.getAppender("ws").setErrorHandler(new Recorder());
	}

	@After
	public void stop() {
		logger.removeAllAppenders();
		server.stop();
	}

	/**
	 * Takes the first element with that local name in any namespace; a missing name fails with a
	 * NullPointerException because item(0) is null.
	 */
	private static String text(Element record, String name) {
		return record.getElementsByTagNameNS("*", name).item(0).getTextContent();
	}

	private int puts() {
		int n = 0;
		for (EpcServer.Request r : server.getRequests()) {
			n += r.method.equals("PUT") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void postsEveryPostSizeEventsAndTheRestOnClose() {
		EPCLogMessage lm = new EPCLogMessage();
		lm.setExternalKey("K-1");
		lm.setBatchId("B-1");
		lm.setMessage("structured");
		logger.debug(lm);
		logger.warn("plain", new IllegalStateException("boom"));

		List<Element> stored = server.getRecords("APILogging");
		assertEquals(2, stored.size());
		assertEquals("K-1", text(stored.get(0), "ExternalKey"));
		assertEquals("B-1", text(stored.get(0), "APIBatchKeyID"));
		assertEquals("DEBUG", text(stored.get(0), "LogType"));
		assertTrue(text(stored.get(0), "Message").endsWith(" - structured"));
		assertEquals("WARN", text(stored.get(1), "LogType"));
		assertEquals("WARN plain", text(stored.get(1), "Message"));
		assertTrue(text(stored.get(1), "APILogStackTrace").contains("IllegalStateException: boom"));

		logger.error("last");
		// The third event sits alone in a new batch, so there is no second PUT until close sends
		// it.
		assertEquals(1, puts());
		logger.getAppender("ws").close();
		assertEquals(2, puts());
		assertEquals("ERROR last", text(server.getRecords("APILogging").get(2), "Message"));
		assertTrue(errors.isEmpty());
	}

	@Test
	public void refusedRecordKeepsTheBatchAndReachesTheErrorHandler() {
		// The server refuses an empty EPCLogMessage, so the first post of these two events fails
		// and yields one error.
		logger.debug(new EPCLogMessage());
		logger.info("kept");
		assertEquals(1, puts());
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("Log post failed for message: "));

		// the batch is still cached: the next event and close() send it again
		logger.info("next");
		assertEquals(2, puts());
		logger.getAppender("ws").close();
		assertEquals(3, puts());
		assertEquals(5, server.getRecords("APILogging").size());
		// Each of the three PUTs carried the refused record, so each one added an error.
		assertEquals(3, errors.size());
	}

	@Test
	public void unreachableServiceIsReportedNotThrownToTheCaller() {
		// With the server stopped, the post on the second event cannot connect, yet logger.info
		// still returns normally.
		server.stop();
		logger.info("one");
		logger.info("two");
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("Log post request failed: "));
	}

	/**
	 * Records the message from every error overload and ignores the rest of ErrorHandler.
	 */
	private class Recorder implements ErrorHandler {
		public void error(String message) {
			errors.add(message);
		}

		public void error(String message, Exception e, int errorCode) {
			errors.add(message);
		}

		public void error(String message, Exception e, int errorCode, LoggingEvent event) {
			errors.add(message);
		}

		public void setLogger(Logger logger) {
		}

		public void setAppender(Appender appender) {
		}

		public void setBackupAppender(Appender appender) {
		}

		public void activateOptions() {
		}
	}
}
