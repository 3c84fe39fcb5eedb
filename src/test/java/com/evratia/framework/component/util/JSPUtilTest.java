package com.evratia.framework.component.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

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
		assertEquals("007", JSPUtil.getLPAD("7", 3, "0"));
		assertEquals("02-1234-5678", JSPUtil.getSeperatorTelNo("0212345678"));
		assertEquals("031-123-4567", JSPUtil.getSeperatorTelNo("031-123-4567"));
		assertEquals("&lt;b&gt;", JSPUtil.replaceForHTML("<b>"));
	}
}
