package com.renlavan.twbase.bean;

public class PhoneBindBean {
	// 判断是否存在
	public String status;
	// 获取token 之后获取权限
	public String token;
	// 昵称
	public String nickname;
}
