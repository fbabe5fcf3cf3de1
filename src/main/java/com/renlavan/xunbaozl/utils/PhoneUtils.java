/*
 * Extracts a valid 11-digit mobile number from free-form text.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.utils.StringUtils;

import java.util.regex.Pattern;

public class PhoneUtils {
	/**
	 * 过滤出有效的手机号码
	 * 
	 * @param number
	 * @return
	 */
	public static String formatPhone(String number) {
		String phone = "";
		
		if (StringUtils.isEmpty(number)) {
			return phone;
		} else {
			if (number.length() < 11) {
				return phone;
			}
		}
		
		// 移除非数字，[^0-9]表示过滤掉所有非 0 1 2 3 4 5 6 7 8 9 的特殊符号
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		// All non-digits are removed and the last 11 digits are kept. For example, "+86 (139) 1234
		// 5678" gives 8613912345678 and then 13912345678. An empty string is returned when there
		// are fewer than 11 digits or StringUtils.isMobileNO rejects the result.
		String tempNumber = p.matcher(number).replaceAll("").trim();
		
		if (tempNumber.length() < 11) return phone;
		
		// 截取手机号尾部
		phone = tempNumber.substring((tempNumber.length() - 11), tempNumber.length());
		
		if (!StringUtils.isMobileNO(phone)) {
			phone = "";
		}
		
		return phone;
	}
}
