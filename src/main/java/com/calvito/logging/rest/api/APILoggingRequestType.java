package com.calvito.logging.rest.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for APILoggingRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APILoggingRequestType", propOrder = {
    "apiLogging"
})
public class APILoggingRequestType {

    // Each entry marshals as its own repeated APILogging element, in the namespace set in
    // package-info.
    @XmlElement(name = "APILogging")
    protected List<APILoggingType> apiLogging;
    // Null unless set; JAXB then omits the attribute.
    @XmlAttribute(name = "schemaLocation")
    protected String schemaLocation;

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
        // Created on first access so callers can add without a null check; WebServiceAppender
        // fills the request through this live list.
        if (apiLogging == null) {
            apiLogging = new ArrayList<APILoggingType>();
        }
        return this.apiLogging;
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
