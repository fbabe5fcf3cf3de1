/*
 * Adds up the sizes of all files under a directory, recursing into subfolders, and formats the
 * total in KB, MB or GB with two decimals.
 */
package com.renlavan.common.utils;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小
 */
public class DataCleanUtils {

	/** 目录下所有文件的大小，如"0 MB"、"12.50 KB"、"3.20 MB" */
	public static String getCacheSize(File dir) {
		return getFormatSize(getFolderSize(dir));
	}

	private static long getFolderSize(File file) {
		// A null or missing path counts as 0 bytes.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for an unreadable directory, which then counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static String getFormatSize(long bytes) {
		if (bytes == 0) {
			return "0 MB";
		}
		// For example, 12800 bytes gives 12.50 KB, and 3355443 bytes is 3276.8 KB, which gives
		// 3.20 MB.
		double kb = bytes / 1024.0;
		if (kb < 1024) {
			// Locale.US keeps a dot as the decimal point on every device.
			return String.format(Locale.US, "%.2f KB", kb);
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return String.format(Locale.US, "%.2f MB", mb);
		}
		return String.format(Locale.US, "%.2f GB", mb / 1024);
	}
}
