/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a ds:KeyInfo, here holding the receiver's X509 certificate.
 */
package oracle.security.xmlsec.enc;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XEKeyInfo extends XEElement {

	XEKeyInfo(Document doc) {
		super(doc, DS, "ds:KeyInfo");
	}

	public Element createX509Data(X509Certificate certificate) throws CertificateEncodingException {
		Document doc = element.getOwnerDocument();
		Element data = doc.createElementNS(DS, "ds:X509Data");
		Element cert = doc.createElementNS(DS, "ds:X509Certificate");
		cert.setTextContent(Base64.getEncoder().encodeToString(certificate.getEncoded()));
		data.appendChild(cert);
		return data;
	}

	public void addKeyInfoData(Element data) {
		element.appendChild(data);
	}
}
