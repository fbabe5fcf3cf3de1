/*
 * Declares an empty class with no fields or methods.
 */
package com.renlavan.xunbaozl.command;

public class CommandMgr {
}
