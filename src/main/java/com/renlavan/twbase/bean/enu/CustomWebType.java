package com.renlavan.twbase.bean.enu;

import java.io.Serializable;

/**
 * Enum serialization stores the constant names, so renaming one breaks stored values.
 */
public enum CustomWebType implements Serializable{
	//表示使用app原有的
	 LOCAL,
	//表示独立使用 原来的app鉴权machine-code 和token
	 REMOTE,
	//表示独立使用 原来的app machine-code 和token
	 ALLREMOTE,


}
