package com.renlavan.common.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小: the size of a cache folder, for the settings screen.
 */
public class DataCleanUtils {

	public static String getCacheSize(File file) {
		double size = getFolderSize(file);
		double kb = size / 1024;
		if (kb < 1024) {
			return new DecimalFormat("0.00").format(kb) + " KB";
		}
		return new DecimalFormat("0.00").format(kb / 1024) + " MB";
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}
}
