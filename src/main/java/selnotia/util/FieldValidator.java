/*
 * Checks text length with each CJK character counted as two, digit strings within fixed length
 * ranges, and a simple email shape; every check rejects null.
 */
package selnotia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查输入文本的段长度 、是否为数字、是否为邮箱的基础工具（继承StringUtil达到检查中文的长度）
 */
public class FieldValidator extends StringUtil {

	/** 检查字符串长度：最大长度32 */
	public final static boolean isLengthUpTo32(String s) {
		// Adding the CJK count to the length counts those characters twice, so "ab中文" scores 6.
		return (s != null && s.length() + StringUtil.countChineseChars(s) <= 32);
	}

	public final static boolean isLengthUpTo128(String s) {
		return (s != null && s.length() + StringUtil.countChineseChars(s) <= 128);
	}

	/** 检查是否为数字(大数字)：只能为数字，5到24位数，需要正则表达式匹配 */
	public final static boolean isDigits5To24(String s) {
		Pattern p = null;
		Matcher m = null;
		boolean isMatch = false;
		if (s != null) {
			// matches() requires the whole string to be digits, so "12345a" fails.
			p = Pattern.compile("\\d{5,24}");
			m = p.matcher(s);
			isMatch = m.matches();
		}
		return isMatch;
	}

	/** 检查字符串是否为数字(大数字)：只能为数字，3到12位数，需要正则表达式匹配 */
	public final static boolean isDigits3To12(String s) {
		Pattern p = null;
		Matcher m = null;
		boolean isMatch = false;
		if (s != null) {
			p = Pattern.compile("\\d{3,12}");
			m = p.matcher(s);
			isMatch = m.matches();
		}
		return isMatch;
	}

	/** 检查字符串是否为数字(大数字)：只能为数字，5到12位数，需要正则表达式匹配 */
	public final static boolean isDigits5To12(String s) {
		Pattern p = null;
		Matcher m = null;
		boolean isMatch = false;
		if (s != null) {
			p = Pattern.compile("\\d{5,12}");
			m = p.matcher(s);
			isMatch = m.matches();
		}
		return isMatch;
	}

	/** 检查是否为Email:文字@文字.文字，需要正则表达式匹配 */
	public final static boolean isEmail(String s) {
		return (s != null) && (s.matches("\\w+@\\w+\\.\\w+"));
	}

}
