/*
 * Hands out increasing ints, starting at 100000001.
 */
package com.renlavan.xunbaozl.utils;

public class IntUtils {
	private static int START_INT = 100000000;
	
	public static int getNextInt() {
		START_INT = ++START_INT;
		return START_INT;
	}
}
