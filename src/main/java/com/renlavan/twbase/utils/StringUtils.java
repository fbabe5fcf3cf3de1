/*
 * Null-tolerant string helpers for validation, count and price display, image URL parameters and
 * URL query parsing. Most methods return null, 0, "0", an empty string or the input unchanged
 * instead of throwing on null, empty or unparseable text. BigDecimal does the number formatting,
 * and trimZero strips trailing zeros for the display methods.
 */
package com.renlavan.twbase.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * Inputs are trimmed before matching, so surrounding spaces are allowed.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern SMS_CODE = Pattern.compile("^\\d{4,6}$");
	/** 密码最少位数 */
	private static final int PWD_MIN_LENGTH = 6;

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/** 两个都为null也算相等 */
	public static boolean equals(CharSequence a, CharSequence b) {
		if (a == null || b == null) {
			return a == b;
		}
		// Compares by text content, so a String and a StringBuilder holding the same characters
		// are equal.
		return a.toString().equals(b.toString());
	}

	/** 11位、1开头的手机号 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/** 4到6位数字的短信验证码 */
	public static boolean isSmsCode(String code) {
		return code != null && SMS_CODE.matcher(code.trim()).matches();
	}

	/** 密码不能少于6位 */
	public static boolean verifyPwd(String pwd) {
		return pwd != null && pwd.length() >= PWD_MIN_LENGTH;
	}

	/** 超过max个字的部分用...代替 */
	public static String getShortString(String str, int max) {
		if (str == null || str.length() <= max) {
			// Example: "abcdef" with max 4 gives "abcd..."; a string of exactly max characters
			// comes back unchanged.
			return str;
		}
		return str.substring(0, max) + "...";
	}

	/** 数量显示：一万以上显示为"1.2万" */
	public static String convertCount(Number count) {
		if (count == null) {
			return "0";
		}
		double value = count.doubleValue();
		if (value >= 10000) {
			// Example: 12345 becomes 1.2345, is cut down to 1.2 and shows as 1.2万; 10000 gives
			// 1.0, trimmed to 1万. Below 10000 any fraction is dropped, so 99.9 shows as 99.
			return trimZero(BigDecimal.valueOf(value).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN)) + "万";
		}
		return String.valueOf(count.longValue());
	}

	public static String convertToCount(Number count) {
		return convertCount(count);
	}

	/** 价格显示：去掉小数末尾的0，一万以上显示为"1.2万" */
	public static String convertDoubleCount(Number price) {
		if (price == null) {
			return "0";
		}
		if (price.doubleValue() >= 10000) {
			return convertCount(price);
		}
		// Below 10000, two decimals rounded half-up, then trimmed: 12.50 shows as 12.5 and 3.999
		// as 4.
		return trimZero(new BigDecimal(price.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	private static String trimZero(BigDecimal value) {
		String s = value.toPlainString();
		// Only strings with a decimal point are trimmed, so "100" keeps its zeros while "100.50"
		// becomes "100.5" and "2.00" becomes "2".
		if (s.indexOf('.') >= 0) {
			s = s.replaceAll("0+$", "");
			if (s.endsWith(".")) {
				s = s.substring(0, s.length() - 1);
			}
		}
		return s;
	}

	/** 价格字符串取整数部分，如"500.00"为"500" */
	public static String intPrice(String price) {
		if (isEmpty(price)) {
			return price;
		}
		try {
			// intValue drops the fraction toward zero: "500.99" gives "500" and "-1.5" gives "-1";
			// text that is not a number comes back as given.
			return String.valueOf(new BigDecimal(price.trim()).intValue());
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/** 价格为空或为0 */
	public static boolean priceIsZero(String price) {
		if (isEmpty(price)) {
			return true;
		}
		try {
			// signum ignores scale, so "0.00" counts as zero; unparseable text counts as non-zero.
			return new BigDecimal(price.trim()).signum() == 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int stringToInt(String str) {
		if (isEmpty(str)) {
			return 0;
		}
		try {
			// Only plain integers within int range parse; "1.5", "abc" or a value beyond int range
			// give 0.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 去掉换行符 */
	public static String removeNewlineChar(String str) {
		if (str == null) {
			return null;
		}
		// Removes each CR and LF on its own, so "a\r\nb" becomes "ab".
		return str.replaceAll("[\\r\\n]", "");
	}

	/** 从列表中去掉所有等于str的项 */
	public static void removeStringFromList(List<String> list, String str) {
		if (list == null) {
			return;
		}
		// List.remove(Object) removes one match per call and returns false once none is left, so
		// the loop clears every copy; a null str removes null entries.
		while (list.remove(str)) {
		}
	}

	/** 去掉图片地址"?"之后的处理参数，留下"?"以便接上新的参数 */
	public static String removeHttpSuffix(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		// Example: "a.jpg?w=1" and "a.jpg" both give "a.jpg?", so a parameter string can be
		// appended directly.
		return index >= 0 ? url.substring(0, index + 1) : url + "?";
	}

	/** 把图片地址的处理参数换成param（param为"?imageView2/..."，空串即去掉参数） */
	public static String changeImageParam(String url, String param) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		// Everything from the first ? is dropped before param is appended; a null param just
		// removes the parameters.
		String base = index >= 0 ? url.substring(0, index) : url;
		return base + (param == null ? "" : param);
	}

	/** "http://host/key?param"中取出七牛的key */
	public static String cropImageKey(String url) {
		if (url == null) {
			return null;
		}
		String s = url;
		int scheme = s.indexOf("://");
		if (scheme >= 0) {
			int slash = s.indexOf('/', scheme + 3);
			s = slash >= 0 ? s.substring(slash + 1) : "";
		}
		int index = s.indexOf('?');
		return index >= 0 ? s.substring(0, index) : s;
	}

	/** 网页的名字，如".../auctionTopic.html?id=1"为"auctionTopic" */
	public static String getHtmlName(String url) {
		if (url == null) {
			return null;
		}
		String s = url;
		int index = s.indexOf('?');
		if (index >= 0) {
			s = s.substring(0, index);
		}
		index = s.indexOf('#');
		if (index >= 0) {
			s = s.substring(0, index);
		}
		// lastIndexOf gives -1 when there is no slash, so the whole string is kept; the name stops
		// at the first dot, so "a.b.html" gives "a".
		s = s.substring(s.lastIndexOf('/') + 1);
		int dot = s.indexOf('.');
		return dot >= 0 ? s.substring(0, dot) : s;
	}

	/** 城市选择中的"市辖区"、"县"不显示 */
	public static String dealCityName(String name) {
		// Null also maps to the empty string, so the result is never null.
		if (name == null || "市辖区".equals(name) || "县".equals(name)) {
			return "";
		}
		return name;
	}

	/**
	 * "a=1&b=2"（或带"?"的完整地址）的参数转成JSON，值做URL解码；null得到空的JSONObject。
	 */
	public static JSONObject convertUrlParamToJson(String param) {
		JSONObject json = new JSONObject();
		if (isEmpty(param)) {
			return json;
		}
		int index = param.indexOf('?');
		// Text after the first ? is the query; with no ? the whole input is.
		String query = index >= 0 ? param.substring(index + 1) : param;
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			// A key without = gets an empty value, and a repeated key keeps only its last value
			// because put overwrites.
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			try {
				json.put(key, URLDecoder.decode(value, "UTF-8"));
			} catch (Exception e) {
				// If decoding fails, e.g. on a % not followed by two hex digits, the raw value is
				// stored instead.
				putQuietly(json, key, value);
			}
		}
		return json;
	}

	private static void putQuietly(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// A failed put is only printed, and that key is left out.
			e.printStackTrace();
		}
	}
}
