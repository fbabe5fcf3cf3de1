package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 发现中的标签
 */
public class DiscoveryTagVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
