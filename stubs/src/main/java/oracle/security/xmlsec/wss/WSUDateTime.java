/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * the base of the wsu date elements (Created, Expires): a UTC date-time text.
 */
package oracle.security.xmlsec.wss;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSUDateTime {
	protected final Element element;

	protected WSUDateTime(Document doc, String localName) {
		element = doc.createElementNS(WSSecurity.WSU, "wsu:" + localName);
	}

	public void setValue(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		element.setTextContent(format.format(date));
	}

	public Element getElement() {
		return element;
	}
}
