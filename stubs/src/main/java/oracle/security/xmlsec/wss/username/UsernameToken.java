/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsse:UsernameToken (Username, Password as text, Nonce, Created, wsu:Id).
 */
package oracle.security.xmlsec.wss.username;

import java.util.Base64;
import java.util.Date;

import oracle.security.xmlsec.wss.WSSecurity;
import oracle.security.xmlsec.wss.WSUCreated;

import org.w3c.dom.Element;

public class UsernameToken {
	private Element element;

	public UsernameToken(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	/** Where the token now stands, once a security header took it in. */
	public void setElement(Element element) {
		this.element = element;
	}

	public void setNonce(byte[] nonce) {
		Element e = element.getOwnerDocument().createElementNS(WSSecurity.WSSE, "wsse:Nonce");
		e.setAttribute("EncodingType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
		e.setTextContent(Base64.getEncoder().encodeToString(nonce));
		element.appendChild(e);
	}

	public void setCreatedDate(Date date) {
		WSUCreated created = new WSUCreated(element.getOwnerDocument(), null);
		created.setValue(date);
		element.appendChild(created.getElement());
	}
}
