/*
 * Groups three parts of a bill view: the account, the bill record and its extra parameters. Each
 * is returned as stored, so any of them may be null.
 */
package com.renlavan.twbase.bean;

/**
 * 业务模型
 *
 */
public class BillDetailVO extends BaseModel {

	private BillAccountVO account;
	private BillVO bill;
	private BillExtentVO extParam;

	public BillExtentVO getExtParam() {
		return extParam;
	}

	public void setExtParam(BillExtentVO extParam) {
		this.extParam = extParam;
	}

	public BillAccountVO getAccount() {
		return account;
	}

	public void setAccount(BillAccountVO account) {
		this.account = account;
	}

	public BillVO getBill() {
		return bill;
	}

	public void setBill(BillVO bill) {
		this.bill = bill;
	}

}
