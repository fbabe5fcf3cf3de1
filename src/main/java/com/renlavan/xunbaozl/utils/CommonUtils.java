/*
 * Validates login and signup input, showing a toast with the matching error message from Constant
 * and returning false when a check fails, or true otherwise. The rules themselves come from
 * StringUtils, apart from the password length in checkPhoneAndPassword. It also reads the app's
 * version name and makes a random percentage.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.renlavan.xunbaozl.constant.Constant;

import java.util.Random;

public class CommonUtils {

    // 验证电话号码和密码是否合法
    public static boolean checkPhoneAndPassword(Context context, String phone, String password) {
        boolean result = false;
        // The phone is checked first, so only one toast shows, and a bad phone gives the phone
        // error even if the password is also bad.
        if (StringUtils.isMobileNO(phone)) {
            // More than 5 means at least 6 characters; password must be non-null once the phone
            // passes, since length() is called on it.
            if (password.length() > 5) {
                result = true;
            } else {
                Toast.makeText(context, Constant.PSWERROR, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, Constant.TELERROR, Toast.LENGTH_LONG).show();
        }
        return result;
    }

    // 验证电话号码
    public static boolean checkPhone(Context context, String phone) {
        boolean result = false;
        if (StringUtils.isMobileNO(phone)) {
            result = true;
        } else {
            Toast.makeText(context, Constant.TELERROR, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    // 验证验证码
    public static boolean checkCode(Context context, String code) {
        boolean result = false;
        if (StringUtils.isSmsCode(code)) {
            result = true;
        } else {
            Toast.makeText(context, Constant.CODEERROR, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    // 验证密码
    public static boolean checkPassword(Context context, String password) {
        boolean result = false;
        if (StringUtils.verifyPwd(password)) {
            result = true;
        } else {
            Toast.makeText(context, Constant.PSWERROR, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public static String getVersion(Context mContext) {
        String versionName = "";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // Returns an empty string when the package lookup fails.
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static float randomNum() {
        float random = new Random().nextFloat();
        // nextFloat lies in [0, 1), so the result lies in [0, 100).
        return random*100;
    }
}
