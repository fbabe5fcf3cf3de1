/*
 * Custom event with no fields of its own.
 */
package com.renlavan.xunbaozl.event;

public class FocusToggleEvent extends CustomEvent {

}
