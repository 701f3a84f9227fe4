/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal, two
 * digits per byte, so a successful result is 32 characters long.
 */
package com.android.sys.component.hotfix.md5;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hex {

	public static String hexMd5(String param) {
		String strResult = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(param.getBytes("UTF-8"));
			byte[] digest = messageDigest.digest();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Integer.toHexString drops the leading zero, so a byte of 0x0A gives "a" and is
				// padded here to "0a".
				if (Integer.toHexString(0xFF & digest[i]).length() == 1)
					stringBuffer.append("0")
								.append(Integer.toHexString(0xFF & digest[i]));
				else
					stringBuffer.append(Integer.toHexString(0xFF & digest[i]));
			}
			strResult = stringBuffer.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) { }
		// Stays empty when MD5 or UTF-8 is unavailable.
		return strResult;
	}
	
}
