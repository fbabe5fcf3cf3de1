/*
 * Encrypts text with an RSA public key built from a hex modulus and hex exponent, and returns the
 * ciphertext as hex.
 */
package com.renlavan.common.utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端给出的RSA公钥(十六进制的模数和指数)加密，如支付密码
 */
public class RSAUtils {

	/** RSA/ECB/PKCS1Padding加密，返回十六进制密文；加密失败时为null */
	public static String encryptString(String modulus, String exponent, String text) {
		try {
			// Both numbers are parsed as base-16 strings.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// With PKCS#1 padding, the UTF-8 bytes must fit in the key size minus 11 bytes, for
			// example 117 bytes for a 1024-bit key.
			byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes from printing as long hex; each byte
				// becomes two digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
