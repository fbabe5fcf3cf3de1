/*
 * Shows a post's cover image with either its price or a sold-out label, and opens the post detail
 * screen when the image is tapped. init inflates the layout and finds the three child views, so it
 * must run before initData. The price uses the discount only while the current time lies inside
 * the post's start and stop times. The whole price area is hidden for posts whose type is not 2.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IInit;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.searchmodule.activity.SearchResultActivity;

import java.util.Date;

public class PostPriceView extends FrameLayout implements IInit<PostVO> {
    private ImageView iv_main;
    private TextView sale_none;
    private TextView tv_post_price;

    public PostPriceView(Context context) {
        super(context);
        init();
    }

    public PostPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.post_price_view, this, true);
        iv_main = (ImageView) findViewById(R.id.iv_main);
        sale_none = (TextView) findViewById(R.id.sale_none);
        tv_post_price = (TextView) findViewById(R.id.tv_post_price);

    }

    @Override
    public void initData(final PostVO postVO) {
        // A null post leaves the view unchanged. Otherwise the image list must have at least one
        // entry, because get(0) is read.
        if(postVO != null) {
            // The tag holds the URL of the last loaded image, so binding the same post again, for
            // example in a recycled row, skips the reload of the 400×400 crop.
            if(!postVO.getImgs().get(0).getImgUrl().equals(iv_main.getTag())) {
                ImageUtils.loadBabyImage(iv_main, ImageUtils.getCropImageUrl_400_400(postVO.getImgs().get(0).getImgUrl()));
                iv_main.setTag(postVO.getImgs().get(0).getImgUrl());
            }
            iv_main.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.toThisActivity(getContext(),postVO.getId());
                    // A search-jump event is recorded only when the view sits in
                    // SearchResultActivity, with the keyword, "2602", the post id and the title.
                    if( getContext() instanceof SearchResultActivity) {
                        StatisticsApi.searchJump(((SearchResultActivity) getContext()).getKeyword(), "2602", postVO.getId(), postVO.getTitle());
                    }
                }
            });
            // A null inventory or a count below 1 means sold out: the label shows and the price is
            // hidden.
            if(postVO.getInventoryCount()==null||postVO.getInventoryCount()<1){
                sale_none.setVisibility(View.VISIBLE);
                tv_post_price.setVisibility(View.INVISIBLE);
            }else{
                sale_none.setVisibility(View.INVISIBLE);
                tv_post_price.setVisibility(View.VISIBLE);
            }
            Date date  = new Date();
            // Start and stop are compared as epoch milliseconds against now, and the empty branch
            // keeps the discount.
            if(postVO.getStartTime()!=null && postVO.getStopTime()!=null
                    && postVO.getStartTime() < date.getTime()
                    &&  date.getTime() < postVO.getStopTime()) {
            } else{
                // This clears the discount on the passed PostVO itself, so later readers of that
                // object also see null. Example: a stop time before now makes the price come from
                // getPrice.
                postVO.setDiscountPrice(null);
            }
            if(postVO.getDiscountPrice() == null){
                tv_post_price.setText("￥" + StringUtils.convertCount(postVO.getPrice()));
            } else{
                tv_post_price.setText("￥" + StringUtils.convertCount(postVO.getDiscountPrice()));
            }
            // For any type other than 2, both labels are hidden, which overrides the inventory
            // choice above.
            if(postVO.getType()!=2) {
                sale_none.setVisibility(View.INVISIBLE);
                tv_post_price.setVisibility(View.INVISIBLE);
            }
        }
    }
}
