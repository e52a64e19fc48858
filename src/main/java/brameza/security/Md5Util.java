/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package brameza.security;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public final class Md5Util {

	public static String md5(String str) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// An empty string signals that MD5 is unavailable.
			return "";
		}

		// Each char keeps only its low 8 bits, so text beyond Latin-1 hashes differently than its
		// UTF-8 bytes would.
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++) {
			byteArray[i] = (byte) charArray[i];
		}

		byte[] md5Bytes = messageDigest.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();

		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking gives 0 to 255, and a leading zero pads values under 16, so the 16 bytes
			// always make 32 hex digits; e.g. byte 0x0A becomes 0a.
			int val = md5Bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

}
