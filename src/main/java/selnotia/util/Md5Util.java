/*
 * Computes the MD5 digest of bytes or a string and renders it as lowercase hex. md5 chains
 * md5Bytes into bytesToHex, and null text or a missing algorithm yields null.
 */
package selnotia.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具，用于计算字符串的MD5校验码
 */
public class Md5Util {

	/**
	 * 采用MD5加密算法，对字节数组进行信息摘要，返回加密后的字节数组
	 */
	public static byte[] md5Bytes(byte[] src) {
		byte[] bytes = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(src);
			bytes = messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 字节数组转成16进制形式，返回相应的16进制格式字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null)
			return null;
		StringBuffer hexString = new StringBuffer("");
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Java bytes are signed, so adding 256 maps them to 0..255. Values under 16 get a
			// leading 0, so -1 becomes "ff" and 10 becomes "0a".
			if (digital < 0)
				digital += 256;
			if (digital < 16)
				hexString.append("0");
			hexString.append(Integer.toHexString(digital));
		}
		return hexString.toString();
	}

	/**
	 * 采用MD5加密算法，对字符串进行信息摘要，返回加密后的16进制格式字符串
	 */
	public static String md5(String text) {
		if (text != null)
			return bytesToHex(md5Bytes(text.getBytes()));
		return null;
	}
}
