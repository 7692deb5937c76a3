/*
 * Shared string helpers: counting CJK characters for the validator subclasses, checking numeric
 * strings, appending while skipping nulls, escaping SQL quotes, truncating by display width, and
 * rounding and formatting distances and file sizes.
 */
package selnotia.util;

import java.math.BigDecimal;
import java.math.BigInteger;

/** 常用字符串处理工具 */
public class StringUtil {

	/** 获取字符串里面中文字符的个数 */
	public static final int countChineseChars(String s) {
		if (s != null) {
			int length = s.length();
			int len = 0;
			for (int i = 0; i < length; i++) {
				char c = s.charAt(i);
				// Only chars from U+4E00 through U+9FBB are counted.
				len += (c >= '\u4e00' && c <= '\u9FBB') ? 1 : 0;
			}
			return len;
		}
		return 0;
	}

	/** 检查字符串是否为数字(大数字) */
	public static final boolean isIntegerString(String v) {
		try {
			// Parsing accepts an optional sign and any number of digits. Null or malformed input
			// throws, which yields false.
			BigInteger bi = new BigInteger(v);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 检查字符串是否为小数 */
	public static final boolean isDecimalString(String v) {
		if (v == null)
			return false;
		try {
			// Double parsing also accepts forms such as "1e5" and "NaN".
			Double d = new Double(v);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 安全合并字符串，将src字符串追加到dest中 */
	public static final StringBuffer appendIfNotNull(StringBuffer dest, String src) {
		if (dest != null && src != null) {
			dest.append(src);
		}
		return dest;
	}

	/** 将whats里面不为空的字符串连接至dest中 */
	public static final StringBuffer appendAll(StringBuffer dest, String... whats) {
		if (dest == null || whats == null || whats.length == 0)
			return dest;
		for (int i = 0; i < whats.length; i++) {
			if (whats[i] != null)
				dest.append(whats[i]);
		}
		return dest;
	}

	/** 将字符串中的单引号替换成两个单引号 */
	public static final String escapeSqlQuotes(String str) {
		// O'Neil becomes O''Neil, and null passes through unchanged.
		return str != null ? str.replace("'", "''") : str;
	}

	public static final String escapeSql(String str) {
		return escapeSqlQuotes(str);
	}

	/**
	 * 按中文字符长度处理字符串，中文字符按两个长度计算，其他字符按一个长度计算
	 * 
	 * @param str
	 *            处理的字符串
	 * @param maxlen
	 *            最大的长度（以英文字符长度计）
	 * @return 处理好的字符串
	 */
	public static final String truncateByChineseWidth(String str, int maxlen) {
		// To measure width, each char in U+4E00..U+9FA5 is replaced by two chars. One char is then
		// dropped from the end until the text fits: "中文ab" with maxlen 4 has width 6 and is
		// trimmed to "中文".
		if (str.replaceAll("[\u4e00-\u9fa5]", "zz").length() > maxlen) {
			int length_of_str = str.length();
			for (int i = length_of_str; i >= 0; i--) {
				str = str.substring(0, i);
				if (str.replaceAll("[\u4e00-\u9fa5]", "zz").length() <= maxlen)
					return str;
			}
			str = "";
		}
		return str;
	}

	public static final double roundDouble(double d, int scale) {
		BigDecimal bd = BigDecimal.valueOf(d);
		// BigDecimal.valueOf works from the decimal text of d, so 2.45 at scale 1 rounds up to
		// 2.5.
		return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 将两点间的距离转换成格式化的字符串 */
	public static String formatDistance(int distance) {
		if (distance < 100)
			return "<100m";
		if (distance < 1000)
			return (distance + 50) / 100 * 100 + "m";
		if (distance < 10000)
			return StringUtil.roundDouble(distance / 1000.0, 1) + "km";
		if (distance < 10000000)
			return distance / 1000 + "km";
		return "未知";
	}

	/** 将文件的大小转换成格式化的字符串 */
	public static String formatFileSize(int size) {
		if (size == 0)
			return "0";
		if (size < 1024)
			return "<1K";
		if (size < 100 * 1024)
			return StringUtil.roundDouble(size / 1024.0, 1) + "K";
		else if (size < 1024 * 1024)
			return (int) (size / 1024.0) + "K";
		else
			return StringUtil.roundDouble(size / (1024 * 1024.0), 2) + "M";
	}
}
