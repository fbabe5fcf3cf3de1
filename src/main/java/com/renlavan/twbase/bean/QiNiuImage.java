/*
 * Holds only a private constant with the class's simple name.
 */
package com.renlavan.twbase.bean;

public class QiNiuImage {

	private static final String TAG = QiNiuImage.class.getSimpleName();


}
