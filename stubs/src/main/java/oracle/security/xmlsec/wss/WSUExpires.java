/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsu:Expires date.
 */
package oracle.security.xmlsec.wss;

import org.w3c.dom.Document;

public class WSUExpires extends WSUDateTime {
	public WSUExpires(Document doc, String valueType) {
		super(doc, "Expires");
	}
}
