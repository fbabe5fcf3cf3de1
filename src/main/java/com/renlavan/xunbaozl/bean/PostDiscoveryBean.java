/*
 * Wraps a list of PostDataBean together with error text and an error code, both stored as Strings.
 */
package com.renlavan.xunbaozl.bean;

import java.util.List;

public class PostDiscoveryBean extends BaseBean {

	private List<PostDataBean> datas;
	private String error;
	private String errorCode;

	/**
	 * The accessors are named data while the field is named datas; field-based serializers such as
	 * Gson use the name datas.
	 */
	public void setData(List<PostDataBean> datas) {
		this.datas = datas;
	}
	public List<PostDataBean> getData() {
		return datas;
	}

	public void setError(String error) {
		this.error = error;
	}
	public String getError() {
		return error;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorCode() {
		return errorCode;
	}

}
