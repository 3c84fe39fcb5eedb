/*
 * Exercises JSPUtil's screen helpers: the encode and decode round trip, left padding, grouping of
 * telephone numbers, HTML escaping, blank replacement on a bean, rounding of numbers, ID
 * validation and quoting of a pipe-separated list. Each test feeds fixed inputs and compares them
 * with exact outputs.
 */
package com.evratia.framework.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSPUtilTest {

	@Test
	public void encodeAndDecodeRoundTrip() {
		String encoded = JSPUtil.encode("board-1234");
		assertNotEquals("board-1234", encoded);
		assertEquals("board-1234", JSPUtil.decode(encoded));
		// longer than one 76 character line of Base64
		String text = "0123456789012345678901234567890123456789012345678901234567890123456789";
		assertEquals(text, JSPUtil.decode(JSPUtil.encode(text)));
	}

	@Test
	public void formatsTextForScreens() {
		// Pads "7" on the left with "0" up to length 3.
		assertEquals("007", JSPUtil.getLPAD("7", 3, "0"));
		// Ten digits starting with 02 split 2-4-4, and a number that is already hyphenated is kept
		// as it is.
		assertEquals("02-1234-5678", JSPUtil.getSeperatorTelNo("0212345678"));
		assertEquals("031-123-4567", JSPUtil.getSeperatorTelNo("031-123-4567"));
		assertEquals("&lt;b&gt;", JSPUtil.replaceForHTML("<b>"));
	}

	/** a plain bean: private fields behind getters */
	public static class Bean {
		/**
		 * The single space is the blank that fixBlank is expected to replace with &nbsp;, while
		 * code is left alone.
		 */
		private String name = " ";
		private String code = "A1";

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}
	}

	@Test
	public void helpersGiveRightResultsOnGoodInput() {
		assertEquals("&#35;1 &#40;2)", JSPUtil.replaceForHTML("#1 (2)"));
		Bean bean = new Bean();
		JSPUtil.fixBlank(bean);
		assertEquals("&nbsp;", bean.getName());
		assertEquals("A1", bean.getCode());
		// Rounds to two places and keeps the trailing zero: 123456789.129 gives 123456789.13 and
		// 1.499 gives 1.50.
		assertEquals("123456789.13", JSPUtil.printFormat("123456789.129", 2));
		assertEquals("1.50", JSPUtil.printFormat("1.499", 2));
		// The two IDs differ only in the last digit, and only the first is expected to pass.
		assertTrue(JSPUtil.isValidPersonalId("9001011000171"));
		assertFalse(JSPUtil.isValidPersonalId("9001011000170"));
		assertEquals("031-1234-5678", JSPUtil.getSeperatorTelNo("03112345678"));
		assertEquals("070-1234-5678", JSPUtil.getSeperatorTelNo("070-1234-5678"));
		// Each piece between pipes is wrapped in single quotes and joined with commas; a single
		// piece gets only the quotes.
		assertEquals("'a','b','c'", JSPUtil.getTypeString("a|b|c"));
		assertEquals("'a'", JSPUtil.getTypeString("a"));
	}
}
