/*
 * Four labels, used as the type of a Text record.
 */
package com.renlavan.xunbaozl.base.model.enu;

public enum TextType
{
	USER ,TAG,POST , DEFAULT;
}
