/*
 * Parses a custom-scheme jump link into a mutable object of action fields. convertFromString
 * checks the header, splits the rest on "&&", cuts each part at its first "=" and passes key and
 * value to set, which copies known keys and turns numeric ones into ints. Unknown keys are
 * ignored; title, share title, tab type, detail type and detail id are filled only through
 * setters.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 跳转协议的内容，如"xunbaozl://version=2&&action=11&&actiontype=200&&actionid=123&&login=1"。
 * 参数之间用"&&"连接，每个参数在第一个"="处分开，所以值里可以有"="和单个"&"（如url）。
 */
public class TWContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String HEADER = "xunbaozl://";
	private static final String LINK = "&&";

	private int action;
	private int actiontype;
	private String actionid;
	private String url;
	private String title;
	private String shareTitle;
	private int tabtype;
	private int detailtype;
	private String detailid;
	private int type;
	private int postType;
	private String keyword; // 搜索词
	private int keytype; // 搜索类型
	private String uid; // 用户id
	/** 1：需要先登录 */
	private int login;

	/**
	 * 解析跳转协议；null、空串或不是"xunbaozl://"开头的返回null。数字参数写错时保持0。
	 */
	public static TWContent convertFromString(String uri) {
		if (uri == null) {
			return null;
		}
		// Trimming first lets spaces before the scheme still match the header.
		uri = uri.trim();
		if (!uri.startsWith(HEADER)) {
			return null;
		}
		// A link with only the header still yields an object, with every field at its default.
		TWContent content = new TWContent();
		// split takes a regex, but "&&" has no special characters, so it splits on the literal
		// text and a lone "&" inside a value stays.
		for (String pair : uri.substring(HEADER.length()).split(LINK)) {
			int eq = pair.indexOf('=');
			// Parts with no "=" or an empty key are skipped; for "=5" eq is 0, so nothing is set.
			if (eq <= 0) {
				continue;
			}
			// Only the key is trimmed, so string values keep their spaces, and a later part with
			// the same key overwrites an earlier one.
			content.set(pair.substring(0, eq).trim(), pair.substring(eq + 1));
		}
		return content;
	}

	/**
	 * Keys match case-sensitively, so "Action" is ignored while "action" is read.
	 */
	private void set(String key, String value) {
		if ("url".equals(key)) {
			url = value;
		} else if ("actionid".equals(key)) {
			actionid = value;
		} else if ("keyword".equals(key)) {
			keyword = value;
		} else if ("uid".equals(key)) {
			uid = value;
		} else if ("keytype".equals(key)) {
			// On a bad number the field keeps its current value, which is 0 unless an earlier part
			// with the same key set it.
			keytype = toInt(value, keytype);
		} else if ("action".equals(key)) {
			action = toInt(value, action);
		} else if ("actiontype".equals(key)) {
			actiontype = toInt(value, actiontype);
		} else if ("type".equals(key)) {
			type = toInt(value, type);
		} else if ("postType".equals(key)) {
			postType = toInt(value, postType);
		} else if ("login".equals(key)) {
			login = toInt(value, login);
		}
	}

	private static int toInt(String value, int def) {
		try {
			// For example " 11 " parses to 11, while "1a" throws and falls back to def.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getActiontype() {
		return actiontype;
	}

	public String getActionid() {
		return actionid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setTabtype(int tabtype) {
		this.tabtype = tabtype;
	}

	public void setDetailtype(int detailtype) {
		this.detailtype = detailtype;
	}

	public void setDetailid(String detailid) {
		this.detailid = detailid;
	}

	public int getType() {
		return type;
	}

	public int getPostType() {
		return postType;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getKeytype() {
		return keytype;
	}

	public String getUid() {
		return uid;
	}

	public int getLogin() {
		return login;
	}
}
