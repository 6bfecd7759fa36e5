/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * random names for ids and nonces: Base64 text of random bytes, usable as an XML id.
 */
package oracle.security.xmlsec.util;

import java.security.SecureRandom;

public class XMLUtils {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String randomName() {
		byte[] bytes = new byte[12];
		RANDOM.nextBytes(bytes);
		// Base64 of 12 bytes has no padding; letters first keeps it a valid XML id
		return "id" + Base64.toBase64(bytes).replace('+', 'A').replace('/', 'B');
	}
}
