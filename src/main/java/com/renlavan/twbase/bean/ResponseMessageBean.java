/*
 * Holds a reply envelope in public mutable fields; all start null except errorCode, which starts
 * at 200.
 */
package com.renlavan.twbase.bean;

import java.util.List;

/**
 * 返回的消息体
 *
 */
public class ResponseMessageBean extends BaseBean {

	public Object moreInfo = null;
	public Object data = null;
	public String error = null;
	public Integer errorCode = 200;//错误码200表示成功
	public Integer subErrorCode = null;
	public List<String> serverIps = null;

}
