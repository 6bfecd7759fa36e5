/*
 * Static helpers for a client of the P6 web services, sharing no state, so they can be called in
 * any order. The constants hold service WSDL paths, namespace URIs, URL scheme prefixes and
 * security mode labels and codes. makeHttpURLString joins a scheme, host, optional port and one of
 * those paths into a full URL. Other helpers parse numbers and booleans leniently, wrap and unwrap
 * JAXBElement values, turn absent numbers into zero, and cut, count, split, round and mask
 * dot-separated hierarchy strings.
 */
package com.calvito.p6ws;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFaultType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

public class IntegrationUtil {
	
	/**
	 * Each path starts with a slash because makeHttpURLString appends it straight after the host
	 * or port.
	 */
	public static final String AUTHENTICATION_SERVICE = "/p6ws/services/AuthenticationService?wsdl";
	public static final String PROJECT_SERVICE = "/p6ws/services/ProjectService?wsdl";
	public static final String WBS_SERVICE = "/p6ws/services/WBSService?wsdl";
	public static final String BASELINEPROJECT_SERVICE = "/p6ws/services/BaselineProjectService?wsdl";
	public static final String EPS_SERVICE = "/p6ws/services/EPSService?wsdl";
	public static final String ACTIVITY_SERVICE = "/p6ws/services/ActivityService?wsdl";
	public static final String EXPORT_SERVICE = "/p6ws/services/ExportService?wsdl";
	public static final String RESOURCERATE_SERVICE = "/p6ws/services/ResourceRateService?wsdl";
	public static final String RESOURCE_SERVICE = "/p6ws/services/ResourceService?wsdl";
	public static final String RESOURCEASSIGNMENT_SERVICE = "/p6ws/services/ResourceAssignmentService?wsdl";
	public static final String PROJECTCODE_SERVICE = "/p6ws/services/ProjectCodeService?wsdl";
	public static final String PROJECTCODETYPE_SERVICE = "/p6ws/services/ProjectCodeTypeService?wsdl";
	public static final String UDFVALUE_SERVICE = "/p6ws/services/UDFValueService?wsdl";
	public static final String UDFTYPE_SERVICE = "/p6ws/services/UDFTypeService?wsdl";

	//QNAME
	public static final String RESOURCE_QNAME = "http://xmlns.oracle.com/Primavera/P6/WS/Resource/V1";
	/**
	 * Namespace URIs; paired with a local name they form the QName of an XML element.
	 */
	public static final String RESOURCERATE_QNAME = "http://xmlns.oracle.com/Primavera/P6/WS/ResourceRate/V1";
	public static final String RESOURCEASSIGNMENT_QNAME = "http://xmlns.oracle.com/Primavera/P6/WS/ResourceAssignment/V1";
	public static final String ACTIVITY_QNAME = "http://xmlns.oracle.com/Primavera/P6/WS/Activity/V1";
	public static final String PROJECTCODE_QNAME = "http://xmlns.oracle.com/Primavera/P6/WS/ProjectCode/V1";
	
	public static final String ACTIVITY_TYPE_WBS_SUMMARY = "WBS Summary";
	
	/**
	 * Upper-case scheme prefixes; makeHttpURLString picks one of them from its useSSL flag.
	 */
	public static final String HTTP = "HTTP://";
	public static final String HTTPS = "HTTPS://";
	
	public static final String SAML_TOKEN_WITH_MESSAGE_PROTECTION = "Saml Token with Message Protection";
	public static final String SAML_TOKEN = "Saml Token";
	public static final String USERNAME_TOKEN_WITH_MESSAGE_PROTECTION = "Username Token with Message Protection";
	public static final String USERNAME_TOKEN = "Username Token";
	
	/**
	 * Numeric mode codes 0 to 4, kept apart from the display labels above.
	 */
	public final static int USERNAME_TOKEN_MODE = 0;
	public final static int SAML_11_MODE = 1;
	public final static int SAML_20_MODE = 2;
	public final static int COOKIE_MODE = 3;
	public final static int OWSM_MODE = 4;


    /**
     * Gets the fault payload by reflection, so any exception class with a public getFaultInfo
     * works without naming its type. The result is null when there is no such method or none of
     * them returns an IntegrationFaultType. invoke passes no arguments, so a getFaultInfo overload
     * that takes parameters throws IllegalArgumentException, and reflection errors reach the
     * caller as declared.
     */
    public static IntegrationFaultType getIntegrationFaultType(Throwable e) throws SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        IntegrationFaultType faultInfo = null;

        // getMethods returns public methods, inherited ones included, not only those declared on
        // the class itself.
        Method[] declaredMethods = e.getClass().getMethods();

        if (declaredMethods != null && declaredMethods.length > 0) {
            for (Method m : declaredMethods) {

                if (m.getName().equals("getFaultInfo")) {
                    faultInfo = null;
                    Object fault = m.invoke(e);
                    // A payload of any other type is skipped and the scan goes on; the first match
                    // ends the loop.
                    if (fault instanceof IntegrationFaultType) {
                        faultInfo = (IntegrationFaultType) fault;
                        break;
                    }
                }
            }
        }
        return faultInfo;
    }

	public static String makeHttpURLString(String serverName, int portNumber, String serviceURL, boolean useSSL) {
		StringBuilder sb = new StringBuilder();
		
		if (useSSL)
			sb.append(HTTPS);
		else
			sb.append(HTTP);

		if (portNumber != 0) {
			sb.append(serverName).append(":").append(portNumber).append(serviceURL);
		} else {
			sb.append(serverName).append(serviceURL);
		}

		return sb.toString();
	}


    /**
     * Any parse failure returns defaultValue, including null, "12a" and " 5", because parseInt
     * does not trim spaces.
     */
    public static int safeParseInt(String value, int defaultValue) {
        int id = defaultValue;
        try {
            id = Integer.parseInt(value);
        } catch (Exception ignore) {
        }
        return id;

    }
    
    /**
     * Only "true" or "false" in any letter case changes the result; "yes", "1" and null keep
     * defaultValue.
     */
    public static boolean safeParseBoolean(String value, boolean defaultValue) {
        boolean result = defaultValue;
        try {
        	if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
        		result = Boolean.parseBoolean(value);
        } catch (Exception ignore) {
        }
        return result;

    }
    
    public static QName getQName(String uri, String localPart ) {
    	return new QName(uri,localPart);
    }
    
    public static <T> JAXBElement<T> getJAXBElement(String uri, String localPart, Class<T> cls, T value) {
    	return new JAXBElement<T>(getQName(uri,localPart),cls,value);
    }

    /**
     * A missing element and a nil value both give null.
     */
    public static XMLGregorianCalendar getXMLGregorianCalendar(JAXBElement<XMLGregorianCalendar> jax) {
    	if (jax == null) return null;
    	
    	return jax.getValue();
    }
    
    /**
     * A missing element and a null value both give 0.0, so a caller cannot tell an absent value
     * from a real zero.
     */
    public static Double getSafeDouble(JAXBElement<Double> jax) {
    	if(jax == null) return 0.0;
    	
    	Double d =  jax.getValue();
    	
    	if (d == null) return 0.0;
    	
    	return d;
    }
    
    public static Integer getSafeInteger(JAXBElement<Integer> jax) {
    	if(jax == null) return 0;
    	
    	Integer d =  jax.getValue();
    	
    	if (d == null) return 0;
    	
    	return d;
    }
    
	/**
	 * Keeps at most length characters, and null passes through. A negative length with a non-null
	 * value makes substring throw.
	 */
	public static String truncate(String value, int length) {
		if (value != null && value.length() > length) {
			return value.substring(0, length);
		}
		
		return value;
	}
	
	/**
	 * A limit of -1 keeps trailing empty pieces, so a match at the very end still counts. Example:
	 * "a.b." split on "." gives ["a","b",""], and 3 - 1 = 2. Pattern.quote makes c match
	 * literally, and a null argument returns -1.
	 */
	public static int countChar(String str, String c) {
		if (str !=null && c !=null) {
			return str.split(Pattern.quote(c), -1).length -1;	
		}
		
		return -1;
	}
	

	/**
	 * "1.2.3" gives "1.2". A top-level "1" gives null, and so does ".1", because an index of 0 is
	 * not greater than 0. A null str throws.
	 */
	public static String getParentHierarchy(String str) {
		int index = str.lastIndexOf(".");
		
		if (index > 0) {
			return str.substring(0, index);
		} else {
			return null;
		}
	
	}
	
	/**
	 * ("A.B.C", ".") gives "C". If the token is missing, str comes back unchanged.
	 */
	public static String getLastToken(String str, String token) {
		int index =  str.lastIndexOf(token);
		
		if (index >= 0) {
			return str.substring(index + token.length());
		} else {
			return str;
		}
	
	}
	
	/**
	 * "1" is a top task and "1.2" is not. "" and "1." also count as top, because split drops
	 * trailing empty pieces.
	 */
	public static boolean isTopTask(String hierarchy) {
		String[] splits = hierarchy.split("\\.");
		
		return splits.length == 1;
	}
	
	/**
	 * valueOf reads the double's shortest decimal string, so 2.675 becomes 2.68 under HALF_UP.
	 * Built from the exact binary value it would become 2.67.
	 */
	public static Double round(double d) {
		BigDecimal bd = BigDecimal.valueOf(d);
	
		bd = bd.setScale(2, RoundingMode.HALF_UP);

		return bd.doubleValue();
	}
	
	/* Methods to swap Dots in a hierarchy with a replacement string and back again,
	 * for Activity Codes that have Dots in the label
	 */
	public static String unmaskHierarchyDelim(String hierarchy, String replaceChar) {
		
		// replaceChar is read as a regex here, so symbols such as | or $ must be escaped to match
		// literally. Example: "1~2" unmasked with "~" gives "1.2".
		if (hierarchy != null && hierarchy.length() > 0)
			return hierarchy.replaceAll(replaceChar, "\\.");
		else
			return hierarchy;
	}
	
	public static String maskHierarchyDelim(String hierarchy, String replaceChar) {
		
		// Here replaceChar is a replacement string, where $ and backslash are special. Example:
		// "1.2" masked with "~" gives "1~2".
		if (hierarchy != null && hierarchy.length() > 0)
			return hierarchy.replaceAll("\\.", replaceChar);
		else
			return hierarchy;
	}
}
