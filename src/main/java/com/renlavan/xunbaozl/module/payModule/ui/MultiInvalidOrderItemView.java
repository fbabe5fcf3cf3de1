/*
 * Lists the goods of an order that cannot be traded. initData empties the container and adds one
 * OrderPostItemView for each entry, filling it and then marking it through setInvalidItem.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * 不可交易的多个订单商品展示
 */
public class MultiInvalidOrderItemView extends FrameLayout{
    private LinearLayout ll_post;
    public MultiInvalidOrderItemView(Context context) {
        super(context);
        init();
    }

    public MultiInvalidOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_invalid_multiorder,this);
        ll_post = (LinearLayout) findViewById(R.id.ll_post);
    }

    public void initData(List<ShoppingCartPostVO> post){
        // Clearing first means repeated calls replace the rows, and a null list leaves the
        // container empty.
        ll_post.removeAllViews();
        if(post != null){
            for(ShoppingCartPostVO postVO:post){
                OrderPostItemView orderPostItemView = new OrderPostItemView(getContext());
                orderPostItemView.initData(postVO);
                // Called after initData on the same row, with the same post.
                orderPostItemView.setInvalidItem(postVO);
                ll_post.addView(orderPostItemView);
            }
        }
    }
}
