/*
 * Adds nothing to IdEntity; it is the shared base for models such as ListModel.
 */
package com.renlavan.twbase.bean;

/**
 * 服务端返回的业务模型
 */
public class BaseModel extends IdEntity {

	private static final long serialVersionUID = 1L;
}
