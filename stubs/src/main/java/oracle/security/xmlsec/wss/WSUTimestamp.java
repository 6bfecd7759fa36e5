/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsu:Timestamp with its Created and Expires dates.
 */
package oracle.security.xmlsec.wss;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSUTimestamp {
	private final Element element;

	public WSUTimestamp(Document doc) {
		element = doc.createElementNS(WSSecurity.WSU, "wsu:Timestamp");
	}

	public void setCreated(WSUCreated created) {
		element.appendChild(created.getElement());
	}

	public void setExpires(WSUExpires expires) {
		element.appendChild(expires.getElement());
	}

	public Element getElement() {
		return element;
	}
}
