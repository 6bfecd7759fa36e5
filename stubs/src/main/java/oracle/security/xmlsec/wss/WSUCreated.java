/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsu:Created date.
 */
package oracle.security.xmlsec.wss;

import org.w3c.dom.Document;

public class WSUCreated extends WSUDateTime {
	public WSUCreated(Document doc, String valueType) {
		super(doc, "Created");
	}
}
