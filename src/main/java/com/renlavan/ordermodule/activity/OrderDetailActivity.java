/*
 * Shows the details of one order, chosen by an order number passed in the launch intent, and
 * handles the action buttons on that screen. initData posts the number to the order-detail
 * endpoint, and initOrder fills every section from the parsed UserOrderVO, hiding rows whose data
 * is empty. Button clicks go to onClick, which sends delete, refund, confirm-receipt or return
 * requests or opens other screens. After a successful action the code posts the
 * "OrderActivity_refresh" action id, which this activity registers for in initLayout and handles
 * in onTWSyncCalled by loading the order again.
 */
package com.renlavan.ordermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.ordermodule.OrderPostItemView;
import com.renlavan.ordermodule.OrderUtils;
import com.renlavan.ordermodule.R;
import com.renlavan.ordermodule.dialog.ConfirmDialog;
import com.renlavan.ordermodule.dialog.ConfirmEditDialog;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout's action buttons use this activity as their click listener through
 * OrderUtils.initViewButton, so onClick below receives their clicks.
 */
public class OrderDetailActivity extends ToolbarActivity implements View.OnClickListener{
    private View ll_content ;
    private LinearLayout mLlBaby;
    private static final String TAG = OrderDetailActivity.class.getSimpleName();
    /**
     * Read from the intent extra "identity" with a default of 0. It picks which party's name and
     * icon are shown, which click targets are bound, how the coupon is labelled and whether the
     * return dialog is offered.
     */
    private int identity = 0;
    private String orderNum = "";
    /**
     * Stays null until the first detail request succeeds, and is replaced on every reload. The
     * click handlers and most request-parameter builders read it.
     */
    private UserOrderVO userOrderVO ;
    /**
     * The extra keys "orderNum" and "identity" must match the keys read back in initLayout.
     */
    public static void toThisActivity(Context context,String orderNum,int identity){
        LogUtils.i(TAG, "toThisActivity:" + context + ".orderNum:" + orderNum + ",identity:" +identity );
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("identity", identity);
        context.startActivity(intent);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.order_detail_activity);
        ll_content = findViewById(R.id.ll_content);
        mLlBaby = (LinearLayout) findViewById(R.id.ll_baby);
        // If the launching intent has no "orderNum" extra, getStringExtra returns null and that
        // null replaces the empty default.
        orderNum = getIntent().getStringExtra("orderNum");
        identity = getIntent().getIntExtra("identity", 0);
        LogUtils.d(TAG,"orderNum:"+orderNum+",identity:"+identity);
        // Registers this activity for the shared refresh action, so other screens can make it
        // reload. onDestroy removes the registration.
        twHandler.registerCallback(this, "OrderActivity_refresh");
    }
    @Override
    protected void initUI() {
    }
    @Override
    protected void initData() {
        // Dismissed once the request ends, whether it succeeds or fails.
        getProgressDialog().show();
        // Sends only the order number from getExtraRequestParam. The listener parses the response
        // into a UserOrderVO before onSuccess runs, and onFinal dismisses the progress dialog
        // again so it also closes when the request fails.
        RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/tradeOrderDetail", null, null, getExtraRequestParam(), new AutoParserHttpResponseListener<UserOrderVO>(){
            @Override
            public void onSuccess(UserOrderVO data) {
                getProgressDialog().dismiss();
                initOrder(data);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                getProgressDialog().dismiss();
            }
        });
    }
    @Override
    public void refresh() {
        super.refresh();
        initData();
    }
    /**
     * Stores the order first so that onClick and the parameter builders see the newest data. It
     * then binds the buttons and fills each section in turn, ending with the product list. Every
     * listener set here replaces the one from the previous load, so reloading does not stack
     * handlers.
     */
    private void initOrder(final UserOrderVO userOrderVO){
        this.userOrderVO = userOrderVO;
        initButton(userOrderVO);
        int orderStatus = userOrderVO.getOrderStatus();
        if(identity == 0){
            ((TextView)findViewById(R.id.tv_name)).setText(userOrderVO.getShopName());
            ((ImageView)findViewById(R.id.iv_order_user)).setImageResource(R.drawable.order_shop);
        }else{
            if(userOrderVO.getCustomer()!=null)
                ((TextView)findViewById(R.id.tv_name)).setText(userOrderVO.getCustomer().getNick());
            ((ImageView)findViewById(R.id.iv_order_user)).setImageResource(R.drawable.order_user);
        }
        ((TextView)findViewById(R.id.tv_payPrice)).setText("¥"+userOrderVO.getStringPayPrice());
        ((TextView)findViewById(R.id.tv_state)).setText(OrderUtils.getOrderStatusName(userOrderVO, identity));
        TextView tvStatusDes = (TextView)findViewById(R.id.tv_state_des);
        // Statuses 3 and 4 always show the automatic-receipt note and ignore any reason. For other
        // statuses an empty reason clears the line. A reason under status 13, 15 or 16 gets the
        // return-reason prefix, for example status 15 with reason "x" gives "（退货原因：x）". Any other
        // status, such as 5, gets the cancel-reason prefix.
        if(orderStatus == 3 || orderStatus == 4){
            tvStatusDes.setText("（十天将会自动确认收货）");
        }else if(StringUtils.isEmpty(userOrderVO.getCancleReason())){
            tvStatusDes.setText("");
        }else{
            if(orderStatus == 13 || orderStatus == 15 || orderStatus == 16){
                tvStatusDes.setText("（退货原因："+userOrderVO.getCancleReason()+"）");
            }else {
                tvStatusDes.setText("（取消原因："+userOrderVO.getCancleReason()+"）");
            }
        }
        // The logistics row and its divider are shown or hidden together, based on whether the
        // order has express info.
        if(StringUtils.isEmpty(userOrderVO.getExpressInfo())){
            findViewById(R.id.rl_logistics).setVisibility(View.GONE);
            findViewById(R.id.logistics_line).setVisibility(View.GONE);
        }else{
            findViewById(R.id.logistics_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_logistics).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_logistics_num)).setText(userOrderVO.getExpressInfo());
            // The carrier label is only overwritten when a carrier name is present; otherwise the
            // label keeps its previous text.
            if(!StringUtils.isEmpty(userOrderVO.getExpressName())){
                ((TextView)findViewById(R.id.tv_logistics)).setText(userOrderVO.getExpressName()+"：");
            }
        }

        // The final parameter userOrderVO is captured here, so a tap opens logistics for the order
        // from the load that bound this listener.
        findViewById(R.id.rl_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderUtils.toLogisticsDetail(OrderDetailActivity.this, userOrderVO);
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the android.text.ClipboardManager API. It copies whatever tv_logistics_num
                // currently shows, not the field on the order.
                ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                TextView textView = (TextView)OrderDetailActivity.this.findViewById(R.id.tv_logistics_num);
                clip.setText(textView.getText());
                ToastUtil.showToast("复制成功");
            }
        });

        findViewById(R.id.tv_copy_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(userOrderVO.getOrderNum());
                ToastUtil.showToast("复制成功");
            }
        });

        // The three address lines each check for a null address first, because the order may have
        // no address object at all.
        if(userOrderVO.getAddress() == null || StringUtils.isEmpty(userOrderVO.getAddress().getConsignee())){
            findViewById(R.id.tv_receiver).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.tv_receiver)).setText("收货人："+userOrderVO.getAddress().getConsignee());
        }
        TextView tvContact = (TextView)findViewById(R.id.tv_contact) ;
        if(userOrderVO.getAddress() == null || StringUtils.isEmpty(userOrderVO.getAddress().getTelephone())){
            tvContact.setVisibility(View.GONE);
        }else{
            tvContact.setText("联系方式："+userOrderVO.getAddress().getTelephone());
        }

        if(userOrderVO.getAddress()== null || StringUtils.isEmpty(userOrderVO.getAddress().getFullAddress())){
            findViewById(R.id.ll_address).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.tv_address)).setText(userOrderVO.getAddress().getFullAddress());
        }
        if(StringUtils.isEmpty(userOrderVO.getNote())){
            findViewById(R.id.ll_words).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_words).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.tv_words)).setText(userOrderVO.getNote());
        }

        ((TextView)findViewById(R.id.tv_order_num)).setText("订单编号："+userOrderVO.getOrderNum());
        // The deal number goes into the tv_trade_time view, which is shown only when a deal number
        // exists.
        if(StringUtils.isEmpty(userOrderVO.getDealNum())){
            findViewById(R.id.tv_trade_time).setVisibility(View.GONE);
        }else{
            findViewById(R.id.tv_trade_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_trade_time)).setText("交易编号："+userOrderVO.getDealNum());
        }

        // With identity 0, tapping the name row opens the shop by the seller's id, or by
        // postUserId when there is no seller id. If neither is present, the tap does nothing. For
        // any other identity, the row opens the customer's profile, and the listener is bound only
        // when a customer exists.
        if(identity == 0){
            findViewById(R.id.ll_shopname).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(userOrderVO.getSeller() != null && !StringUtils.isEmpty(userOrderVO.getSeller().getId())){
                        IntentManager.toShopActivity(OrderDetailActivity.this,userOrderVO.getSeller().getId());
                    }else if(!StringUtils.isEmpty(userOrderVO.getPostUserId())){
                        IntentManager.toShopActivity(OrderDetailActivity.this,userOrderVO.getPostUserId());
                    }
                }
            });
        }else{
            if(userOrderVO.getCustomer() != null){
                findViewById(R.id.ll_shopname).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.toOtherUserActivity(OrderDetailActivity.this,userOrderVO.getCustomer().getId());
                    }
                });
            }
        }
        ((TextView)findViewById(R.id.tv_createtime)).setText("创建时间："+ TimeUtils.getDetailTime(userOrderVO.getCreatedAt()));

        // Each timestamp row is shown only when its value is non-null and greater than 0, so 0
        // counts as "not happened" and the row is hidden.
        if(userOrderVO.getPayTime()!=null && userOrderVO.getPayTime()>0){
            findViewById(R.id.tv_pay_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_pay_time)).setText("付款时间："+ TimeUtils.getDetailTime(userOrderVO.getPayTime()));
        }else{
            findViewById(R.id.tv_pay_time).setVisibility(View.GONE);
        }
        if(userOrderVO.getDeliverTime()!=null && userOrderVO.getDeliverTime()>0){
            findViewById(R.id.tv_send_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_send_time)).setText("发货时间："+ TimeUtils.getDetailTime(userOrderVO.getDeliverTime()));
        }else{
            findViewById(R.id.tv_send_time).setVisibility(View.GONE);
        }
        if( userOrderVO.getDealTime()!=null && userOrderVO.getDealTime()>0){
            findViewById(R.id.tv_close_time).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_close_time)).setText("成交时间："+ TimeUtils.getDetailTime(userOrderVO.getDealTime()));
        }else{
            findViewById(R.id.tv_close_time).setVisibility(View.GONE);
        }

        // Visibility depends only on status: shown for 10 and above except 13, 15 and 16. So
        // status 12 shows the row, while 13 or 9 hide it.
        if(orderStatus >= 10 &&  orderStatus!=13 && orderStatus!=15 && orderStatus!=16)
            findViewById(R.id.tv_fail_time).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.tv_fail_time).setVisibility(View.GONE);

        // The text is set only when a positive fail time exists. A visible row with no fail time
        // keeps the text it already has.
        if(userOrderVO.getFailTime()!=null && userOrderVO.getFailTime()>0){
            ((TextView)findViewById(R.id.tv_fail_time)).setText("失效时间："+ TimeUtils.getDetailTime(userOrderVO.getFailTime()));
        }

        // The coupon row needs both a nonzero use flag and a nonzero coupon price. For identity 0
        // only the amount is shown; other identities also see the coupon type in parentheses.
        if(userOrderVO.getIsUseDiscountCoupon() == 0 || (userOrderVO.getDiscountCouponPrice() == 0)){
            findViewById(R.id.rl_coupon).setVisibility(View.GONE);
        }else{
            findViewById(R.id.rl_coupon).setVisibility(View.VISIBLE);
            if(identity == 0){
                ((TextView)findViewById(R.id.tv_discount_price)).setText("-¥"+userOrderVO.getDiscountCouponPrice());
            }else{
                ((TextView)findViewById(R.id.tv_discount_price)).setText("-¥"+userOrderVO.getDiscountCouponPrice()+"("+userOrderVO.getCouponType()+")");
            }
        }
        // A null or zero official discount hides the row. Otherwise the stored value is divided by
        // 100 before it is shown.
        if(userOrderVO.getOfficialPrivilegePrice()==null || userOrderVO.getOfficialPrivilegePrice()==0){
            findViewById(R.id.rl_official_coupon).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rl_official_coupon).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_official_discount_price)).setText("-¥"+userOrderVO.getOfficialPrivilegePrice()/100);
        }
        // The payment reminder appears only for status 1 with identity 0. Order type 1 gets the
        // three-day wording and every other type gets the ten-minute wording.
        if(userOrderVO.getOrderStatus() == 1 && identity == 0 ){
            findViewById(R.id.tv_pay_alert).setVisibility(View.VISIBLE);
            if(userOrderVO.getType() == 1){
                ((TextView)findViewById(R.id.tv_pay_alert)).setText("请在三天内支付，逾期订单将失效");
            }else{
                ((TextView)findViewById(R.id.tv_pay_alert)).setText("请在10分钟内支付，逾期订单将失效");
            }
        }else{
            findViewById(R.id.tv_pay_alert).setVisibility(View.GONE);
        }
        initLLBaby(userOrderVO);
    }
    private void initLLBaby(final UserOrderVO userOrderVO) {
        LogUtils.d(this.getClass().getSimpleName(), "initLLBaby() called with: userOrderVO = ["
                + userOrderVO + "]");
        // Clears the rows from the previous load so a refresh does not append duplicate product
        // rows.
        mLlBaby.removeAllViews();
        if (userOrderVO != null && userOrderVO.getPostList() != null) {
            for (final OrderPost orderPost : userOrderVO.getPostList()) {
                // Null entries in the post list are skipped instead of producing empty rows.
                if(orderPost != null){
                    OrderPostItemView orderPostItemView = new OrderPostItemView(this);
                    orderPostItemView.initData(orderPost
                            , userOrderVO.getOrderStatus());
                    orderPostItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row captures its own OrderPost, so a tap opens that product's
                            // post id.
                            IntentManager.toPostDetailActivity(OrderDetailActivity.this, orderPost.getPostId());
                        }
                    });
                    mLlBaby.addView(orderPostItemView);
                }
            }
        }
    }

    private void initButton(UserOrderVO userOrderVO) {
        OrderUtils.initViewButton(ll_content,userOrderVO,identity,this);
    }
    /**
     * Uses the intent's order number, not userOrderVO, because it is needed before any order has
     * loaded.
     */
    public HashMap<String, Object> getExtraRequestParam(){
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum",orderNum);
        return param;
    }
    @Override
    public void onClick(final View v) {
        // OrderUtils.OrderClick sees every click first. The branches below then add this screen's
        // own handling by view id.
        OrderUtils.OrderClick(v, userOrderVO);
        int id = v.getId();
        // The delete request is sent only from the dialog's confirm button. On success the dialog
        // closes, the shared refresh is posted and this screen finishes, since the order no longer
        // exists.
        if (id == R.id.tv_delete) {
            final ConfirmDialog delete_order = new ConfirmDialog(OrderDetailActivity.this, "删除后将无法恢复，确定删除？");
            delete_order.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/deleteOrder", null, null, getDeleteOrderParams(), new DefaultHttpResponseHandler(){
                        @Override
                        public void onSuccess(String data) {
                            twHandler.postCallback("OrderActivity_refresh");
                            ToastUtil.showToast("删除成功");
                            delete_order.dismiss();
                            finish();
                        }
                    });
                }
            }).show();
        } else if (id == R.id.tv_refund_goods) {//退货
            // Only identity 2 gets the refund-amount dialog. For other identities this button does
            // nothing in this branch.
            if(identity == 2){
                final ConfirmEditDialog refund_goods = new ConfirmEditDialog(OrderDetailActivity.this, "请输入退款金额");
                refund_goods.show() ;
                refund_goods.setRightListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog passes the entered amount as the confirm view's tag. A null
                        // or empty tag shows a prompt and sends no request.
                        if(StringUtils.isEmpty((String)v.getTag()))
                        {
                            ToastUtil.showToast("请输入退款金额");
                        }else{
                            // The amount is sent as the raw string from the dialog, without
                            // parsing or range checks.
                            RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "manage/order/cancelOrder", null, null, getrefundGoodsParams(((String) v.getTag())), new DefaultHttpResponseHandler(){
                                @Override
                                public void onSuccess(String data) {
                                    ToastUtil.showToast("退货成功");
                                    refund_goods.dismiss();
                                    twHandler.postCallback("OrderActivity_refresh");
                                }
                            });
                        }
                    }
                });
            }
        } else if (id == R.id.tv_contact_server) {//联系卖家
            // Chats with the seller when the order has one, and otherwise with the post's owner
            // using the post's nick and avatar.
            if(userOrderVO.getSeller()==null)
                RongCloudUtils.toChat(OrderDetailActivity.this, userOrderVO.getPostUserId(), userOrderVO.getPostNick(), userOrderVO.getPostAvatarUrl());
            else
                RongCloudUtils.toChat(OrderDetailActivity.this, userOrderVO.getSeller().getId(), userOrderVO.getSeller().getNick(), userOrderVO.getSeller().getAvatarUrl());
            // After the chat opens, a custom message is sent that carries the order converted to a
            // post.
            RongCloudUtils.sendCustomMessage(userOrderVO.convertToPostVO(), null);
        } else if (id == R.id.tv_send) {//发货
            SendGoodsActivity.toThisActivity(OrderDetailActivity.this, orderNum);
        } else if (id == R.id.tv_refund) {//退款或取消
            // These are two separate if statements, not else-if. Since a status has one value, at
            // most one of them runs on a tap.
            if (userOrderVO.getOrderStatus() == 15) {//退款
                getProgressDialog().show();
                RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "manage/order/refund", null, null, getmanageRefundParams(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        getProgressDialog().dismiss();
                        TWHandler.getInstance().postCallback("OrderActivity_refresh");
                        // Defaults to "0" so the success screen still opens if the response is not
                        // JSON or has no "refund" field.
                        String price = "0";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            price = jsonObject.getString("refund");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        IntentManager.toPaySuccessActivity(OrderDetailActivity.this, 2, price, null);
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                        getProgressDialog().dismiss();
                    }
                });
            }
            if (userOrderVO.getOrderStatus() == 16) {//退货
                // The refund is converted to hundredths and rounded, not truncated. For example,
                // 12.34 * 100 is 1233.9999999999998 in floating point, which rounds to 1234
                // instead of dropping to 1233.
                IntentManager.toCashierActivity(OrderDetailActivity.this, 6, (int) Math.round(userOrderVO.getRefundMoney() * 100), userOrderVO.getOrderNum(), userOrderVO.getPostTitle() + "退款");
            }
        } else if (id == R.id.tv_confirm) {//确认收货
            // The dialog is shown before its confirm listener is attached. This works because the
            // listener is only needed when the user taps.
            final ConfirmDialog confirmDoodsDialog = new ConfirmDialog(OrderDetailActivity.this, "确定确认收货吗");
            confirmDoodsDialog.show();
            confirmDoodsDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/order/confirmReceipt", null, null, getConfirmGoodsParams(), new DefaultHttpResponseHandler(){
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showToast("确认收货成功");
                            confirmDoodsDialog.dismiss();
                            twHandler.postCallback("OrderActivity_refresh");
                        }
                    });
                }
            });
        } else if (id == R.id.tv_user_refund) {//申请退货
            // On a true result the tapped button is hidden right away, and then the order reloads
            // to show the new state.
            OrderUtils.userRefund(OrderDetailActivity.this, userOrderVO.getOrderNum(), new MethodCallBack<Boolean>() {
                @Override
                public void callback(Boolean object) {
                    if(object!=null && object){
                        v.setVisibility(View.GONE);
                        refresh();
                    }
                }
            });
        } else if (id == R.id.tv_no_refund_goods) {//拒绝退货
            // Uses the intent's orderNum, while most other actions read the order number from the
            // loaded userOrderVO.
            OrderUtils.adminNotRefundGoods(OrderDetailActivity.this, orderNum, new MethodCallBack<Boolean>() {
                @Override
                public void callback(Boolean object) {
                    if (object != null && object) {
                        refresh();
                    }
                }
            });
        }
    }

    //卖家发货
    private HashMap<String, Object> getDeliverGoodsParams(String number) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum", userOrderVO.getOrderNum());
        param.put("expressInfo", number);
        return param;
    }

    //卖家退货
    private HashMap<String, Object> getrefundGoodsParams(String refund) {
        // The refund amount is placed in the map as the dialog's string, unchanged.
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum", userOrderVO.getOrderNum());
        param.put("refundMoney", refund);
        return param;
    }

    /**
     * Like the other builders that read userOrderVO, this needs an order to have loaded first.
     */
    private HashMap<String, Object> getDeleteOrderParams() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum", userOrderVO.getOrderNum());
        return param;
    }

    public HashMap<String, Object> getConfirmGoodsParams() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum",userOrderVO.getOrderNum());
        return param;
    }

    /**
     * Used by the status-15 refund request. Its only parameter is the order number.
     */
    public HashMap<String,Object> getmanageRefundParams(){
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("orderNum",userOrderVO.getOrderNum());
        return param;
    }

    @Override
    public void onTWSyncCalled(String actionID, Bundle bundle) {
        super.onTWSyncCalled(actionID, bundle);
        // Any other action ids are left to the superclass. This id reloads the order through
        // refresh.
        if("OrderActivity_refresh".equals(actionID)){
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initLayout before the activity is destroyed.
        twHandler.unRegisterCallback(this, "OrderActivity_refresh");
        super.onDestroy();
    }

}
