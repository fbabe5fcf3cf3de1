/*
 * Lists bill type codes as public static int constants rather than as an enum, so they compare and
 * store as plain ints. The numbering runs from 1 to 9, then jumps to 15 and 16.
 */
package com.renlavan.twbase.bean.enu;

/**订单类型*/
public class BillType {
    
    /**
     * Instances hold no state; the codes are read through the class itself.
     */
    public BillType() {
    }
    
    /**充值*/
    public final static int RECHARGE=1;

	/**提现*/
	public final static int DRAW_CASH=2;
	
	/**保证金**/
	public final static int MARGIN=3;
	
	/**余额支付**/
	public final static int BALANCE_PAY=4;
	
	/**出售商品**/
	public final static int SALE_GOODS=5;
	
    /**众筹*/
    public final static int CROWD_FUNDING=6;		        
    
    /**商家退款*/
    public final static int MERCHANT_REFUND=7;

    /**用户退保证金*/
    public final static int CUSTOMER_REFUND=8;
    
    /**用户保证金*/
    public final static int USER_DEPOSIT=9;
    
    /** 超级VIP充值*/
    public final static int VIP_RECHARGE = 15;
    
    /** 拼单退款*/
    public final static int BATCH_REFUND = 16;



}
