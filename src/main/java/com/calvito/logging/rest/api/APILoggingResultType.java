package com.calvito.logging.rest.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for APILoggingResultType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="APILoggingResultType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Meta" minOccurs="0"/&gt;
 *         &lt;element name="APILogging" type="{http://calvito.net/api/APILogging}APILoggingType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="ObjectResult" type="{http://calvito.net/api/APILogging}ObjectResultType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Performance" type="{http://calvito.net/api/APILogging}PerformanceType" minOccurs="0"/&gt;
 *         &lt;element name="Error" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="successFlag" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="schemaLocation" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APILoggingResultType", propOrder = {
    "meta",
    "apiLogging",
    "objectResult",
    "performance",
    "error"
})
public class APILoggingResultType {

    // Response body read by WebServiceAppender.isSuccessful; element order follows propOrder,
    // matching the schema sequence above. Meta is typed Object, so its content is not bound to a
    // class here.
    @XmlElement(name = "Meta")
    protected Object meta;
    // Typed like the request's APILogging elements; absent means an empty list.
    @XmlElement(name = "APILogging")
    protected List<APILoggingType> apiLogging;
    // Per-object outcomes; isSuccessful requires every entry's successFlag to be true.
    @XmlElement(name = "ObjectResult")
    protected List<ObjectResultType> objectResult;
    // Null when the response has no Performance element.
    @XmlElement(name = "Performance")
    protected PerformanceType performance;
    // Typed Object, which is why isSuccessful logs its runtime class next to its text.
    @XmlElement(name = "Error")
    protected Object error;
    // Boxed Boolean: null when the attribute is missing from the response.
    @XmlAttribute(name = "successFlag")
    protected Boolean successFlag;
    // Optional attribute; null when the response omits it.
    @XmlAttribute(name = "schemaLocation")
    protected String schemaLocation;

    /**
     * Gets the value of the meta property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getMeta() {
        return meta;
    }

    /**
     * Sets the value of the meta property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setMeta(Object value) {
        this.meta = value;
    }

    /**
     * Gets the value of the apiLogging property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the apiLogging property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAPILogging().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link APILoggingType }
     * 
     * 
     */
    public List<APILoggingType> getAPILogging() {
        // Never returns null: an absent element gives an empty list, created on first access.
        if (apiLogging == null) {
            apiLogging = new ArrayList<APILoggingType>();
        }
        return this.apiLogging;
    }

    /**
     * Gets the value of the objectResult property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the objectResult property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getObjectResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ObjectResultType }
     * 
     * 
     */
    public List<ObjectResultType> getObjectResult() {
        // Same lazy rule; an empty list lets isSuccessful's loop pass with no failures.
        if (objectResult == null) {
            objectResult = new ArrayList<ObjectResultType>();
        }
        return this.objectResult;
    }

    /**
     * Gets the value of the performance property.
     * 
     * @return
     *     possible object is
     *     {@link PerformanceType }
     *     
     */
    public PerformanceType getPerformance() {
        return performance;
    }

    /**
     * Sets the value of the performance property.
     * 
     * @param value
     *     allowed object is
     *     {@link PerformanceType }
     *     
     */
    public void setPerformance(PerformanceType value) {
        this.performance = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setError(Object value) {
        this.error = value;
    }

    /**
     * Gets the value of the successFlag property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSuccessFlag() {
        // Returns the boxed attribute, which is null when absent; unboxing null throws
        // NullPointerException.
        return successFlag;
    }

    /**
     * Sets the value of the successFlag property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSuccessFlag(Boolean value) {
        // Stores the boxed value as given; null removes the attribute on marshalling.
        this.successFlag = value;
    }

    /**
     * Gets the value of the schemaLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSchemaLocation() {
        return schemaLocation;
    }

    /**
     * Sets the value of the schemaLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSchemaLocation(String value) {
        this.schemaLocation = value;
    }

}
