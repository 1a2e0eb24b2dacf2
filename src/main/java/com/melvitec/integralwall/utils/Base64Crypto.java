/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding, and carries its own Base64 coder
 * for the ciphertext. desEncrypt runs the cipher and hands the bytes to base64Encode, so its
 * result is text. desDecrypt expects raw ciphertext bytes, so such text must pass through
 * base64Decode first. base64Decode drives base64DecodeTo, which maps characters back through
 * base64Value, the inverse of the alphabet table.
 */
package com.melvitec.integralwall.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Base64Crypto {

	private static final char[] base64Alphabet = new char[] { 'A', 'B', 'C',
			'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c',
			'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
			'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2',
			'3', '4', '5', '6', '7', '8', '9', '+', '/', };

	/**
	 * Returns the 6-bit index of a character in base64Alphabet, e.g. 'a' gives 26 and '0' gives
	 * 52. '=' yields 0 so a padded group still sums, and any other character, whitespace included,
	 * throws.
	 */
	private static int base64Value(final char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			return ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			return ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			return ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
	}

	// DES加密
	public static String desEncrypt(String key, String iv, byte[] buf) {
		String encryptedData = null;
		try {
			// Key and IV bytes come from the platform default charset. DESKeySpec uses the first 8
			// key bytes and throws if there are fewer, and CBC init throws unless the IV has 8
			// bytes. Any failure is only printed, and the method returns null.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey sk = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, sk, zeroIv);
			encryptedData = base64Encode(cipher.doFinal(buf));
		} catch (Exception e) {
			System.out.println("ERROR" + e.toString());
		}
		return encryptedData;
	}

	// BASE64编码
	public static String base64Encode(byte[] buf) {
		int size = buf.length;
		StringBuffer sb = new StringBuffer(buf.length * 3 / 2);
		// end = size - 3 limits the loop to whole 3-byte groups. For size 5 it handles bytes 0..2
		// and stops at i = 3 = size - 2, so the tail goes to the padding branch.
		int end = size - 3;
		int a = 0;
		int i = 0;
		while (i <= end) {
			int bits = ((buf[i] & 0xff) << 16) | ((buf[i + 1] & 0xff) << 8)
					| (buf[i + 2] & 0xff);
			sb.append(base64Alphabet[(bits >> 18) & 0x3f]);
			sb.append(base64Alphabet[(bits >> 12) & 0x3f]);
			sb.append(base64Alphabet[(bits >> 6) & 0x3f]);
			sb.append(base64Alphabet[bits & 0x3f]);
			i += 3;

			// 每15组字符后插入一个空格
			if (a++ >= 14) {
				a = 0;
				sb.append(" ");
			}
		}

		// Two bytes left: e.g. 0x4D 0x61 give bits 0x4D6100, indices 19, 22 and 4, hence "TWE=".
		if (i == size - 2) {
			int bits = ((buf[i] & 0xff) << 16) | ((buf[i + 1] & 0xff) << 8);
			sb.append(base64Alphabet[(bits >> 18) & 0x3f]);
			sb.append(base64Alphabet[(bits >> 12) & 0x3f]);
			sb.append(base64Alphabet[(bits >> 6) & 0x3f]);
			sb.append("=");
		} else if (i == size - 1) {
			// One byte left: 0x4D gives indices 19 and 16, hence "TQ==".
			int bits = (buf[i] & 0xff) << 16;
			sb.append(base64Alphabet[(bits >> 18) & 0x3f]);
			sb.append(base64Alphabet[(bits >> 12) & 0x3f]);
			sb.append("==");
		}
		return sb.toString();
	}

	private static void base64DecodeTo(final String data,
			final OutputStream ostr) throws IOException {
		// Characters up to ' ' are skipped before each group. Every group must then have four
		// characters or charAt throws, and decoding stops after the first group holding '=',
		// ignoring the rest.
		int len = data.length();
		int i = 0;
		while (true) {
			while (i < len && data.charAt(i) <= ' ') {
				i++;
			}
			if (i == len) {
				return;
			}

			int bits = (base64Value(data.charAt(i)) << 18)
					+ (base64Value(data.charAt(i + 1)) << 12)
					+ (base64Value(data.charAt(i + 2)) << 6)
					+ base64Value(data.charAt(i + 3));
			ostr.write((bits >> 16) & 0xff);
			// '=' in the third slot leaves one byte, and '=' in the fourth leaves two.
			if (data.charAt(i + 2) == '=') {
				return;
			}

			ostr.write((bits >> 8) & 0xff);
			if (data.charAt(i + 3) == '=') {
				return;
			}

			ostr.write(bits & 0xff);
			i += 4;
		}
	}

	// BASE64解码
	public static byte[] base64Decode(String data) {
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		try {
			base64DecodeTo(data, ostr);
		} catch (IOException ex) {
			throw new RuntimeException();
		}

		byte[] ret = ostr.toByteArray();
		try {
			ostr.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: "
					+ ex.toString());
		}

		return ret;
	}

	// DES解密
	public static String desDecrypt(String key, String iv, byte[] buf) {
		String decryptedData = null;
		try {
			// Mirrors desEncrypt. A wrong key, IV or padding makes doFinal throw, which is printed
			// and yields null; the plaintext bytes become a String in the platform default
			// charset.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey sk = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec zeroIv = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, sk, zeroIv);
			byte[] encryptedData = cipher.doFinal(buf);
			decryptedData = new String(encryptedData);
		} catch (Exception e) {
			System.out.println("ERROR" + e.toString());
		}
		return decryptedData;
	}
}
