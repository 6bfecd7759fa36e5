/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * what elements are encrypted with: the data algorithm and key, and how that key is carried.
 */
package oracle.security.xmlsec.wss.util;

import java.security.PublicKey;

import javax.crypto.SecretKey;

import org.w3c.dom.Element;

public class WSSEncryptionParams {
	private final String dataEncryptionAlg;
	private final SecretKey dataEncryptionKey;
	private String keyEncryptionAlg;
	private PublicKey keyEncryptionKey;
	private Element keyInfoData;

	public WSSEncryptionParams(String dataEncryptionAlg, SecretKey dataEncryptionKey, String keyEncryptionAlg, PublicKey keyEncryptionKey,
			Element keyInfoData) {
		this.dataEncryptionAlg = dataEncryptionAlg;
		this.dataEncryptionKey = dataEncryptionKey;
		this.keyEncryptionAlg = keyEncryptionAlg;
		this.keyEncryptionKey = keyEncryptionKey;
		this.keyInfoData = keyInfoData;
	}

	public String getDataEncryptionAlg() {
		return dataEncryptionAlg;
	}

	public SecretKey getDataEncryptionKey() {
		return dataEncryptionKey;
	}

	public String getKeyEncryptionAlg() {
		return keyEncryptionAlg;
	}

	public void setKeyEncryptionAlg(String keyEncryptionAlg) {
		this.keyEncryptionAlg = keyEncryptionAlg;
	}

	public PublicKey getKeyEncryptionKey() {
		return keyEncryptionKey;
	}

	public void setKeyEncryptionKey(PublicKey keyEncryptionKey) {
		this.keyEncryptionKey = keyEncryptionKey;
	}

	public void setKeyInfoData(Element keyInfoData) {
		this.keyInfoData = keyInfoData;
	}
}
