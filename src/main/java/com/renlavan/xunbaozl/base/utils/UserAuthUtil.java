/*
 * Treats a long as a set of permission bits: addAuth and delAuth set or clear a bit chosen by
 * auth, hasAuth tests one, and currUserHasAuth applies that test to the logged-in user's auth
 * value.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

public class UserAuthUtil {

	/**
	 * 添加权限
	 * @param currAuth
	 * @param auth
	 * @return
	 */
	public static long addAuth(long currAuth, int auth) {
		long newAuth = currAuth;
		// The bit index is auth - 1, so auth 3 sets the bit of value 4, and 3 becomes 7.
		newAuth |= (1L << (auth - 1));
		return newAuth;
	}
	/**
	 * 删除权限
	 * @param currAuth
	 * @param auth
	 * @return
	 */
	public static long delAuth(long currAuth, int auth) {
		long newAuth = currAuth;
		newAuth &= ~(1L << (auth - 1));
		return newAuth;
	}
	
	/**
	 * 判断权限
	 * @param currAuth
	 * @param auth
	 * @return
	 */
	public static boolean hasAuth(Long currAuth, int auth) {
		// Tests bit index auth itself, so auth 2 checks the bit of value 4, and currAuth 3 gives
		// false.
		Long result = currAuth & (1L << auth);
		if (result > 0) {
			return true;
		}
		return false;
	}
	
	public static boolean currUserHasAuth(int auth) {
		UserService userService = ServiceLocator.GetInstance().getInstance(
				UserService.class);
		UserInfo user = userService.getCurrentUser();
		if(user == null) {
			return false;
		}
		return UserAuthUtil.hasAuth(user.getAuth(), auth);
	}
	
	public static void main(String[] args) {
		long currAuth = 3;
		System.out.println(addAuth(currAuth, 3));
		System.out.println(delAuth(currAuth, 2));
		System.out.println(hasAuth(currAuth, 2));
		
	}
}
