/**
 * Binds this package's XML elements to the APILogging namespace, with local elements qualified.
 */
@XmlSchema(namespace = "http://calvito.net/api/APILogging", elementFormDefault = XmlNsForm.QUALIFIED)
package com.calvito.logging.rest.api;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
