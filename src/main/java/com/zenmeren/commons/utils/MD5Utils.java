/*
 * Hashes strings to MD5 hex text. NoSuchAlgorithmException is rethrown unchecked, so callers
 * handle no checked exception.
 */
package com.zenmeren.commons.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lowercase hex digits.
	 */
	public static String calculateMD5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(Charset.forName("UTF-8")));
			// Signum 1 keeps the number positive, and %032x restores the leading zeros that
			// BigInteger drops. A digest starting with byte 0x0a therefore gives "0a…" rather than
			// "a…".
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
