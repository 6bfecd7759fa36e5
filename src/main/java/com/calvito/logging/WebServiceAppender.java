package com.calvito.logging;

import com.calvito.logging.rest.api.APILoggingRequestType;
import com.calvito.logging.rest.api.APILoggingResultType;
import com.calvito.logging.rest.api.APILoggingType;
import com.calvito.logging.rest.api.ObjectFactory;
import com.calvito.logging.rest.api.ObjectResultType;
import com.calvito.service.EpcRestMgr;
import com.calvito.service.EpcRestMgrImpl;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Log4j appender that caches events and posts them in batches as XML over REST with basic auth; a
 * batch stays cached until a post succeeds.
 */
public class WebServiceAppender extends AppenderSkeleton {

	// Configuration from Log4j.properties
	private String webServiceURL = "";
	private String epcUserName = "";
	private String epcUserPassword = "";
	/**
	 * Cached event count that triggers a post; 1 or less posts on every event.
	 */
	private int postSize = 5;
	
	// Web Service Connections
	private Client webClient;
	
	// Managers
	private EpcRestMgr epcRestMgr;
	
	// Message Cache
	private List<APILoggingType> logCache;

	/**
	 * Getters and Setters
	 */
	public String getWebServiceURL() {
		return webServiceURL;
	}

	public void setWebServiceURL(String webServiceURL) {
		this.webServiceURL = webServiceURL;
	}

	public String getEpcUserName() {
		return epcUserName;
	}

	public void setEpcUserName(String epcUserName) {
		this.epcUserName = epcUserName;
	}

	public String getEpcUserPassword() {
		return epcUserPassword;
	}

	public void setEpcUserPassword(String epcUserPassword) {
		this.epcUserPassword = epcUserPassword;
	}

	public int getPostSize() {
		return postSize;
	}

	public void setPostSize(int postSize) {
		this.postSize = postSize;
	}

	/**
	 * Log4j required methods
	 */
	public void activateOptions() {
		// Log4j calls this after the setters, so the configured credentials are fixed into the
		// filter here.
		logCache = new ArrayList<APILoggingType>();		
		epcRestMgr = new EpcRestMgrImpl();
		this.webClient = Client.create(new DefaultClientConfig());
		HTTPBasicAuthFilter httpBasicAuthFilter = new HTTPBasicAuthFilter(this.getEpcUserName(), this.getEpcUserPassword());
		this.webClient.addFilter(httpBasicAuthFilter);
	}

	protected void append(LoggingEvent event) {
		APILoggingType log = processLogMessage(event);
		logCache.add(log);
		// A failed post leaves the cache intact, so the next append retries the whole batch plus
		// the new event.
		if (logCache.size() >= this.getPostSize()) {
			// Send this message to the server, and parse the APILoggingResultType return object to see if successful
			APILoggingResultType result = putMessage(logCache, APILoggingResultType.class);
			if (isSuccessful(result)) {
				logCache.clear();
			}
		}
	}

	public void close() {
		// Final attempt for the remainder; the null check covers close() before activateOptions().
		if (logCache != null && logCache.size() != 0) {
			APILoggingResultType result = putMessage(logCache, APILoggingResultType.class);
			if (isSuccessful(result)) {
				logCache.clear();
			}			
		}
	}

	/**
	 * Tells Log4j a layout is expected; processLogMessage still copes when none is set.
	 */
	public boolean requiresLayout() {
		return true;
	}
	
	/**
	 * Additional Utility methods
	 */
	private APILoggingType processLogMessage(LoggingEvent event) {
		APILoggingType log = new APILoggingType();

		// Does this message have a defined EPCLogMessage within it?
		if (event.getMessage() instanceof EPCLogMessage) {
			// An EPCLogMessage brings its own key and batch id, and the layout is not applied to
			// it.
			EPCLogMessage lm = (EPCLogMessage) event.getMessage();
			log.setExternalKey(lm.getExternalKey());
			log.setAPIBatchKeyID(lm.getBatchId());
			log.setMessage(format(event, lm.getMessage()));
		} else {
			// Don't blow up if layout hasn't been defined
			if (layout == null) {
				errorHandler.error("No Layout Defined for appender " + name, null, ErrorCode.MISSING_LAYOUT);	
				// Set this even if layout hasn't been defined
				log.setMessage(format(event, event.getMessage() + ""));
			} else {
				log.setMessage(layout.format(event));
			}
			
			// ExternalKey needs set to something in case it's used for posting, so use the call time.
			log.setExternalKey((Calendar.getInstance().getTime().getTime()) + "");
			log.setAPIBatchKeyID("");
		}
		
		// Use the level name, or an empty log type if there is no level
		if (event.getLevel() != null) {
			log.setLogType(event.getLevel().toString());	
		} else {
			log.setLogType("");
		}
		log.setAPILogStackTrace(formatStackTrace(event));
		return log;
	}
	
	private String format(LoggingEvent event, String message) {
		String msg = message;

		// Prefix the message with class, method and line info when location information is available.
		if (event.getLocationInformation() != null) {
			msg = event.getLocationInformation().getClassName() + "."
					+ event.getLocationInformation().getMethodName()
					+ ":" + event.getLocationInformation().getLineNumber()
					+ " - " + msg;
		}
		return msg;
	}

	private String formatStackTrace(LoggingEvent event) {
		// Build the stack trace
		String stackTrace = "";
		if (event != null && event.getThrowableStrRep() != null) {
			for (int i = 0; i < event.getThrowableStrRep().length; i++) {
				// Lines are joined with "\n" and no trailing newline: ["E: x", "at A.b"] becomes
				// "E: x\nat A.b".
				stackTrace += (i > 0 ? "\n" : "") + event.getThrowableStrRep()[i];
			}
		} else {
			stackTrace = "No Stack Trace Reported";
		}
		return stackTrace;
	}
	
	private <T> T putMessage(List<APILoggingType> entity, Class<T> c) {
		APILoggingRequestType request = new APILoggingRequestType();
		request.getAPILogging().addAll(entity);
		JAXBElement<?> loggingRequest = (new ObjectFactory()).createAPILoggingRequest(request);
		try {
			return epcRestMgr.putApplicationXmlAsApplicationXml(this.webClient, loggingRequest, c, this.getWebServiceURL(), "");
		} catch (RuntimeException e) {
			// the logging service cannot be reached: reported, and the batch stays cached
			errorHandler.error("Log post request failed: " + e, e, ErrorCode.WRITE_FAILURE);
			return null;
		}
	}

	/**
	 * True only when the top-level flag is true and every object result is true; an empty
	 * object-result list counts as success. Stops at the first failed entry.
	 */
	private boolean isSuccessful(APILoggingResultType result) {
		boolean successFlag = true;
		if (result == null) {
			successFlag = false;
		} else if (result.isSuccessFlag()) {
			for (ObjectResultType objectResult : result.getObjectResult()) {
				if (objectResult.isSuccessFlag()) {
					System.out.println("Log post request is successful for: " + objectResult.getInternalId());
				} else {
					successFlag = false;
					errorHandler.error("Log post failed for message: " + objectResult.getInternalId() + "|" + objectResult.getExternalId() + "|" + objectResult.isSuccessFlag() + "|");
					return successFlag;
				}
			}
		} else {
			successFlag = false;
			if (result.getError() != null) {
				errorHandler.error("Log post failed. Error class: " + result.getError().getClass());
				errorHandler.error("Log post request failed: " + result.getError());
			}
		}
		return successFlag;
	}
}
