/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * what a signature is made with: an HMAC key and the KeyInfo content (the callers sign with no private key).
 */
package oracle.security.xmlsec.wss.util;

import java.security.PrivateKey;

import org.w3c.dom.Element;

public class WSSignatureParams {
	private final byte[] hmacKey;
	private Element keyInfoData;

	public WSSignatureParams(byte[] hmacKey, PrivateKey signingKey) {
		this.hmacKey = hmacKey;
	}

	public byte[] getHmacKey() {
		return hmacKey;
	}

	public Element getKeyInfoData() {
		return keyInfoData;
	}

	public void setKeyInfoData(Element keyInfoData) {
		this.keyInfoData = keyInfoData;
	}
}
