/*
 * Builds the User-Agent header value: callers fill client, channel, device token, user id, build,
 * version, screen size and safe token through setters, and toString turns the object into JSON
 * with Gson.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * User-Agent请求头的内容，以JSON发送
 */
public class UserAgentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String client;
	private String channel;
	private String deviceToken;
	private String userId;
	private String build;
	private String version;
	private String screenSize;
	private String safeToken;

	public void setClient(String client) {
		this.client = client;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setSafeToken(String safeToken) {
		this.safeToken = safeToken;
	}

	/** 作为User-Agent请求头的JSON */
	@Override
	public String toString() {
		// Gson skips null and static fields by default, so any value never set and the serial
		// version id are left out of the JSON; a new Gson is built on each call.
		return new Gson().toJson(this);
	}
}
