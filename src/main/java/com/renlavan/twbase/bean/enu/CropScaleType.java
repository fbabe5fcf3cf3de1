/*
 * Five crop scale options; ordinal values follow declaration order, so reordering them changes
 * those values.
 */
package com.renlavan.twbase.bean.enu;

public enum CropScaleType {
	NO_CROP,
	ONE_ONE,
	THREE_FOUR,
	FOUR_THREE,
	CUSTOM
}
