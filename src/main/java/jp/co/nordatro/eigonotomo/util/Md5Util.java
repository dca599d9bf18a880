/*
 * Returns the MD5 hash of a string as 32 upper-case hex characters and wraps any failure in a
 * RuntimeException.
 */
package jp.co.nordatro.eigonotomo.util;

import java.security.MessageDigest;

public class Md5Util {

	public static String crypt(String str) {
		String ret = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// that charset.
			byte[] b = str.getBytes();
			ret = hashByte2MD5(md.digest(b));
			ret = ret.toUpperCase();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return ret;
	}

	/**
	 * バイト配列を１６進数に変換します
	 *
	 * @param hashByte ハッシュ値（バイト配列）
	 * @return String 変換後の文字列
	 */
	private static String hashByte2MD5(byte[] hashByte) {

		StringBuffer s = new StringBuffer();

		for (int i = 0; i < hashByte.length; i++) {
			if ((hashByte[i] & 0xff) < 16) {
				// Pads bytes below 16 to two digits: 0x0A gives "0a", not "a", and & 0xff turns
				// the byte -1 into 255, giving "ff".
				s.append("0" + Integer.toHexString(hashByte[i] & 0xff));
			} else {
				s.append(Integer.toHexString(hashByte[i] & 0xff));
			}
		}
		return s.toString();
	}

}
