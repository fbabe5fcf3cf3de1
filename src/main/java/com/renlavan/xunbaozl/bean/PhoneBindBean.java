package com.renlavan.xunbaozl.bean;

/**
 * These are public fields with no accessors, and they stay null until filled.
 */
public class PhoneBindBean {
	 //绑定	status
	 public String status;
	 //昵称 nickname
	 public String nickname;
	 //绑定后返回的 token
	 public String token;
}
