/*
 * Checks IntegrationUtil's static helpers by example: URL building, parsing with defaults,
 * truncation, dotted hierarchy paths, delimiter masking and rounding.
 */
package com.calvito.p6ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntegrationUtilTest {

	@Test
	public void urlsAndParsing() {
		assertEquals("HTTP://p6:8206/p6ws/services/ProjectService?wsdl",
				IntegrationUtil.makeHttpURLString("p6", 8206, IntegrationUtil.PROJECT_SERVICE, false));
		// Port 0 leaves the port out of the URL, and the scheme comes out in upper case.
		assertEquals("HTTPS://p6/x", IntegrationUtil.makeHttpURLString("p6", 0, "/x", true));
		assertEquals(7, IntegrationUtil.safeParseInt("x", 7));
		assertEquals(12, IntegrationUtil.safeParseInt("12", 7));
		assertTrue(IntegrationUtil.safeParseBoolean("TRUE", false));
		// A null value yields the given default instead of failing.
		assertTrue(IntegrationUtil.safeParseBoolean(null, true));
		assertFalse(IntegrationUtil.safeParseBoolean("false", true));
	}

	@Test
	public void stringsAndHierarchies() {
		assertEquals("abc", IntegrationUtil.truncate("abcdef", 3));
		assertEquals("ab", IntegrationUtil.truncate("ab", 3));
		// The parent is everything before the last dot, and a path with no dot has no parent,
		// hence null.
		assertEquals("A.B", IntegrationUtil.getParentHierarchy("A.B.C"));
		assertNull(IntegrationUtil.getParentHierarchy("A"));
		assertEquals("C", IntegrationUtil.getLastToken("A.B.C", "."));
		assertEquals("A", IntegrationUtil.getLastToken("A", "."));
		assertEquals(2, IntegrationUtil.countChar("A.B.C", "."));
		// The trailing dash counts too, so "A-B-" gives 2.
		assertEquals(2, IntegrationUtil.countChar("A-B-", "-"));
		assertTrue(IntegrationUtil.isTopTask("A"));
		assertFalse(IntegrationUtil.isTopTask("A.B"));
		assertEquals("A~B", IntegrationUtil.maskHierarchyDelim("A.B", "~"));
		assertEquals("A.B", IntegrationUtil.unmaskHierarchyDelim("A~B", "~"));
		// Rounded to two decimals: 2.345 becomes 2.35.
		assertEquals(Double.valueOf(2.35), IntegrationUtil.round(2.345));
	}
}
