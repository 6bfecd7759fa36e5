/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * makes security tokens.
 */
package oracle.security.xmlsec.wss.util;

import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.security.xmlsec.wss.WSSecurity;
import oracle.security.xmlsec.wss.username.UsernameToken;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WSSTokenUtils {

	/** A UsernameToken with a clear-text password, in a document of its own until a security header takes it. */
	public static UsernameToken createUsernameToken(String id, String username, byte[] nonce, Date created, char[] password) {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element token = doc.createElementNS(WSSecurity.WSSE, "wsse:UsernameToken");
		WSSUtils.addWsuIdToElement(id, token);
		Element user = doc.createElementNS(WSSecurity.WSSE, "wsse:Username");
		user.setTextContent(username);
		token.appendChild(user);
		Element pass = doc.createElementNS(WSSecurity.WSSE, "wsse:Password");
		pass.setAttribute("Type", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText");
		pass.setTextContent(new String(password));
		token.appendChild(pass);
		UsernameToken usernameToken = new UsernameToken(token);
		if (nonce != null) {
			usernameToken.setNonce(nonce);
		}
		if (created != null) {
			usernameToken.setCreatedDate(created);
		}
		return usernameToken;
	}
}
