/*
 * Shows the details of one bill and, for admins, lets a pending bill be approved or rejected.
 * `initData` hands the bill id and the manager flag to the presenter, which loads the bill and
 * delivers it to `initWithData`. That method clears the content column and rebuilds it one text
 * line at a time, choosing the lines by bill type. The two buttons each ask for confirmation
 * before calling `audit` with 1 for approve or 0 for reject. `hideBottomBtn` and `toBatchBill` are
 * the presenter's ways to hide those buttons and to open the itemised payment list.
 */
package com.renlavan.billmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.billmodule.R;
import com.renlavan.billmodule.iview.BillDetailView;
import com.renlavan.billmodule.presenter.BillDetailPresenter;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.activity.PresenterActivity;
import com.renlavan.twbase.bean.BillDetailVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserAuthUtil;

public class BillDetailActivity extends PresenterActivity<BillDetailPresenter> implements
		BillDetailView, View.OnClickListener {

	private static final String TAG = "BillDetailActivity";

	private Button bt_left;
	private Button bt_right;
	private TextView tv_price;
	private LinearLayout ll_content;
	private LinearLayout ll_btn;
	/**
	 * Set by `initWithData` and read later by the click handler on the order-number line, so that
	 * line only leads to an order once a bill has loaded.
	 */
	private String orderNum;
	private boolean isManage;
	private TextView mTvViewDetail;

	/**
	 * The extra keys "BILLID" and "ISMANAGE" must match the ones read back in `initData`.
	 */
	public static void toThisActivity(Context context,String billId,boolean isManager){
		Intent intent = new Intent();
		intent.setClass(context, BillDetailActivity.class);
		intent.putExtra("BILLID", billId);
		intent.putExtra("ISMANAGE", isManager);
		context.startActivity(intent);
	}

	@Override
	public BillDetailPresenter createPresenter() {
		return new BillDetailPresenter();
	}

	@Override
	protected void initData() {
		String billId = getIntent().getStringExtra("BILLID");
		isManage = getIntent().getBooleanExtra("ISMANAGE", false);
		// The manager flag is handed over before the load starts, so the presenter already has it
		// when the request is made.
		mPresenter.setManage(isManage);
		mPresenter.loadBillDetail(billId);
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_billdetail);
	}

	@Override
	protected void initUI() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_price = (TextView) findViewById(R.id.tv_price);
		ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
		bt_left = (Button) findViewById(R.id.bt_left);
		bt_right = (Button) findViewById(R.id.bt_right);
		mTvViewDetail = (TextView) findViewById(R.id.tv_view_detail);

		bt_left.setOnClickListener(this);
		bt_right.setOnClickListener(this);
	}

	/**
	 * Each call appends a new TextView to `ll_content` with a 10dp top margin. A line whose text
	 * starts with the order-number label becomes clickable and opens the order detail, passing 1
	 * in manager mode and 0 otherwise.
	 */
	private void addTextView(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_param.topMargin = DisplayUtils.dip2px(this, 10);
		textView.setTextColor(getResources().getColor(R.color.gray_level_1));
		ll_content.addView(textView, ll_param);
		if(text.startsWith("订单编号")){
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentManager.toOrderDetailActivity(BillDetailActivity.this, orderNum, isManage?1:0);
				}
			});
		}
	}

	@Override
	public void initWithData(BillDetailVO billDetailVO) {
		// A null response or a response without a bill leaves the screen exactly as it was.
		if(billDetailVO==null||billDetailVO.getBill() == null){
			return;
		}
		orderNum = billDetailVO.getBill().getOrderNumber();
		tv_price.setText(billDetailVO.getBill().getShowMoney());
		// Old lines are removed first, so loading the bill a second time does not duplicate them.
		ll_content.removeAllViews();
		createTextViewWithType(billDetailVO);
	}

	/**
	 * Lines are added in a fixed order: status, then the nickname (admins only), then the name,
	 * then the type-specific lines, then the deal number and the creation time, and last the check
	 * time.
	 */
	private void createTextViewWithType(BillDetailVO billDetailVO) {
		addStatusText(billDetailVO.getBill().getStatus());
		if(UserAuthUtil.isAdmin()){
			addNickText(billDetailVO.getBill().getUserNick());
		}
		addNameText(billDetailVO.getBill().getName());
		switch (billDetailVO.getBill().getType()) {
		case 1:
			addRechargeTypeText(billDetailVO.getBill().getPayMethod());
			break;
		case 2:
			addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			addGetMoneyAccountText(billDetailVO.getAccount().getAccount());
			addRealNameText(billDetailVO.getAccount().getRealName());
			// The audit buttons appear only for admins when the status is between 1 and 9, the
			// same range that `addStatusText` labels as pending. For example, status 5 shows as
			// pending and shows the buttons.
			if(billDetailVO.getBill().getStatus()>0&&billDetailVO.getBill().getStatus()<10&&UserAuthUtil.isAdmin()){
				ll_btn.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			if(billDetailVO.getBill().getSubType()==1){
				addPayTypeText(billDetailVO.getBill().getPayMethod());
			}else{
				addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
				if(billDetailVO.getBill().getStatus()>0&&billDetailVO.getBill().getStatus()<10&&UserAuthUtil.isAdmin()){
					ll_btn.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 4:
			addPayTypeText(billDetailVO.getBill().getPayMethod());
			// The view-detail link gets its click listener only here, so the `tv_view_detail`
			// branch in `onClick` can fire only for type 4 batch-paid bills seen by an admin whose
			// subtype is not 10. Other type 4 bills hide the link and show a clickable
			// order-number line instead.
			if(StringUtils.equals("分批支付", billDetailVO.getBill().getPlatform())) {
				if(UserAuthUtil.isAdmin() && billDetailVO.getBill().getSubType() != 10) {
					mTvViewDetail.setVisibility(View.VISIBLE);
					mTvViewDetail.setOnClickListener(this);
				}
			} else {
				mTvViewDetail.setVisibility(View.GONE);
				addTextView("订单编号："+billDetailVO.getBill().getOrderNumber());
			}
			break;
		case 5:
			// Types 5 and 6 read their amounts from `getExtParam()` and not from the bill.
			addOrinalPriceText(billDetailVO.getExtParam().getShouldPrice());
			addServicePriceText(billDetailVO.getExtParam().getDeductPrice());
			addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			addTextView("订单编号："+billDetailVO.getBill().getOrderNumber());
			break;
		case 6:
			addTextView("本  金：¥"+billDetailVO.getExtParam().getMoney());
			// Subtype 1 shows expected earnings with the pay method; every other subtype shows
			// actual earnings with the receiving method.
			if(billDetailVO.getBill().getSubType()==1){
				addTextView("预期收益：¥"+billDetailVO.getExtParam().getEarningMoney());
				addPayTypeText(billDetailVO.getBill().getPayMethod());
			}else{
				addTextView("收  益：¥"+billDetailVO.getExtParam().getEarningMoney());
				addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			}
			break;
		case 7: 
			addPayTypeText(billDetailVO.getBill().getPayMethod());
			addTextView("订单编号："+billDetailVO.getBill().getOrderNumber());
			break;	
		case 8: 
			addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			addTextView("订单编号："+billDetailVO.getBill().getOrderNumber());
			break;		
		case 9: 
			if(billDetailVO.getBill().getSubType()==1){
				addPayTypeText(billDetailVO.getBill().getPayMethod());
			}else{
				addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			}
			break;
		case 15:
			addRechargeTypeText(billDetailVO.getBill().getPayMethod());
			break;
		case 16:
			addGetMoneyTypeText(billDetailVO.getBill().getPayMethod());
			break;
		default:
			break;
		}
		addDealNumText(billDetailVO.getBill().getDealNum());
		addCreateTimeText(billDetailVO.getBill().getCreatedAt());
		// A check time that is null or 0 is skipped, and even a real one is shown only for type 2
		// bills.
		if(billDetailVO.getBill().getCheckTime()!=null&&billDetailVO.getBill().getCheckTime()!=0){
			switch (billDetailVO.getBill().getType()){
				case 2:
					addCheckTimeText(billDetailVO.getBill().getCheckTime());
					break;
				default:
					break;
			}
		}
	}

	private void addServicePriceText(String servicePrice) {
		addTextView("服务费 ：¥"+servicePrice);
	}

	private void addCouponText(String coupon) {
		addTextView("优惠券："+coupon);
	}

	private void addOrinalPriceText(String orinalPrice) {
		addTextView("标  价：¥"+orinalPrice);
	}

	private void addCheckTimeText(Long checkTime) {
		addTextView("审核时间："+TimeUtils.getDetailTime(checkTime));
	}

	private void addRealNameText(String realName) {
		addTextView("真实姓名："+realName);
	}

	private void addGetMoneyAccountText(String account) {
		addTextView("收款账号："+account);
	}

	private void addCreateTimeText(Long createdAt) {
		addTextView("创建时间："+TimeUtils.getDetailTime(createdAt));
	}
	
	private void addRechargeTypeText(String payMethod) {
		addTextView("充值方式："+payMethod);
	}
	
	private void addDealNumText(String dealNum) {
		addTextView("交易编号："+dealNum);
	}
	
	private void addGetMoneyTypeText(String payMethod) {
		addTextView("收款方式："+payMethod);
	}
	
	private void addPayTypeText(String payMethod) {
		addTextView("支付方式："+payMethod);
	}
	
	private void addNickText(String userNick) {
		addTextView("用户昵称："+userNick);
	}

	private void addNameText(String name) {
		addTextView("交易名称："+name);
	}
	
	/**
	 * Status mapping: negative means closed, 1 to 9 means pending review, and 0 or anything from
	 * 10 up means successful. For example, status 0 falls through to the success text.
	 */
	private void addStatusText(int status) {
		String text ="";
		if(status<0){
			text = "交易关闭";
		}else if(status>0&&status<10){
			text = "待审核";
		}else{
			text = "交易成功";
		}
		addTextView("交易状态："+text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_left) {
			leftClick();
		} else if (id == R.id.bt_right) {
			rightClick();
		} else if (id == R.id.tv_view_detail) {
			mPresenter.onViewDetailClick();
		}
	}
	
	/**
	 * Approving sends `audit(1)` only after the user confirms; cancelling does nothing.
	 */
	private void rightClick(){
		DialogUtils.showConfirmDialog("确定通过审核？", this, new DialogCallBack() {
			
			@Override
			public void okCallback() {
				mPresenter.audit(1);
			}
			
			@Override
			public void cancelCallback() {
				
			}
		});
	}

	/**
	 * Rejecting sends `audit(0)` only after the user confirms; cancelling does nothing.
	 */
	private void leftClick(){
		DialogUtils.showConfirmDialog("确定不通过审核？", this, new DialogCallBack() {
			
			@Override
			public void okCallback() {
				mPresenter.audit(0);
			}
			
			@Override
			public void cancelCallback() {
			
			}
		});
	}

	@Override
	public void hideBottomBtn() {
		ll_btn.setVisibility(View.GONE);
	}

	@Override
	public void toBatchBill(String dealNum, int type) {
		LogUtils.d(TAG, "toBatchBill() called with: dealNum = [" + dealNum + "], type = [" + type + "]");
		BatchBillActivity.start(this, dealNum, type);
	}

}
