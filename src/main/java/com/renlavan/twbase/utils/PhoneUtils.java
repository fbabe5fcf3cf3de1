/*
 * Extracts an 11-digit mobile number from free text, returning an empty string when none passes
 * StringUtils.isMobileNO.
 */
package com.renlavan.twbase.utils;

import java.util.regex.Pattern;

public class PhoneUtils {

    public static String formatPhone(String str){
        String phone = "";
        if(!StringUtils.isEmpty(str)&&str.length()>=11){
            String regEx="[^0-9]";
            Pattern p = Pattern.compile(regEx);
            String digits = p.matcher(str).replaceAll("").trim();
            if(digits.length()<11) {
                phone = "";
            }else {
                // Keeps the last 11 digits, so "+86 138-1234-5678" gives "13812345678".
                phone = digits.substring((digits.length() - 11), digits.length());
                if(!StringUtils.isMobileNO(phone)){
                    phone = "";
                }
            }
        }
        return phone;
    }
}
