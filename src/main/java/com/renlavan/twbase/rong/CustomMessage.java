/*
 * Rong IM message content that holds one string, set at construction and never changed.
 */
package com.renlavan.twbase.rong;

import io.rong.imlib.model.MessageContent;

/**
 * 聊天中发送的宝贝卡片，content为宝贝(PostVO)的JSON
 */
public class CustomMessage extends MessageContent {

	private final String content;

	public CustomMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
