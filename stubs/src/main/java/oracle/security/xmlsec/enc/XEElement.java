/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * the base of the XML Encryption elements (namespace http://www.w3.org/2001/04/xmlenc#).
 */
package oracle.security.xmlsec.enc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XEElement {
	public static final String XENC = "http://www.w3.org/2001/04/xmlenc#";
	public static final String DS = "http://www.w3.org/2000/09/xmldsig#";

	protected final Element element;

	protected XEElement(Element element) {
		this.element = element;
	}

	protected XEElement(Document doc, String namespace, String qualifiedName) {
		this(doc.createElementNS(namespace, qualifiedName));
	}

	public Element getElement() {
		return element;
	}
}
