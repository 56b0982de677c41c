/*
 * Hashes a password for storage: the raw password first goes through the inherited
 * mergePasswordAndSalt, the merged text is encoded as UTF-8 and digested with MD5, and the 16
 * digest bytes become 32 lowercase hex characters.
 */
package com.ralvotor.superflow.security.encoder;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 密码加密：对 mergePasswordAndSalt 的结果取 MD5，输出小写十六进制（32位）
 */
public class MD5PasswordEncoder extends BasePasswordEncoder {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public String encode(String rawPass) {
		String merged = mergePasswordAndSalt(rawPass);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(merged.getBytes("UTF-8"));
			StringBuffer buffer = new StringBuffer(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Each byte gives two characters, high nibble first; the & 0x0f drops the sign
				// bits that >> carries in for negative bytes, e.g. byte -1 (0xff) >> 4 is -1,
				// masked to 15, giving "f" then "f".
				buffer.append(HEX[(digest[i] >> 4) & 0x0f]);
				buffer.append(HEX[digest[i] & 0x0f]);
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so a caller gets a whole hash or an
			// exception, never a partial string.
			throw new IllegalStateException("MD5 algorithm not available", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 not supported", e);
		}
	}
}
