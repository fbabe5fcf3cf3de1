/*
 * Declares only its serial version id and carries no data.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 宝贝的自定义标签
 */
public class CustomTag implements Serializable {

	private static final long serialVersionUID = 1L;
}
