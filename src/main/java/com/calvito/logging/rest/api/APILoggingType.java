package com.calvito.logging.rest.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for APILoggingType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APILoggingType", propOrder = {
    "externalKey",
    "apiBatchKeyID",
    "logType",
    "message",
    "apiLogStackTrace"
})
public class APILoggingType {

    // One log entry; propOrder fixes the element order as ExternalKey, APIBatchKeyID, LogType,
    // Message, APILogStackTrace. WebServiceAppender sets every field.
    @XmlElement(name = "ExternalKey")
    protected String externalKey;
    // Null fields are left out of the XML; an empty string, as used for batch id and log type,
    // still yields an empty element.
    @XmlElement(name = "APIBatchKeyID")
    protected String apiBatchKeyID;
    @XmlElement(name = "LogType")
    protected String logType;
    // Holds the formatted text, with a class.method:line prefix when location is known.
    @XmlElement(name = "Message")
    protected String message;
    // WebServiceAppender always sets this; a fixed placeholder text stands in when the event has
    // no throwable.
    @XmlElement(name = "APILogStackTrace")
    protected String apiLogStackTrace;

    /**
     * Gets the value of the externalKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalKey() {
        return externalKey;
    }

    /**
     * Sets the value of the externalKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalKey(String value) {
        this.externalKey = value;
    }

    /**
     * Gets the value of the apiBatchKeyID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAPIBatchKeyID() {
        return apiBatchKeyID;
    }

    /**
     * Sets the value of the apiBatchKeyID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAPIBatchKeyID(String value) {
        this.apiBatchKeyID = value;
    }

    /**
     * Gets the value of the logType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogType() {
        return logType;
    }

    /**
     * Sets the value of the logType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogType(String value) {
        this.logType = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Gets the value of the apiLogStackTrace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAPILogStackTrace() {
        return apiLogStackTrace;
    }

    /**
     * Sets the value of the apiLogStackTrace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAPILogStackTrace(String value) {
        this.apiLogStackTrace = value;
    }

}
