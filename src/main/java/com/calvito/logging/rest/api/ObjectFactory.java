package com.calvito.logging.rest.api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.calvito.logging.rest.api package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _APILoggingResult_QNAME = new QName(
			"http://calvito.net/api/APILogging", "APILoggingResult");
	private final static QName _APILoggingRequest_QNAME = new QName(
			"http://calvito.net/api/APILogging", "APILoggingRequest");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.calvito.logging.rest.api
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link APILoggingResultType }
	 * 
	 */
	public APILoggingResultType createAPILoggingResultType() {
		// Each plain factory method returns a new, empty instance with all fields null.
		return new APILoggingResultType();
	}

	/**
	 * Create an instance of {@link APILoggingRequestType }
	 * 
	 */
	public APILoggingRequestType createAPILoggingRequestType() {
		return new APILoggingRequestType();
	}

	/**
	 * Create an instance of {@link PerformanceType }
	 * 
	 */
	public PerformanceType createPerformanceType() {
		return new PerformanceType();
	}

	/**
	 * Create an instance of {@link DocumentValueType }
	 * 
	 */
	public DocumentValueType createDocumentValueType() {
		return new DocumentValueType();
	}

	/**
	 * Create an instance of {@link ObjectResultType }
	 * 
	 */
	public ObjectResultType createObjectResultType() {
		return new ObjectResultType();
	}

	/**
	 * Create an instance of {@link ResultMessageType }
	 * 
	 */
	public ResultMessageType createResultMessageType() {
		return new ResultMessageType();
	}

	/**
	 * Create an instance of {@link DocumentLinkType }
	 * 
	 */
	public DocumentLinkType createDocumentLinkType() {
		return new DocumentLinkType();
	}

	/**
	 * Create an instance of {@link APILoggingType }
	 * 
	 */
	public APILoggingType createAPILoggingType() {
		return new APILoggingType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link APILoggingResultType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link APILoggingResultType }{@code >}
	 */
	@XmlElementDecl(namespace = "http://calvito.net/api/APILogging", name = "APILoggingResult")
	public JAXBElement<APILoggingResultType> createAPILoggingResult(
			APILoggingResultType value) {
		// The null scope marks a global element, usable as a document root.
		return new JAXBElement<APILoggingResultType>(
				_APILoggingResult_QNAME, APILoggingResultType.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link APILoggingRequestType }{@code >}
	 * 
	 * @param value
	 *            Java instance representing xml element's value.
	 * @return the new instance of {@link JAXBElement }{@code <}
	 *         {@link APILoggingRequestType }{@code >}
	 */
	@XmlElementDecl(namespace = "http://calvito.net/api/APILogging", name = "APILoggingRequest")
	public JAXBElement<APILoggingRequestType> createAPILoggingRequest(
			APILoggingRequestType value) {
		// WebServiceAppender wraps each request through this, since APILoggingRequestType has no
		// @XmlRootElement and cannot be marshalled as a root on its own.
		return new JAXBElement<APILoggingRequestType>(
				_APILoggingRequest_QNAME, APILoggingRequestType.class, null,
				value);
	}

}
