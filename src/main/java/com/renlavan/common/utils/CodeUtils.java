/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lowercase hex.
 */
package com.renlavan.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 编码工具
 */
public class CodeUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/** UTF-8字节的MD5，32位小写十六进制；null按"null"计算 */
	public static String getMD5Str(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// String.valueOf turns null into "null", so null hashes the same as that text.
			byte[] digest = md.digest(String.valueOf(str).getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// High nibble, then low nibble; for example, byte 0xA5 (-91) gives "a5". The mask
				// drops the sign bits left by the shift.
				sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this path is not expected.
			throw new IllegalStateException(e);
		}
	}
}
