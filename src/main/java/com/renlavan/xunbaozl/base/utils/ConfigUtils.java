/*
 * Reads a boolean resource by id, returning false when the lookup throws, for example on an
 * unknown id.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.app.RenlaVanApplication;

public class ConfigUtils {
	public static boolean getBoolProperty(int id) {

		boolean result = false;
		try {
			result = RenlaVanApplication.getInstance().getResources().getBoolean(id);
		} catch (Exception e) {
			LogUtils.e("config", "没找到配置项", e);
		}
		return result;
	}
}
