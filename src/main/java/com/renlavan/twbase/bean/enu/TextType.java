/*
 * Four text kinds; ordinal values follow declaration order, so reordering them changes those
 * values.
 */
package com.renlavan.twbase.bean.enu;

public enum TextType{
	USER,
	TAG,
	POST,
	DEFAULT

}
