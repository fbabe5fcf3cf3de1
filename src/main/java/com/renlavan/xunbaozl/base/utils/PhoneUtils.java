/*
 * Reduces a phone string to its digits, then keeps the last 11 and returns them only if
 * StringUtils accepts them as a mobile number; otherwise it returns an empty string.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.StringUtils;

import java.util.regex.Pattern;

public class PhoneUtils {
	
	public static String formatPhone(String mobile){
		// Input shorter than 11 characters cannot hold 11 digits, so it is rejected before the
		// regex runs.
		if(StringUtils.isEmpty(mobile) || mobile.length() < 11){
			return "";
		}
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		// 将与非数字字符串匹配的子字符串替换成空字符串
		String temp = p.matcher(mobile).replaceAll("").trim();
		// Checked again after stripping, because separators such as spaces or dashes counted
		// toward the first length check.
		if(temp.length() < 11 ) {
			return "";
		}
		
		// Keeps the trailing 11 digits, so a 13-digit string made of a two-digit country code and
		// an 11-digit number becomes just the 11-digit number.
		String phone = temp.substring(temp.length() - 11, temp.length());
		
		if(StringUtils.isMobileNO(phone)){
			return phone;
		}
		
		return "";
	}
}
