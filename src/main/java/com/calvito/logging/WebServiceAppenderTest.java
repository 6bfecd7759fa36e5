package com.calvito.logging;

import com.calvito.util.EPCStringUtil;

import java.util.Calendar;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Manual driver run from main; what it sends depends on the Log4j configuration.
 */
public class WebServiceAppenderTest {
	private static Logger logger = LogManager.getLogger(WebServiceAppenderTest.class);

	public static void main(String[] args) {
		System.out.println("This is a test for the Web Service Appender");
		WebServiceAppenderTest t = new WebServiceAppenderTest();
		t.test();
		// Shutdown closes appenders, so WebServiceAppender.close() posts any events still cached.
		LogManager.shutdown();
	}
	
	public void test() {

		// Left null so the next call raises NullPointerException, logged with its stack trace.
		EPCLogMessage lm = null;
		
		// Test us blowing up and throwing an Exception.
		try {
			// Throw an exception
			lm.setExternalKey((Calendar.getInstance().getTime().getTime()) + "");

		} catch (Exception e) {
			logger.error("This is a test of logging exceptions", e);
		}
		
		// Test us writing a hard formatted message
		lm = new EPCLogMessage();
		
		// ExternalKey needs set to something in case it's used for posting, so use the call time.
		lm.setExternalKey((Calendar.getInstance().getTime().getTime()) + "");

		// Set the batch id
		lm.setBatchId(EPCStringUtil.getEPCBatchKey());
		
		lm.setMessage("This is a test of logging EPCLogMessage Object");
		
		
		// Usually we log (.debug) EPCLogMessage types. 
		logger.debug(lm);

		// Test the general Log4j Messages.  Make sure the appender is able to deal with these.
		logger.info("This is a log test for Info type Message");
		logger.warn("This is a log test for Warning type Message");
		logger.error("This is a log test for Error type Message");
			
	}

}
