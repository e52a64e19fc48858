package brameza.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {

	/**
	 * Expected values are standard MD5 digests, written as 32 lower-case hex digits.
	 */
	@Test
	public void md5IsLowerCaseHexOfEachCharsLowByte() {
		// 0x0a in the digest keeps its leading zero
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
		// '中' is U+4E2D: only its low byte 0x2D ('-') is hashed
		assertEquals(Md5Util.md5("-"), Md5Util.md5("中"));
	}
}
