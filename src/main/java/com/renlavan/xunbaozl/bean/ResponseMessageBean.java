package com.renlavan.xunbaozl.bean;

import java.util.List;

/**
 * 网络请求 返回的数据 外层封装
 * 
 */
public class ResponseMessageBean extends BaseBean {

	public Object moreInfo = null;//查看更多
	public Object data = null;//数据体
	public String error = null;//错误消息
	/**
	 * The default is 200 rather than null, so a response without an error code reads as 200.
	 */
	public Integer errorCode = 200;//错误码
	public Integer subErrorCode = null;//子错误码
	public List<String> serverIps = null;// 请求处理的服务器ip

	
}
