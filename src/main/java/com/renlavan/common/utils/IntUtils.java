/*
 * Hands out increasing int ids starting at 100000001, and random floats in the range [0, 100).
 */
package com.renlavan.common.utils;

import java.util.Random;

/**
 * Int变量Util
 */
public class IntUtils {
	
	private static int START_INT = 100000000;
	
	/**
	 * 获取下一个Int变量
	 */
	public static int getNextInt() {
		START_INT  = START_INT + 1 ;
		return START_INT;
	}

	public static float randomNum() {
	  Random r = new Random();
	  return r.nextFloat() * 100;
	}
}
