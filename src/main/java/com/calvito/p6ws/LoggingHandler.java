/*
 * A JAX-WS SOAP handler that writes each message passing through a port, inbound or outbound, to
 * the debug log as the full serialized envelope. Every callback returns true, so the chain and the
 * call go on. Faults are only noted at error level, not dumped.
 */
package com.calvito.p6ws;

import java.io.ByteArrayOutputStream;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.log4j.Logger;

public class LoggingHandler implements SOAPHandler<SOAPMessageContext> {

	private Logger logger = Logger.getLogger(LoggingHandler.class);
	
	
	public Set<QName> getHeaders() {
		// An empty set means the handler claims no header elements.
		return new TreeSet<QName>();
	}

	// Here is where we grab the actual SOAP message and log it.
	public boolean handleMessage(SOAPMessageContext context) {
		// The outbound flag is unboxed from the context, so it must be present.
		boolean isOut = (Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
		logger.debug("LoggingHandler.handleMessage called: " + (isOut ? "outbound" : "inbound"));
		dumpMsg(context, isOut);
		return true;
	}

	public void close(MessageContext context) {
		logger.debug("LoggingHandler.close called.");

	}

	public boolean handleFault(SOAPMessageContext context) {
		logger.error("LoggingHandler.handleFault called.");
		return true;
	}

	public void dumpMsg(MessageContext context, boolean out) {

		try {

			SOAPMessageContext smc = (SOAPMessageContext) context;
			SOAPMessage message = smc.getMessage();
			StringBuilder sb = new StringBuilder();
			sb.append("SOAP Message:\n\n").append(getMsgAsString(message)).append("\n");
			logger.debug(sb.toString());
		} catch (Exception e) {
			// Errors are logged, not rethrown, so a logging failure does not break the call.
			logger.error(e);
		}
	}

	// Print message to a String
	public String getMsgAsString(SOAPMessage message) {
		String res = null;
		try {
			ByteArrayOutputStream bOs = new ByteArrayOutputStream();
			message.writeTo(bOs);
			// toString decodes the bytes with the platform default charset.
			res = bOs.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if writeTo failed, and dumpMsg then logs the text "null".
		return res;
	}

}
