/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a SOAP envelope with its WS-Security headers.
 */
package oracle.security.xmlsec.wss.soap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

import oracle.security.xmlsec.wss.WSSecurity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSSOAPEnvelope {
	private final SOAPEnvelope envelope;

	public WSSOAPEnvelope(SOAPEnvelope envelope) {
		this.envelope = envelope;
	}

	public Document getOwnerDocument() {
		return envelope.getOwnerDocument();
	}

	public Element getBody() throws SOAPException {
		return envelope.getBody();
	}

	/** Puts the wsse:Security element in the SOAP header (made when there is none). */
	public void addSecurity(WSSecurity security) throws SOAPException {
		SOAPHeader header = envelope.getHeader() == null ? envelope.addHeader() : envelope.getHeader();
		header.appendChild(security.getElement());
	}

	/** The wsse:Security headers, or null when there is none. */
	public List<WSSecurity> getSecurity() throws SOAPException {
		List<WSSecurity> list = new ArrayList<WSSecurity>();
		if (envelope.getHeader() != null) {
			for (Node n = envelope.getHeader().getFirstChild(); n != null; n = n.getNextSibling()) {
				if (WSSecurity.WSSE.equals(n.getNamespaceURI()) && "Security".equals(n.getLocalName())) {
					list.add(new WSSecurity((Element) n));
				}
			}
		}
		return list.isEmpty() ? null : list;
	}
}
