/*
 * Serializable holder with a single public String field, RGB.
 */
package com.renlavan.xunbaozl.bean;

import java.io.Serializable;

public class ImageAve implements Serializable {

	public String RGB;
}
