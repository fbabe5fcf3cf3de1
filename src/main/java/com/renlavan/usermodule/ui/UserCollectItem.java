/*
 * A two-column list row showing up to two posts. Each column shows a cover image, a title, a price
 * with an optional sale mark or a sold-out label, and opens the post's detail screen when the
 * image is tapped. init inflates the layout and binds the views. initFeatureData and initData both
 * pass a pair of PostVO to initPost1 and initPost2, which run the same steps for the left and
 * right columns. The one difference is that a missing second post hides its column, while a
 * missing first post leaves the left column exactly as it was. Binding also changes the PostVO,
 * because it may clear its discount price.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.DataHolderBean;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 用户Post列表
 */
public class UserCollectItem extends FeatureView {
    /**
     * Fields ending in 1 belong to the left column and fields ending in 2 to the right column.
     */
    private ImageView iv_main1;
    private TextView tv_title1;
    private ImageView iv_main2;
    private TextView tv_title2;
    private SImageView mIvVip1;
    private SImageView mIvVip2;
    private TextView sale_none1;
    private TextView sale_none2;
    private ImageView tv_sale1;
    private ImageView tv_sale2;
    private TextView tv_post_price1;
    private TextView tv_post_price2;

    public UserCollectItem(Context context) {
        super(context);
    }

    public UserCollectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overrides FeatureView.init. initPost1 and initPost2 use these fields, so this must run
     * before either of them.
     */
    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_user_post_view, this);
        iv_main1 = (ImageView) findViewById(R.id.iv_main1);
        iv_main2 = (ImageView) findViewById(R.id.iv_main2);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        sale_none1 = (TextView) findViewById(R.id.sale_none1);
        sale_none2 = (TextView) findViewById(R.id.sale_none2);
        tv_sale1 = (ImageView) findViewById(R.id.tv_sale1);
        tv_sale2 = (ImageView) findViewById(R.id.tv_sale2);
        mIvVip1 = (SImageView) findViewById(R.id.iv_vip1);
        mIvVip2 = (SImageView) findViewById(R.id.iv_vip2);
        tv_post_price1 = (TextView) findViewById(R.id.tv_post_price1);
        tv_post_price2 = (TextView) findViewById(R.id.tv_post_price2);
    }

    public void refresh() {

    }

    public void initFeatureData(Feature feature) {
        initPost1(feature.getPostVO1());
        initPost2(feature.getPostVO2());
    }

    /**
     * T1 fills the left column and T2 fills the right column.
     */
    public void initData(DataHolderBean<PostVO> dataHolderBean) {
        initPost1(dataHolderBean.getT1());
        initPost2(dataHolderBean.getT2());
    }

    private void initPost1(final PostVO postVO1) {
        if (postVO1 != null) {
            // The image tag holds the last loaded URL, so rebinding the same post skips the
            // reload. The post's image list must be non-empty and its first entry must be a
            // PostImageEx.
            if (!((PostImageEx) postVO1.getImgs().get(0)).getImgUrl().equals(iv_main1.getTag())) {
                // 图片加载
                ImageUtils.loadBabyImage(iv_main1,
                        ImageUrlUtil.getCropedUrl((IImage) postVO1.getImgs().get(0), ImageSizeUtils.SMALL));
                iv_main1.setTag(((PostImageEx) postVO1.getImgs().get(0)).getImgUrl());

            }
            // Each bind sets a fresh listener that captures this post and replaces the previous
            // one.
            iv_main1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentManager.toPostDetailActivity(UserCollectItem.this.getContext(), postVO1.getId());
                }
            });
            // 标题
            if (StringUtils.isEmpty(postVO1.getTitle())) {
                tv_title1.setText("暂无标题");
            } else {
                tv_title1.setText(postVO1.getTitle());
            }
            // 库存数量
            if (postVO1.getInventoryCount() != null && postVO1.getInventoryCount() >= 1) {
                sale_none1.setVisibility(View.INVISIBLE);
                tv_post_price1.setVisibility(View.VISIBLE);
            } else {
                sale_none1.setVisibility(View.VISIBLE);
                tv_post_price1.setVisibility(View.INVISIBLE);
            }
            // 优惠信息
            if (postVO1.getStartBidLimitTime() != null && postVO1.getStartBidLimitTime() > 0) {
                postVO1.setDiscountPrice(null);
            } else if (postVO1.getBidLimitTime() != null && postVO1.getBidLimitTime() > 0) {

            } else {
                postVO1.setDiscountPrice(null);
            }
            // The price text shows the discount price if there is one, otherwise the regular
            // price. The sale badge appears only when there is a discount.
            if (postVO1.getDiscountPrice() == null) {
                tv_post_price1.setText("¥" + postVO1.getPrice());
                tv_sale1.setVisibility(View.INVISIBLE);
            } else {
                tv_sale1.setVisibility(View.VISIBLE);
                tv_post_price1.setText("¥" + postVO1.getDiscountPrice());
            }
            // Any type other than 2 hides all three price views, overriding the steps above. So
            // only type 2 posts show a price.
            if (postVO1.getType() != 2) {
                sale_none1.setVisibility(View.INVISIBLE);
                tv_post_price1.setVisibility(View.INVISIBLE);
                tv_sale1.setVisibility(View.INVISIBLE);
            }
            mIvVip1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the same steps as initPost1 for the right column, with the extra step of showing or
     * hiding the column.
     */
    private void initPost2(final PostVO postVO2) {
        if (postVO2 == null) {
            // INVISIBLE still keeps the column's layout space, so the left column keeps its width.
            findViewById(R.id.ll_main2).setVisibility(View.INVISIBLE);
        } else {
            // The column is made visible again because an earlier bind may have hidden it.
            findViewById(R.id.ll_main2).setVisibility(View.VISIBLE);
            if (!((PostImageEx) postVO2.getImgs().get(0)).getImgUrl().equals(iv_main2.getTag())) {
                // 图片加载
                ImageUtils.loadBabyImage(iv_main2,
                        ImageUrlUtil.getCropedUrl((IImage) postVO2.getImgs().get(0), ImageSizeUtils.SMALL));
                iv_main2.setTag(((PostImageEx) postVO2.getImgs().get(0)).getImgUrl());
            }
            iv_main2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentManager.toPostDetailActivity(UserCollectItem.this.getContext(), postVO2.getId());
                }
            });
            // 标题
            if (StringUtils.isEmpty(postVO2.getTitle())) {
                tv_title2.setText("暂无标题");
            } else {
                tv_title2.setText(postVO2.getTitle());
            }
            // 库存数量
            if (postVO2.getInventoryCount() != null && postVO2.getInventoryCount() >= 1) {
                sale_none2.setVisibility(View.INVISIBLE);
                tv_post_price2.setVisibility(View.VISIBLE);
            } else {
                sale_none2.setVisibility(View.VISIBLE);
                tv_post_price2.setVisibility(View.INVISIBLE);
            }
            // 优惠信息
            if (postVO2.getStartBidLimitTime() != null && postVO2.getStartBidLimitTime() > 0) {
                postVO2.setDiscountPrice(null);
            } else if (postVO2.getBidLimitTime() != null && postVO2.getBidLimitTime() > 0) {

            } else {
                postVO2.setDiscountPrice(null);
            }
            if (postVO2.getDiscountPrice() == null) {
                tv_post_price2.setText("¥" + postVO2.getPrice());
                tv_sale2.setVisibility(View.INVISIBLE);
            } else {
                tv_sale2.setVisibility(View.VISIBLE);
                tv_post_price2.setText("¥" + postVO2.getDiscountPrice());
            }
            if (postVO2.getType() != 2) {
                sale_none2.setVisibility(View.INVISIBLE);
                tv_post_price2.setVisibility(View.INVISIBLE);
                tv_sale2.setVisibility(View.INVISIBLE);
            }
            mIvVip2.setVisibility(View.INVISIBLE);
        }
    }

}
