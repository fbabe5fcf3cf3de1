/*
 * Empty serializable base type with a no-argument constructor that does nothing; subclasses
 * inherit only Serializable from it.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 业务模型
 *
 */
public class BaseBean implements Serializable{

	public BaseBean(){
		
	}
}
