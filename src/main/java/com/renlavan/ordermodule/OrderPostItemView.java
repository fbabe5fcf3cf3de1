/*
 * Shows one order line item: a LinearLayout that inflates its row layout into itself when
 * constructed. initData then fills in the image, a title prefixed by a label chosen by post type,
 * and a price line, or hides the whole row when the item is null.
 */
package com.renlavan.ordermodule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.payModule.OrderPost;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;

public class OrderPostItemView extends LinearLayout {
    private static final String TAG  = OrderPostItemView.class.getSimpleName();
    private Context mContext;
    public OrderPostItemView(Context context) {
        // Passes a null AttributeSet so both constructors share the same logging and init path.
        this(context, null);
    }

    public OrderPostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.d(TAG, "OrderPostItemView() called with: " + "context = [" + context + "], attrs = [" + attrs + "]");
        init();
    }

    private void init() {
        mContext = getContext();
        inflate(mContext, com.renlavan.twbase.R.layout.ui_order_post_item, this);
    }

    /**
     * The views are looked up on every call rather than cached. postType 1 gets the first
     * bracketed label and every other value gets the second.
     */
    public void initData(OrderPost item, int orderStatus) {
        LogUtils.d(TAG, "initData() called with: " + "orderPost = [" + item + "]");
        if(item == null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            ImageView iv_good  = (ImageView) findViewById(com.renlavan.twbase.R.id.iv_good);
            ImageUtils.loadBabyImage(iv_good, item.getPostImgUrl());

            if(item.getPostType() == 1){
                TextView tv_desc  = (TextView) findViewById(com.renlavan.twbase.R.id.tv_desc);
                tv_desc.setText("【拍品】"+item.getPostTitle());
            }else{
                TextView tv_desc  = (TextView) findViewById(com.renlavan.twbase.R.id.tv_desc);
                tv_desc.setText("【商品】"+item.getPostTitle());
            }
            TextView tv_price  = (TextView) findViewById(com.renlavan.twbase.R.id.tv_price);
            // Built from ¥, the price string, ×, and the quantity; for example, price "12.00" and
            // buyNum 2 give ¥12.00×2.
            tv_price.setText("¥"+item.getStringPrice()+"×"+item.getBuyNum());
        }
    }
}
