/*
 * Stand-in for Oracle's XML security library (written from this project's callers, not Oracle's code):
 * a signature algorithm with its parameters (the callers pass none: the defaults apply).
 */
package oracle.security.xmlsec.dsig;

public class XSAlgorithmIdentifier {
}
