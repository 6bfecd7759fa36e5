/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * an xenc:CipherData holding its xenc:CipherValue.
 */
package oracle.security.xmlsec.enc;

import java.util.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XECipherData extends XEElement {

	XECipherData(Document doc) {
		super(doc, XENC, "xenc:CipherData");
	}

	public void setCipherValue(byte[] value) {
		Element cipherValue = element.getOwnerDocument().createElementNS(XENC, "xenc:CipherValue");
		cipherValue.setTextContent(Base64.getEncoder().encodeToString(value));
		element.appendChild(cipherValue);
	}
}
