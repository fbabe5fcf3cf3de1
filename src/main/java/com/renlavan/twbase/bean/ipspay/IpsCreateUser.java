/*
 * Account-opening request that carries only the common fields inherited from IpsBase.
 */
package com.renlavan.twbase.bean.ipspay;

/**
 * 开户
 */
public class IpsCreateUser extends IpsBase {

	private static final long serialVersionUID = 1L;
}
