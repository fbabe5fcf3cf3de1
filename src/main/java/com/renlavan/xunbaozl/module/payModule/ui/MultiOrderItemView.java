/*
 * Shows one shop's part of a multi-shop order: the shop name, a row per item, the item count and
 * total, a coupon row and a note field. initData must run before the note field gains focus,
 * because onFocusChange writes into the stored ShoppingCartUserShopVO. The note is copied into
 * that object only when the field loses focus after having gained it at least once.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.utils.PriceUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * 表示多个订单的项目
 */
public class MultiOrderItemView extends FrameLayout implements View.OnFocusChangeListener{
    private TextView tv_num;
    private TextView tv_price;
    private TextView tv_username;
    private LinearLayout ll_post;
    private LeaveWordBar leaveWordBar;
    private CouponsSelectView couponsSelectView;
    /**
     * Becomes true on the first focus gain and is never reset.
     */
    private boolean isEdited;// 留言框是否编辑过
    private ShoppingCartUserShopVO userShopVO;
    public MultiOrderItemView(Context context) {
        super(context);
        init();
    }

    public MultiOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_multiorder,this);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ll_post = (LinearLayout) findViewById(R.id.ll_post);
        leaveWordBar = new LeaveWordBar(findViewById(R.id.bar_leave_word));
        couponsSelectView = new CouponsSelectView(findViewById(R.id.ui_coupons));
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    public void initData(ShoppingCartUserShopVO data,int position,String jsonValue){
        this.userShopVO = data;
        // data must not be null. A null item list just leaves the rows empty and the count at 0.
        List<ShoppingCartPostVO> post = data.getPostVOs();
        ll_post.removeAllViews();
        int totalCount = 0;
        if(post != null){
            for(ShoppingCartPostVO postVO:post){
                OrderPostItemView orderPostItemView = new OrderPostItemView(getContext());
                orderPostItemView.initData(postVO);
                ll_post.addView(orderPostItemView);
                // Sums the cart count of each item, so items with counts 2 and 3 give "共5件商品
                // 合计:".
                totalCount = totalCount + postVO.getPostCountInShoppingCart();
            }
        }
        // 初始化了优惠券选择控件
        couponsSelectView.initWithModel(data.getDiscountCoupon(),position,jsonValue);
        // The total comes from OrderHelper over the whole shop object, not from this loop.
        double totalPrice = OrderHelper.getTotalPrice(data);
        tv_num.setText("共"+totalCount+"件商品    合计:");
        tv_price.setText(PriceUtils.getDisplayPrice(totalPrice));
        tv_username.setText(data.getShopName());
        // 监听留言框焦点的变化
        leaveWordBar.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            isEdited = true;
        }else{
            // Once the field has been focused, every focus loss copies the text, even when it is
            // empty or unchanged.
            if(isEdited){
                userShopVO.setNote(leaveWordBar.getLeaveWords());
            }
        }
    }
}
