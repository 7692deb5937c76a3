/*
 * Checks for an 11- or 12-digit phone number, and for short non-empty text or names in which CJK
 * characters count as two toward a limit of 32.
 */
package selnotia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查手机号，短文本，短名字
 * 
 */
public class PhoneValidator extends StringUtil {

	/** 检查是否为手机号码 */
	public final static boolean isPhoneNumber(String s) {
		Pattern p = null;
		Matcher m = null;
		boolean isMatch = false;
		if (s != null) {
			p = Pattern.compile("\\d{11,12}");
			m = p.matcher(s);
			isMatch = m.matches();
		}
		return isMatch;
	}

	/** 检查字符串长度：短文本 */
	public final static boolean isShortText(String s) {
		// isShortName applies the identical rule, and both "" and null fail.
		return (s != null && s.length() > 0) && (s.length() + StringUtil.countChineseChars(s) <= 32);
	}

	/** 检查字符串长度：短人名 */
	public final static boolean isShortName(String s) {
		return (s != null && s.length() > 0) && (s.length() + StringUtil.countChineseChars(s) <= 32);
	}
}
