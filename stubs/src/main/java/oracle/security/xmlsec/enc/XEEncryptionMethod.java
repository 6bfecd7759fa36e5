/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * an xenc:EncryptionMethod with its algorithm and, for RSA-OAEP, its ds:DigestMethod.
 */
package oracle.security.xmlsec.enc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XEEncryptionMethod extends XEElement {

	XEEncryptionMethod(Document doc, String algorithm) {
		super(doc, XENC, "xenc:EncryptionMethod");
		element.setAttribute("Algorithm", algorithm);
	}

	public void setDigestMethod(String algorithm) {
		Element digest = element.getOwnerDocument().createElementNS(DS, "ds:DigestMethod");
		digest.setAttribute("Algorithm", algorithm);
		element.appendChild(digest);
	}
}
