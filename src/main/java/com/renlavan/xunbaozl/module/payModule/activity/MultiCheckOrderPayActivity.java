/*
 * Shows a confirm-order screen, fetches its data from the server, lets the user swap coupons and
 * the address through result screens, then places the order and opens the cashier. It can start
 * either from an existing order number or from a JSON payload taken from the cart or the intent.
 * The loaded CheckOrderInfoVO is the one copy that the list, the bottom bar's total and the placed
 * order all read. okClick stops until that copy is loaded and has an address.
 */
package com.renlavan.xunbaozl.module.payModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.order.CheckOrderInfoVO;
import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;
import com.renlavan.xunbaozl.module.payModule.recyclerview.CheckOrderRecyclerView;
import com.renlavan.xunbaozl.module.payModule.ui.MultiOrderPayBottomBar;

import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiCheckOrderPayActivity extends ToolbarActivity implements MultiOrderPayBottomBar.OnOkClickListener {
    private CheckOrderRecyclerView rv_checkorder;
    private MultiOrderPayBottomBar payBottomBar;
    private CheckOrderInfoVO checkOrderInfoVO;// 缓存一份用于页面和传给服务器
    /**
     * Set only from the "ORDERNUM" extra in loadOrderInfo, so it stays null on the JSON path, and
     * that null is passed to placeOrderNew.
     */
    private String orderNum;

    /**
     * Opens the screen for an order that already exists; loadOrderInfo then fetches that order by
     * its number.
     */
    public static void toThisActivity(Context context, String orderNum) {
        Intent intent = new Intent(context, MultiCheckOrderPayActivity.class);
        intent.putExtra("ORDERNUM", orderNum);
        context.startActivity(intent);
    }

    /**
     * Passed on to the cashier; loadOrderInfo sets it to 12 for cart launches and 4 for other JSON
     * launches, and leaves the default 4 on the order-number path.
     */
    private int fundType = 4;

    /**
     * @param jsonValue          购物车为空
     */
    public static void toThisActivity(Context context, boolean isFromShoppingCart, String jsonValue) {
        // The JSON extra is added only when non-empty; when isFromShoppingCart is true,
        // loadOrderInfo ignores it and reads CartHelper.getConfirmJson() instead.
        Intent intent = new Intent(context, MultiCheckOrderPayActivity.class);
        intent.putExtra("isFromShoppingCart", isFromShoppingCart);
        if (!StringUtils.isEmpty(jsonValue)) {
            intent.putExtra("jsonValue", jsonValue);
        }
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_multicheckorderpay);
    }

    @Override
    public void initUI() {
        rv_checkorder = (CheckOrderRecyclerView) findViewById(R.id.rv_checkorder);
        payBottomBar = (MultiOrderPayBottomBar) findViewById(R.id.payBottomBar);
        // Clicks on the bar's OK button arrive in okClick.
        payBottomBar.setOnOkClickListener(this);
    }

    @Override
    public void initData() {
        loadOrderInfo();
    }

    /**
     * Picks the request by whether the ORDERNUM extra is non-empty. Both branches deliver on the
     * main thread to initWithData. A failure only logs and shows a toast, so checkOrderInfoVO
     * stays null and okClick later refuses.
     */
    public void loadOrderInfo() {
        orderNum = getIntent().getStringExtra("ORDERNUM");
        if (!StringUtils.isEmpty(orderNum)) {
            //查看待支付的订单数据
            RetrofitHelper.getApi().loadConfirmOrderInfoNew(orderNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CheckOrderInfoVO>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("MultiCheckOrderPay", "loadOrderInfo() error. e", e);
                            ToastUtil.showToast("订单信息加载失败");
                        }

                        @Override
                        public void onNext(CheckOrderInfoVO checkOrderInfoVO) {
                            initWithData(checkOrderInfoVO);
                        }
                    });
        } else {
            boolean isFromShoppingCart = getIntent().getBooleanExtra("isFromShoppingCart", false);
            // For example, a cart launch gives fundType 12 and sends mode 1 to the server, and a
            // direct launch gives 4 and mode 0.
            fundType=isFromShoppingCart ? 12 : 4;
            String jsonValue;
            if(isFromShoppingCart){
                jsonValue = CartHelper.getConfirmJson();
            }else{
                jsonValue = getIntent().getStringExtra("jsonValue");
            }
            RetrofitHelper.getApi().loadConfirmOrderInfoNew(jsonValue,isFromShoppingCart ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CheckOrderInfoVO>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.e("MultiCheckOrderPay", "loadOrderInfo() error. e", e);
                            ToastUtil.showToast("订单信息加载失败");
                        }

                        @Override
                        public void onNext(CheckOrderInfoVO checkOrderInfoVO) {
                            initWithData(checkOrderInfoVO);
                        }
                    });
        }

    }

    private void initWithData(CheckOrderInfoVO checkOrderInfoVO) {
        // A null response is ignored, so any data already shown stays in place.
        if (checkOrderInfoVO != null) {
            this.checkOrderInfoVO = checkOrderInfoVO;
            rv_checkorder.initData(checkOrderInfoVO);
            payBottomBar.setTotalPrice(OrderHelper.getTotalPrice(checkOrderInfoVO));
        }
    }

    @Override
    public void okClick(final View view) {
        // The note field hands its text to the order when it loses focus; the button takes none.
        getWindow().getDecorView().clearFocus();
        // Each early return puts the button back to clickable with the main color, the same state
        // the request's completion and error handlers restore.
        if (checkOrderInfoVO == null) {
            ToastUtil.showToast("订单信息加载失败");
            view.setClickable(true);
            view.setBackgroundResource(R.color.main_color);
            return;
        }
        if (checkOrderInfoVO.getAddress() == null) {
            ToastUtil.showToast("请填写收货地址哦");
            view.setClickable(true);
            view.setBackgroundResource(R.color.main_color);
            return;
        }
        // Sends the cached order, serialized with the user's coupon and address choices, along
        // with orderNum, which is null unless the screen was opened by order number.
        RetrofitHelper.getApi().placeOrderNew(OrderHelper.getConfirmOrderJsonValue(checkOrderInfoVO),orderNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        view.setClickable(true);
                        view.setBackgroundResource(R.color.main_color);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setClickable(true);
                        view.setBackgroundResource(R.color.main_color);
                    }

                    @Override
                    public void onNext(String json) {
                        // forwardToCashier runs here, before onCompleted makes the button
                        // clickable again.
                        forwardToCashier(json);
                    }
                });
    }

    /**
     * The "orderNum" key is required: if it is missing, getString throws, the catch only logs it,
     * and the cashier never opens. "orderTitle" is optional and, when present, replaces the cached
     * temporary title.
     */
    private void forwardToCashier(String json) {
        LogUtils.i("PayBottomClick", "forwardToCashier() called with: json = [" + json + "]");
        try {
            JSONObject jsonpObject = new JSONObject(json);
            String orderNum = jsonpObject.getString("orderNum");
            String orderTitle = checkOrderInfoVO.getTempOrderTitle();
            if (jsonpObject.has("orderTitle")){
                orderTitle = jsonpObject.getString("orderTitle");
            }
            // The cashier takes an int amount in cents. A product such as 1998.9999… rounds to
            // 1999, where a plain int cast would give 1998.
            double realPayPrice = OrderHelper.getTotalPrice(checkOrderInfoVO);
            //收银台页面
            CashierActivity.toThisActivity(this, orderNum,orderTitle, fundType, (int) Math.round(realPayPrice * 100), "5");

        } catch (Exception e) {
            LogUtils.e("PayBottomClick", "forwardToCashier() error. e",e);
        }
    }

    /**
     * Request code 0 returns a coupon and 1 returns an address; cancelled results and other codes
     * are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    setCoupon(data);
                    break;
                }
                case 1: {
                    setAddressInfo(data);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    private void setCoupon(Intent data) {
        if (data != null) {
            UserDiscountCoupon userDiscountCoupon = (UserDiscountCoupon) data.getSerializableExtra("COUPON");
            // This is the tapped list position. Position 0 is the address row, so coupon index is
            // position minus 1; for example, position 3 replaces coupon index 2.
            int position = data.getIntExtra("position", 0);
            if (position > 0) { // 0是地址item
                // 将处理好的优惠券Model放入VO
                OrderHelper.replaceUserDiscountCoupon(checkOrderInfoVO, userDiscountCoupon, position - 1);
            }
            // Even at position 0, where the order is left unchanged, row 0 is refreshed and the
            // total is recomputed.
            rv_checkorder.getAdapter().notifyItemChanged(position);
            payBottomBar.setTotalPrice(OrderHelper.getTotalPrice(checkOrderInfoVO));
        }
    }

    private void setAddressInfo(Intent data) {
        // Requires a non-null data intent and a loaded checkOrderInfoVO, since neither is checked
        // here.
        UserAddressInfo userAddressInfo = (UserAddressInfo) data.getSerializableExtra("ADDRESSINFO");
        checkOrderInfoVO.setAddress(userAddressInfo);
        rv_checkorder.getAdapter().notifyItemChanged(0);//修改地址item
    }

}
