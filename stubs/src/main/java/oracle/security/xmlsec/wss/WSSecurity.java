/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a wsse:Security header: its tokens and timestamp, and (message protection) its signature,
 * encrypted key and reference lists. The XML signature and encryption work is Apache Santuario's.
 */
package oracle.security.xmlsec.wss;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import oracle.security.xmlsec.dsig.XSAlgorithmIdentifier;
import oracle.security.xmlsec.enc.XEElement;
import oracle.security.xmlsec.enc.XEEncryptedKey;
import oracle.security.xmlsec.enc.XECipherData;
import oracle.security.xmlsec.enc.XEEncryptionMethod;
import oracle.security.xmlsec.enc.XEReferenceList;
import oracle.security.xmlsec.util.XMLUtils;
import oracle.security.xmlsec.wss.username.UsernameToken;
import oracle.security.xmlsec.wss.util.WSSEncryptionParams;
import oracle.security.xmlsec.wss.util.WSSignatureParams;

import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.encryption.XMLCipher;
import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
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

	/** A wsse:SecurityTokenReference naming an encrypted key by the SHA-1 of its cipher value. */
	public Element createSTR_EncKeySHA1(byte[] encryptedKey) throws NoSuchAlgorithmException {
		Document doc = element.getOwnerDocument();
		Element str = doc.createElementNS(WSSE, "wsse:SecurityTokenReference");
		Element keyId = doc.createElementNS(WSSE, "wsse:KeyIdentifier");
		keyId.setAttribute("ValueType", "http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKeySHA1");
		keyId.setAttribute("EncodingType", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
		keyId.setTextContent(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(encryptedKey)));
		str.appendChild(keyId);
		return str;
	}

	/** Signs the referenced elements (#wsu:Id) with HMAC-SHA1 under the params' key, exclusive canonicalization; the ds:Signature goes in this header. */
	public void sign(String[] references, WSSignatureParams params, XSAlgorithmIdentifier[][] algorithms) throws XMLSecurityException {
		Init.init();
		Document doc = element.getOwnerDocument();
		XMLSignature signature = new XMLSignature(doc, "", XMLSignature.ALGO_ID_MAC_HMAC_SHA1, Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
		element.appendChild(signature.getElement());
		for (String reference : references) {
			Transforms transforms = new Transforms(doc);
			transforms.addTransform(Transforms.TRANSFORM_C14N_EXCL_OMIT_COMMENTS);
			signature.addDocument(reference, transforms, MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA1);
		}
		if (params.getKeyInfoData() != null) {
			signature.getKeyInfo().addUnknownElement(params.getKeyInfoData());
		}
		signature.sign(new SecretKeySpec(params.getHmacKey(), "HmacSHA1"));
	}

	/**
	 * Puts an xenc:EncryptedData (AES-CBC under the params' key) in place of each element, or of its content, and
	 * adds to this header the xenc:EncryptedKey carrying that key under the receiver's public key, with the
	 * ReferenceList of the EncryptedData.
	 */
	public void encryptWithEncKey(List<Element> elements, boolean[] contentOnly, String[] ids, WSSEncryptionParams params) throws Exception {
		Init.init();
		Document doc = element.getOwnerDocument();
		XEEncryptedKey encryptedKey = new XEEncryptedKey(doc);
		XEEncryptionMethod method = encryptedKey.createEncryptionMethod(params.getKeyEncryptionAlg());
		method.setDigestMethod(XEElement.DS + "sha1");
		encryptedKey.setEncryptionMethod(method);
		XECipherData cipherData = encryptedKey.createCipherData();
		cipherData.setCipherValue(encryptedKey.encrypt(params.getDataEncryptionKey(), params.getKeyEncryptionKey()));
		encryptedKey.setCipherData(cipherData);
		encryptedKey.getElement().appendChild(encrypt(doc, elements, contentOnly, params.getDataEncryptionAlg(), params.getDataEncryptionKey()));
		element.appendChild(encryptedKey.getElement());
	}

	/** Encrypts each element (or its content) in place; answers the xenc:ReferenceList of the EncryptedData made. */
	public static Element encrypt(Document doc, List<Element> elements, boolean[] contentOnly, String algorithm, SecretKey key) throws Exception {
		Init.init();
		Element referenceList = doc.createElementNS(XEElement.XENC, "xenc:ReferenceList");
		for (int i = 0; i < elements.size(); i++) {
			XMLCipher cipher = XMLCipher.getInstance(algorithm);
			cipher.init(XMLCipher.ENCRYPT_MODE, key);
			String id = "ED-" + XMLUtils.randomName();
			cipher.getEncryptedData().setId(id);
			cipher.doFinal(doc, elements.get(i), contentOnly[i]);
			Element reference = doc.createElementNS(XEElement.XENC, "xenc:DataReference");
			reference.setAttribute("URI", "#" + id);
			referenceList.appendChild(reference);
		}
		return referenceList;
	}

	/** Decrypts, in place, the xenc:EncryptedData elements that the reference list names. */
	public static void decrypt(XEReferenceList referenceList, SecretKey key) throws Exception {
		Init.init();
		Document doc = referenceList.getElement().getOwnerDocument();
		for (String id : referenceList.getDataReferenceIds()) {
			NodeList encrypted = doc.getElementsByTagNameNS(XEElement.XENC, "EncryptedData");
			for (int i = 0; i < encrypted.getLength(); i++) {
				Element data = (Element) encrypted.item(i);
				if (id.equals(data.getAttribute("Id"))) {
					XMLCipher cipher = XMLCipher.getInstance();
					cipher.init(XMLCipher.DECRYPT_MODE, key);
					cipher.doFinal(doc, data);
					break;
				}
			}
		}
	}
}
