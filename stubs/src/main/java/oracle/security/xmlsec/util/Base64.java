/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * Base64 text.
 */
package oracle.security.xmlsec.util;

public class Base64 {
	public static byte[] fromBase64(String text) {
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	public static String toBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
