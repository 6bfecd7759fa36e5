/*
 * Adds WS-Security credentials to outgoing P6 SOAP requests and decrypts incoming replies. For
 * each request, handleOutBoundMessage builds a mustUnderstand Security header holding a
 * UsernameToken and a 30-minute timestamp. If signing or encryption is on, it then generates a
 * fresh AES key and wraps it with the RSA public key of the keystore certificate. It uses that AES
 * key to sign the body, the timestamp and the token, to encrypt the body and the token, or to do
 * both. The AES key is left in the static SecretKeyHolder, and handleInBoundMessage, used for
 * faults as well, reads it back to decrypt every reference list in the reply's first Security
 * header.
 */
package com.calvito.p6ws;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import oracle.security.crypto.util.Utils;
import oracle.security.xmlsec.dsig.XSAlgorithmIdentifier;
import oracle.security.xmlsec.enc.XECipherData;
import oracle.security.xmlsec.enc.XEEncryptedKey;
import oracle.security.xmlsec.enc.XEEncryptionMethod;
import oracle.security.xmlsec.enc.XEKeyInfo;
import oracle.security.xmlsec.enc.XEReferenceList;
import oracle.security.xmlsec.util.Base64;
import oracle.security.xmlsec.util.XMLUtils;
import oracle.security.xmlsec.wss.WSSecurity;
import oracle.security.xmlsec.wss.WSUCreated;
import oracle.security.xmlsec.wss.WSUExpires;
import oracle.security.xmlsec.wss.WSUTimestamp;
import oracle.security.xmlsec.wss.soap.WSSOAPEnvelope;
import oracle.security.xmlsec.wss.username.UsernameToken;
import oracle.security.xmlsec.wss.util.WSSEncryptionParams;
import oracle.security.xmlsec.wss.util.WSSTokenUtils;
import oracle.security.xmlsec.wss.util.WSSUtils;
import oracle.security.xmlsec.wss.util.WSSignatureParams;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handler for adding the security credentials to request messages and
 * decrypting response messages.
 */
public class SecurityHandler implements SOAPHandler<SOAPMessageContext>
{
	/**
	 * This namespace and the local name below are handed to encryptAndSignMessage to find the
	 * UsernameToken element inside the Security header.
	 */
	private static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String USERNAME_TOKEN = "UsernameToken";
	private static final String SAML_ASSERTION = "Assertion";
	private static final String SAML11_ASSERTION_NAMESPACE = "urn:oasis:names:tc:SAML:1.0:assertion";
	private static final String SAML20_ASSERTION_NAMESPACE = "urn:oasis:names:tc:SAML:2.0:assertion";
	private static final String TIMESTAMP_ID_PREFIX = "Timestamp-";
	/**
	 * Value type given to the Created and Expires elements of the timestamp.
	 */
	private static final String SCHEMA_DATE_TIME = "http://www.w3.org/2001/XMLSchema/dateTime";
	/**
	 * Settings copied from the session manager. The keystore fields are read only in
	 * encryptAndSignMessage, which runs only when sigEnabled or encEnabled is true.
	 */
	private String username;
	private String password;
	private File keystore; 
	private String keystoreType; 
	private String keystorePass;
	private String certAlias;
	private boolean sigEnabled;
	private int  authMode;
	private boolean encEnabled;

	public SecurityHandler(String username, String password, File keystore,
			String keystoreType, String keystorePass, String certAlias,
			boolean sigEnabled, int authMode, boolean encEnabled)
	{
		super();
		this.username = username;
		this.password = password;
		this.keystore = keystore;
		this.keystoreType = keystoreType;
		this.keystorePass = keystorePass;
		this.certAlias = certAlias;
		this.sigEnabled = sigEnabled;
		this.authMode = authMode;
		this.encEnabled = encEnabled;
	}

	/**
	 * Adds UsernameToken Element object to the WSSecurity object.
	 * 
	 * @param security
	 *            the WSSecurity object
	 */
	private Element addUsernameToken(WSSecurity security, String usernameTokenId, String username, String password)
	{
		// Create UsernameToken
		UsernameToken usernameToken = WSSTokenUtils.createUsernameToken(usernameTokenId, username, null, null, 
																		password.toCharArray());
		// A creation date and a random nonce go into the token beside the password; the nonce
		// bytes come from Base64-decoding a random XML name.
		usernameToken.setCreatedDate(new java.util.Date());

		usernameToken.setNonce(Base64.fromBase64(XMLUtils.randomName()));
		security.addUsernameToken(usernameToken);
		return usernameToken.getElement();
	}

	/**
	 * Adds the timestamp to the envelope.
	 */
	private String addTimestamp(WSSecurity security, WSSOAPEnvelope message)
	{
		// Create Timestamp
		WSUTimestamp timestamp = new WSUTimestamp(message.getOwnerDocument());
		// The timestamp is attached to the header first; its Created and Expires children are set
		// afterwards.
		security.setTimestamp(timestamp);

		// Created
		WSUCreated created = new WSUCreated(message.getOwnerDocument(),
				SCHEMA_DATE_TIME);
		created.setValue(new java.util.Date());

		// Expires
		WSUExpires expires = new WSUExpires(message.getOwnerDocument(),
				SCHEMA_DATE_TIME);
		// Expires is 30 minutes after Created, for example created at 10:00 gives expires at
		// 10:30.
		expires.setValue(Utils.minutesFrom(new java.util.Date(), 30));

		timestamp.setCreated(created);
		timestamp.setExpires(expires);

		// The random wsu:Id lets the signature refer to the timestamp as "#Timestamp-" followed by
		// that name.
		String timestampId = TIMESTAMP_ID_PREFIX + XMLUtils.randomName();
		WSSUtils.addWsuIdToElement(timestampId, timestamp.getElement());

		return timestampId;
	}

	/**
	 * Signs the complete body, timestamp and security token (if applicable). It
	 * also encrypts the body and security token (if applicable).
	 */
	private void encryptAndSignMessage(WSSecurity security,
			WSSOAPEnvelope message, String tokenId, String timestampId,
			String namespaceUri, String localName) throws Exception
	{
		// get the token.
		NodeList tokenList = security
				.getElementsByTagNameNS(namespaceUri, localName);

		// get the body of the message.
		Element body = message.getBody();
		// Only the first matching element is used; for outbound requests this is the UsernameToken
		// just added by handleOutBoundMessage.
		Element token = (Element) tokenList.item(0);

		// Encryption Key generation
		KeyStore keyStore = KeyStore.getInstance(keystoreType);
		// Only the certificate under certAlias is read. Its public key wraps the AES key, so only
		// the holder of the matching private key can unwrap it.
		keyStore.load(new FileInputStream(keystore), keystorePass
				.toCharArray());
		X509Certificate receiverCert = (X509Certificate) keyStore
				.getCertificate(certAlias);
		PublicKey receiverPublicKey = receiverCert.getPublicKey();
		XEEncryptedKey xeEncryptedKey = new XEEncryptedKey(message
				.getOwnerDocument());
		XEEncryptionMethod eMethod = xeEncryptedKey
				.createEncryptionMethod("http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p");
		eMethod.setDigestMethod("http://www.w3.org/2000/09/xmldsig#sha1");
		xeEncryptedKey.setEncryptionMethod(eMethod);
		// A new AES key of the provider's default size is made for each request. It keys both the
		// signature and the encryption, and is stored in SecretKeyHolder at the end for decrypting
		// the reply.
		KeyGenerator kg = KeyGenerator.getInstance("AES");
		SecretKey secretKey = kg.generateKey();
		// These wrapped key bytes also feed createSTR_EncKeySHA1, which builds the key reference
		// that the signature and the encryption below both point to.
		byte[] encryptedKey = xeEncryptedKey.encrypt(secretKey,
				receiverPublicKey);
		XECipherData xeCipherData = xeEncryptedKey.createCipherData();
		xeCipherData.setCipherValue(encryptedKey);
		xeEncryptedKey.setCipherData(xeCipherData);
		XEKeyInfo keyInfo = xeEncryptedKey.createKeyInfo();
		keyInfo.addKeyInfoData(keyInfo.createX509Data(receiverCert));

		// if signature is included.
		if (sigEnabled)
		{
			// The body needs a wsu:Id so the signature can list it by reference.
			String bodyId = "Body-" + XMLUtils.randomName();
			WSSUtils.addWsuIdToElement(bodyId, message.getBody());
			// The signature is keyed with the raw bytes of the same AES key, not with a private
			// key from the keystore.
			WSSignatureParams sigParams = new WSSignatureParams(secretKey
					.getEncoded(), null);
			sigParams.setKeyInfoData(security.createSTR_EncKeySHA1(encryptedKey));

			// the elements to be signed
			List<String> refs = new ArrayList<String>();
			refs.add("#" + bodyId);
			refs.add("#" + timestampId);

			// add the security token reference if applicable.
			if (authMode != IntegrationUtil.SAML_11_MODE
					&& authMode != IntegrationUtil.SAML_20_MODE)
				refs.add("#" + tokenId);

			// In SAML modes only the body and the timestamp are signed. Otherwise there are three
			// references, such as "#Body-a", "#Timestamp-b" and "#" plus the token id.
			String[] references = refs.toArray(new String[refs.size()]);
			security.sign(references, sigParams, (XSAlgorithmIdentifier[][]) null);
			// With signing alone, the EncryptedKey element is appended here. When encEnabled is
			// also true it is not appended; the encryption parameters below are given the
			// receiver's public key and key-encryption algorithm instead.
			if (!encEnabled)
				security.appendChild(xeEncryptedKey);
		}

		if (encEnabled)
		{
			// Encryption parameters
			WSSEncryptionParams encParams = new WSSEncryptionParams(
					"http://www.w3.org/2001/04/xmlenc#aes128-cbc", secretKey, null, null,
					null);
			encParams.setKeyInfoData(security.createSTR_EncKeySHA1(encryptedKey));
			encParams.setKeyEncryptionAlg("http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p");
			encParams.setKeyEncryptionKey(receiverPublicKey);

			// the body and token to be encrypted
			List<Element> encryptElementList = new ArrayList<Element>();
			encryptElementList.add(body);
			// The list pairs by position with the boolean array passed to encryptWithEncKey: true
			// goes with the body, false with the token.
			encryptElementList.add(token);

			// Encrypt the body and the token
			security.encryptWithEncKey(encryptElementList, new boolean[] { true, false }, null, encParams);
		}

		// Save the secretkey that was generated for encryption in a
		// reference and use the same during decryption.
		SecretKeyHolder.setSecretKey(secretKey);
	}

	/**
	 * Adds security credentials to outbound requests and decrypts inbound
	 * responses.
	 * 
	 * @param smc
	 *            the SOAP message context.
	 */
	@Override
	public boolean handleMessage(SOAPMessageContext smc)
	{
		// The JAX-WS runtime sets this flag to true for requests and false for responses.
		Boolean bOutbound = (Boolean) smc
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		SOAPMessage soapMessage = smc.getMessage();
		if (bOutbound)
			handleOutBoundMessage(soapMessage); // handle outbound request.
		else
			handleInBoundMessage(soapMessage); // handle inbound response

		// don't forget to let request process further down the handler chain
		return true;
	}

	/**
	 * Handles inbound response. The response is decrypted.
	 * 
	 * @param message
	 *            the SOAPMessage
	 */
	private void handleInBoundMessage(SOAPMessage message)
	{
		SOAPPart part;
		try
		{
			part = message.getSOAPPart();
			WSSOAPEnvelope en = new WSSOAPEnvelope(part.getEnvelope());

			// A reply with no Security header is passed on untouched.
			List<WSSecurity> securityList = en.getSecurity();
			if (null == securityList)
				return;

			// Only the first Security header is processed.
			WSSecurity security = securityList.get(0);
			
			for (XEReferenceList list : security.getReferenceLists()) {
				// The key comes from the static holder, so it is the one stored by the most recent
				// signed or encrypted request.
				SecretKey secretKey = SecretKeyHolder.getSecretKey();
				WSSecurity.decrypt(list, secretKey);
			}

			// saveChanges makes the decrypted DOM the message content the runtime passes on.
			message.saveChanges();
		}
		catch (Exception e)
		{
			// Any failure aborts the call as an unchecked exception that wraps the cause.
			throw new RuntimeException(
					"Unable to verify security information sent back by server.",
					e);
		}
	}

	private void handleOutBoundMessage(SOAPMessage message)
	{
		String tokenId;
		WSSOAPEnvelope en;

		try
		{
			SOAPPart part = message.getSOAPPart();
			en = new WSSOAPEnvelope(part.getEnvelope());

			// The token and timestamp must be in this header before encryptAndSignMessage runs,
			// since it looks the token up by tag name and signs the timestamp by its id.
			WSSecurity security = WSSecurity.newInstance(en.getOwnerDocument());
			// Marks the header mustUnderstand, using the SOAP 1.1 envelope namespace with the
			// value 1.
			security.setAttributeNS("http://schemas.xmlsoap.org/soap/envelope/", "mustUnderstand", "1");
			en.addSecurity(security);

			// Every request carries a UsernameToken whatever authMode is. This random id becomes
			// the token's id and, outside the SAML modes, a signature reference.
			tokenId = XMLUtils.randomName();

			// ADD USERNAME TOKEN SECURITY CREDENTIAL.
			addUsernameToken(security, tokenId, username, password);

			// Add Timestamp.
			String timestampId = addTimestamp(security, en);

			// Encrypt and Sign the message.
			if (encEnabled || sigEnabled)
				encryptAndSignMessage(security, en, tokenId, timestampId, WSSE_NAMESPACE, USERNAME_TOKEN);
		}
		catch (Exception e)
		{
			// Failures while building the header abort the request as an unchecked exception that
			// wraps the cause.
			throw new RuntimeException(
					"Error while creating security credentials.", e);
		}
	}

	@Override
	public void close(MessageContext context)
	{
		// nothing to clean up
	}

	@Override
	public boolean handleFault(SOAPMessageContext context)
	{
		try
		{
			SOAPMessage message = context.getMessage();
			// Faults go through the same decryption as normal replies; any failure there is
			// rethrown with its own message and cause.
			handleInBoundMessage(message); // a fault is the server's answer
			return true;
		} catch (Exception e)
		{
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public Set<QName> getHeaders()
	{
		// An empty set declares no header names to the runtime.
		return new TreeSet<QName>();
	}
}
