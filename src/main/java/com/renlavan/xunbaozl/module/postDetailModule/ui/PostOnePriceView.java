/*
 * Shows a single price for a post. init inflates the layout and caches the price TextView, and
 * initData writes the post's price into it with a yuan sign in front. Both constructors call init,
 * so initData can be called any time after construction.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

/**
 * <p>
 *     单价商品价格显示.
 </p>
 */
public class PostOnePriceView extends FrameLayout implements IInit<PostVO> {
    private static final String TAG = "PostOnePriceView";
    private TextView tvPrice;

    public PostOnePriceView(Context context) {
        super(context);
        init();
    }

    public PostOnePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_post_one_price, this);

        tvPrice = (TextView) findViewById(R.id.tvPrice);
    }

    @Override
    public void initData(PostVO postVO) {
        // A null post is only logged and the view keeps its current text. A post with a null price
        // also leaves the text unchanged.
        if(postVO == null){
            LogUtils.e(TAG,"PostOnePriceView,postVO is null");
        }else if (postVO.getPrice() != null){
            tvPrice.setText("¥" + postVO.getPrice());
        }
    }
}
