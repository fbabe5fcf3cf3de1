/*
 * Holds a user's account state: whether a payment account and phone are bound, whether a pay
 * password is set, the balance as a string and a verified flag. Every Boolean getter returns false
 * for an unset field, so a missing value and an explicit false look the same to callers.
 */
package com.renlavan.twbase.bean;

public class UserAccountVO extends BaseModel {
    /** 是否绑定支付宝 */
    private Boolean isBindPayAccount;
    /** 是否绑定手机 */
    private Boolean isBindPhone;
    /** 是否设置支付密码 */
    private Boolean isSetPayPassword;
    /** 余额 **/
    private String money;
    /** 是否认证用户 **/
    private Boolean verified;
    
    public Boolean getBindPayAccount() {
        return isBindPayAccount == null ? false : isBindPayAccount;
    }
 
    public void setBindPayAccount(Boolean bindPayAccount) {
        isBindPayAccount = bindPayAccount;
    }

    public Boolean getBindPhone() {
        return isBindPhone == null ? false : isBindPhone;
    }
 
    public void setBindPhone(Boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public Boolean getSetPayPassword() {
        return isSetPayPassword == null ? false : isSetPayPassword;
    }

    public void setSetPayPassword(Boolean setPayPassword) {
        isSetPayPassword = setPayPassword;
    }


	/**
	 * Returns the balance string unchanged, possibly null.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public Boolean getVerified() {
		return verified == null ? false: verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}
    
}
