/*
 * Base entity holding a single string id, shared by types such as BaseModel, Tag and UserModel.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 有id的实体
 */
public class IdEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
