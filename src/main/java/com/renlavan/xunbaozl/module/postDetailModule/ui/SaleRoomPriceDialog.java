/*
 * Bid price dialog for the sale room, built on PriceDialog, whose raise step follows the current
 * price. Each price change, whether setting the current or start price or adding or subtracting,
 * recomputes the step from the data center before and after the base call and shows it in a label.
 * Before showing, the price is read from the data center, falling back to the start price when no
 * current price is set.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.PriceDialog;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

public class SaleRoomPriceDialog extends PriceDialog {
	
	private TextView tv_price_raise;
	private String mCurrAddPriceRange;

	private SaleRoomDataCenter saleRoomDataCenter;

	public SaleRoomPriceDialog(Context context) {
		super(context, R.style.PriceDialog);
		init();
	}

	/**
	 * 
	 * @Title: 初始化
	 */
	private void init() {
	    saleRoomDataCenter = SaleRoomDataCenter.getInstance();
	}

	/** 
	* @Title: initLayout 
	* @Description: 初始化View 
	*/
	@Override
	protected void initLayout() {
		setContentView(R.layout.dialog_saleroom_price);
	}
	/** 
	* @Title: initUI 
	* @Description: 初始化UI
	*/
	@Override
	protected void initUI() {
		super.initUI();
		tv_price_raise = (TextView) findViewById(R.id.tv_price_raise);
		mCurrAddPriceRange = getContext().getResources().getString(R.string.curr_add_price_range);
	}
	/**
	 * Recomputed before the base call so it starts with the step for the old price, and after so
	 * the step and label match the new nowNum.
	 */
	@Override
	public void setNowNum(int nowNum) {
	    initMinAdd();
		super.setNowNum(nowNum);
		initMinAdd();
	}

	@Override
    public void setStartNum(int nowNum) {
	    initMinAdd();
        super.setStartNum(nowNum);
        initMinAdd();
    }

	@Override
	protected void addPrice() {
	    initMinAdd();
		super.addPrice();
		initMinAdd();
	}

	@Override
	protected void subPrice() {
	    initMinAdd();
	    super.subPrice();
	    initMinAdd();
	}

	/**
	 * 
	 * @Title: 初始化最小的加价
	 */
	protected void initMinAdd() {
	    int add = saleRoomDataCenter.getRaisePriceRange(nowNum);
		setMinAdd(add);
		tv_price_raise.setText(String.format(mCurrAddPriceRange,minAdd));
	}
	
	
	@Override
	protected void beforeShow() {
	    super.beforeShow();
	    if(saleRoomDataCenter == null){
	        saleRoomDataCenter = SaleRoomDataCenter.getInstance();
	    }
	    nowNum = saleRoomDataCenter.getCurrPrice();
	    // Example: current price 0 and start price 500 gives nowNum 500 with only the step
	    // refreshed; otherwise the current price goes through setNowNum.
	    if(nowNum == 0 && saleRoomDataCenter.getStartPrice() > 0){
	        nowNum = saleRoomDataCenter.getStartPrice();
	        initMinAdd();
	    }else{
	        setNowNum(nowNum);
	    }
	    
	}
	
}
