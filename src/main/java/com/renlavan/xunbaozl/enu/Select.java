/*
 * Two-state enum marking whether an item is selected or not.
 */
package com.renlavan.xunbaozl.enu;

public enum Select {
	Selected,
	Unselect;
}
