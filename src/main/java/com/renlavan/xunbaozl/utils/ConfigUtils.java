/*
 * Loads /config.properties from the classpath once, when the class is first used, and answers
 * lookups from it.
 */
package com.renlavan.xunbaozl.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigUtils {

	private static Properties properties = new Properties();

	static {
		InputStream is = ConfigUtils.class.getResourceAsStream("/config.properties");
		try {
			properties.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean getBoolProperty(String key) {
		// Missing keys read as "false", and parseBoolean gives true only for "true" in any letter
		// case, so "yes" or "1" give false.
		String text = properties.getProperty(key, "false");
		boolean value = false;
		try {
			value = Boolean.parseBoolean(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String getProperty(String key){
		// Returns null for a missing key.
		return properties.getProperty(key);
	}
}
