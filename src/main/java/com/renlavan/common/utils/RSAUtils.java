package com.renlavan.common.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具: encrypts with a public key given as hex modulus and exponent, as the server hands
 * them out, and returns the cipher text in hex.
 */
public class RSAUtils {

	public static String encryptString(String modulus, String exponent, String text) {
		try {
			return toHex(encrypt(modulus, exponent, text));
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {
			throw new IllegalArgumentException("RSA key or text rejected", e);
		}
	}

	private static byte[] encrypt(String modulus, String exponent, String text)
			throws GeneralSecurityException, UnsupportedEncodingException {
		RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(text.getBytes("UTF-8"));
	}

	private static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
