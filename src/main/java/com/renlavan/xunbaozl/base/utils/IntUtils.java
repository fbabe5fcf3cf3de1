/*
 * Returns increasing ints from one static counter; the first call gives 100000001.
 */
package com.renlavan.xunbaozl.base.utils;

public class IntUtils {
	private static int START_INT = 100000000;
	public static int getNextInt(){
		return ++START_INT;
	}
}
