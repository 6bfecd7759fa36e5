/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * WS-Security helpers.
 */
package oracle.security.xmlsec.wss.util;

import oracle.security.xmlsec.wss.WSSecurity;

import org.w3c.dom.Element;

public class WSSUtils {

	/** Gives the element a wsu:Id (declaring the wsu prefix, for canonical forms), as an XML id so that references (#id) find it. */
	public static void addWsuIdToElement(String id, Element element) {
		element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu", WSSecurity.WSU);
		element.setAttributeNS(WSSecurity.WSU, "wsu:Id", id);
		element.setIdAttributeNS(WSSecurity.WSU, "Id", true);
	}
}
