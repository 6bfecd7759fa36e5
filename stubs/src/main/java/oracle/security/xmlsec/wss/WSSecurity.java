/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsse:Security header: its tokens and timestamp, and (message protection) its signature,
 * encrypted key and reference lists.
 */
package oracle.security.xmlsec.wss;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;

import oracle.security.xmlsec.dsig.XSAlgorithmIdentifier;
import oracle.security.xmlsec.enc.XEElement;
import oracle.security.xmlsec.enc.XEEncryptedKey;
import oracle.security.xmlsec.enc.XEReferenceList;
import oracle.security.xmlsec.wss.username.UsernameToken;
import oracle.security.xmlsec.wss.util.WSSEncryptionParams;
import oracle.security.xmlsec.wss.util.WSSignatureParams;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WSSecurity {
	public static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	public static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

	private final Element element;

	public WSSecurity(Element element) {
		this.element = element;
	}

	public static WSSecurity newInstance(Document doc) {
		Element security = doc.createElementNS(WSSE, "wsse:Security");
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsse", WSSE);
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu", WSU);
		return new WSSecurity(security);
	}

	public Element getElement() {
		return element;
	}

	/** An attribute in a namespace, with the prefix the document already gives that namespace. */
	public void setAttributeNS(String namespace, String name, String value) {
		String prefix = element.getOwnerDocument().getDocumentElement().lookupPrefix(namespace);
		element.setAttributeNS(namespace, (prefix == null ? "ns" : prefix) + ":" + name, value);
	}

	public void addUsernameToken(UsernameToken token) {
		token.setElement((Element) element.appendChild(element.getOwnerDocument().importNode(token.getElement(), true)));
		token.getElement().setIdAttributeNS(WSU, "Id", true);
	}

	public void setTimestamp(WSUTimestamp timestamp) {
		element.appendChild(timestamp.getElement());
	}

	public NodeList getElementsByTagNameNS(String namespace, String localName) {
		return element.getElementsByTagNameNS(namespace, localName);
	}

	public void appendChild(XEEncryptedKey encryptedKey) {
		element.appendChild(encryptedKey.getElement());
	}

	/** The xenc:ReferenceList elements of this header (also those inside an EncryptedKey); empty when none. */
	public List<XEReferenceList> getReferenceLists() {
		List<XEReferenceList> lists = new ArrayList<XEReferenceList>();
		NodeList nodes = element.getElementsByTagNameNS(XEElement.XENC, "ReferenceList");
		for (int i = 0; i < nodes.getLength(); i++) {
			lists.add(new XEReferenceList((Element) nodes.item(i)));
		}
		return lists;
	}

	public Element createSTR_EncKeySHA1(byte[] encryptedKey) {
		throw new UnsupportedOperationException("message protection is not in the stand-in yet");
	}

	public void sign(String[] references, WSSignatureParams params, XSAlgorithmIdentifier[][] algorithms) {
		throw new UnsupportedOperationException("message protection is not in the stand-in yet");
	}

	public void encryptWithEncKey(List<Element> elements, boolean[] contentOnly, String[] ids, WSSEncryptionParams params) {
		throw new UnsupportedOperationException("message protection is not in the stand-in yet");
	}

	public static void decrypt(XEReferenceList referenceList, SecretKey key) {
		throw new UnsupportedOperationException("message protection is not in the stand-in yet");
	}
}
