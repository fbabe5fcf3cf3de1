/*
 * A checked exception whose optional detail message is passed unchanged to Exception.
 */
package com.renlavan.xunbaozl.command.base;

public class NoSuchCommandException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchCommandException(){
		super();
	}
	public NoSuchCommandException(String detailMessage) {
		super(detailMessage);
	}

}
