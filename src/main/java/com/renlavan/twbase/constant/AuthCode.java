package com.renlavan.twbase.constant;

/**
 * 用户 操纵 权限
 *
 */
public class AuthCode {

	/**
	 * 拍卖发布权限
	 */
	public final static int AUCTION = 0x0000001;
	/**
	 * 加入黑名单权限
	 */
	public final static int BLACKLIST = 0x0000002;
	/**
	 * 管理员权限
	 */
	public final static int ADMIN = 0x0000003;
	/**
	 * 寻遇汇权限
	 */
	public final static int XUNYUHUI_VIP = 0x0000009;
	/**
	 * 精选拍卖权限
	 */
	public final static int CHOICENESS_AUCTION = 0x0000007;	
	
}
