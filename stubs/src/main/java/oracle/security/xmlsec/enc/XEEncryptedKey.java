/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * an xenc:EncryptedKey: the AES key carried under the receiver's RSA public key (RSA-OAEP).
 */
package oracle.security.xmlsec.enc;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.w3c.dom.Document;

public class XEEncryptedKey extends XEElement {

	public XEEncryptedKey(Document doc) {
		super(doc, XENC, "xenc:EncryptedKey");
	}

	public XEEncryptionMethod createEncryptionMethod(String algorithm) {
		return new XEEncryptionMethod(element.getOwnerDocument(), algorithm);
	}

	public void setEncryptionMethod(XEEncryptionMethod method) {
		element.insertBefore(method.getElement(), element.getFirstChild());
	}

	/** The key wrapped with RSA-OAEP (MGF1, SHA-1) under the public key. */
	public byte[] encrypt(SecretKey key, PublicKey publicKey) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		cipher.init(Cipher.WRAP_MODE, publicKey);
		return cipher.wrap(key);
	}

	public XECipherData createCipherData() {
		return new XECipherData(element.getOwnerDocument());
	}

	public void setCipherData(XECipherData cipherData) {
		element.appendChild(cipherData.getElement());
	}

	/** A ds:KeyInfo, placed after the EncryptionMethod as the schema orders it. */
	public XEKeyInfo createKeyInfo() {
		XEKeyInfo keyInfo = new XEKeyInfo(element.getOwnerDocument());
		element.insertBefore(keyInfo.getElement(), element.getFirstChild() == null ? null : element.getFirstChild().getNextSibling());
		return keyInfo;
	}
}
