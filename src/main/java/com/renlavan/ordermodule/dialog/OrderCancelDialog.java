/*
 * Asks for a reason to cancel one order and sends the cancel request. A picker offers four fixed
 * reasons and keeps the last settled one in reason; the sure button posts it with the order number
 * to user/order/cancelOrder. On success it closes the host when that is an OrderDetailActivity,
 * posts OrderActivity_refresh, shows a toast and dismisses. The panel slides up from below when
 * the dialog is built.
 */
package com.renlavan.ordermodule.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.ordermodule.R;
import com.renlavan.ordermodule.activity.OrderDetailActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.BaseDialog;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.ui.ScrollerNumberPicker;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderCancelDialog extends BaseDialog {
    private String orderNum;
    /**
     * Starts equal to the first picker entry, matching setDefault(0), so submitting without
     * scrolling sends that reason.
     */
    private String reason = "不想要了";
    private ScrollerNumberPicker provincePicker;
    private Context context;

    public OrderCancelDialog(Context context,String orderNum) {
        super(context, R.style.PreviewDialog);
        this.orderNum = orderNum;
        this.context = context;
        init();
    }
    private void init(){
        setContentView(R.layout.order_cancel_dialog);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                OrderCancelDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RenlaVanApi.requestListViewData(UrlConstant.BASEURL + "user/order/cancelOrder", null,null, 
                        getExtraRequestParam(), new DefaultHttpResponseHandler() {
                            
                            // The dialog is dismissed only here; every other outcome is left to
                            // DefaultHttpResponseHandler.
                            @Override
                            public void onSuccess(String data) {
                                if(context instanceof OrderDetailActivity){
                                    ((OrderDetailActivity)context).finish();
                                }
                                TWHandler.getInstance().postCallback("OrderActivity_refresh");
                                ToastUtil.showToast("订单取消成功");
                                OrderCancelDialog.this.dismiss();
                            }
                        });
            }
        });
        ArrayList<String> provinces = new ArrayList<String>();
        provinces.add("不想要了");
        provinces.add("卖家缺货");
        provinces.add("无理由");
        provinces.add("其他");
        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        provincePicker.setData(provinces);
        provincePicker.setDefault(0);
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            
            @Override
            public void selecting(int id, String text) {
            }

            // Updates reason only when scrolling settles; values passed to selecting are ignored.
            @Override
            public void endSelect(int id, String text) {
                reason = text;
            }
        });
        // The panel starts 185 dp below its place, converted to pixels (e.g. about 555 px at
        // density 3), and slides up to it over 300 ms.
        int height = DisplayUtils.dip2px(getContext(), (float)185);
        TranslateAnimation myAnimation_Translate =new TranslateAnimation(0.0f, 0.0f, height, 0.0f) ;
        myAnimation_Translate.setDuration(300);
        findViewById(R.id.ll_main).startAnimation(myAnimation_Translate); 
    }
    
    /**
     * Built at click time, so the most recently settled reason is the one sent.
     */
    private HashMap<String,Object> getExtraRequestParam(){
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("cancleReason", reason);
        paramMap.put("orderNum", orderNum);
        return paramMap;
    }
}
