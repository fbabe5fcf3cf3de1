/*
 * Shows one featured shop. The first item parsed from the feature's JSON supplies a shop header
 * (banner, avatar, name and description) and a row of square post thumbnails. init() inflates the
 * layout, looks up the views and converts the 110dp thumbnail size and the 4dp gap to pixels, so
 * it must run before initFeatureData, which reads those views and sizes. initShopView stores the
 * shop's user id in mUserId, and onClick later reads it to open that shop, so header taps act on
 * the last shop that was bound.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.NewFeatureItem;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * Serves as the click listener of the five header views. The thumbnails get no listener of their
 * own.
 */
public class FeatureMasterRecommendView extends FeatureView implements View.OnClickListener{

    private static final String TAG = FeatureMasterRecommendView.class.getSimpleName();

    private ImageView mIvBanner;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private Button mBtnEntry;
    private TextView mTvDesc;
    private LinearLayout mLlPost;
    /**
     * Side length of each square thumbnail in pixels, converted from 110dp in init().
     */
    private int mItemHeight;
    /**
     * Right margin after each thumbnail in pixels, converted from 4dp in init().
     */
    private int mMargin;
    /**
     * Shop owner's id read by onClick. It stays null until a shop is bound, and a bind with a null
     * shop leaves the earlier value in place.
     */
    private String mUserId;

    public FeatureMasterRecommendView(Context context) {
        super(context);
    }

    public FeatureMasterRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initFeatureData(Feature feature) {
        LogUtils.d(TAG, "initFeatureData() called with: " + "feature = [" + feature + "]");
        // The null check is on getData(), but the list is parsed from getStringData(). No view is
        // touched before any of the early returns below, so the views keep whatever an earlier
        // bind put there.
        if (feature == null || feature.getData() == null) {
            LogUtils.e(TAG, "initFeatureData: feature == null || feature.getData() == null");
            return;
        }

        List<NewFeatureItem> newFeatureItems = NewFeatureItem.convertNewListFromJson(feature.getStringData());
        Log.d(TAG, "initFeatureData: newFeatureItems:" + newFeatureItems);
        if (newFeatureItems == null || newFeatureItems.size() < 1) {
            return;
        }

        // The list is known to be non-empty here, but its first element may still be null. Only
        // that first element is shown; any later ones are ignored.
        NewFeatureItem newFeatureItem = ListUtils.getSafeItem(newFeatureItems, 0);
        Log.d(TAG, "initFeatureData: newFeatureItem:" + newFeatureItem);
        if (newFeatureItem == null) {
            return;
        }

        Shop shop = newFeatureItem.getShopInfo();

        // The shop header is filled first, then the thumbnail row. The two steps are independent,
        // so a null shop still lets the row be rebuilt.
        initShopView(shop);

        initGoodsView(newFeatureItem.getList());
    }

    private void initGoodsView(List<PostVO> list) {
        Log.d(TAG, "initGoodsView() called with: " + "list = [" + list + "]");
        // The row is cleared before the empty check, so a null or empty list leaves it blank
        // instead of showing the previous posts.
        mLlPost.removeAllViews();
        if (list == null || list.size() < 1) {
            return;
        }

        for (final PostVO postVO : list) {
            SquareImageView siv = new SquareImageView(getContext());


            // Each thumbnail is a square of mItemHeight pixels with mMargin on its right side
            // only, so the last thumbnail also carries a trailing gap.
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(mItemHeight, mItemHeight);
            llParams.setMargins(0, 0, mMargin, 0);
            siv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Log.d(TAG, "initGoodsView: postId:" + postVO.getId());
            // Only the first image of each post is loaded; getSafeItem handles the index lookup
            // for a post's image list.
            ImageUtils.loadBabyImage(siv, ListUtils.getSafeItem(postVO.getImgs(), 0), getContext(), postVO.getId());
            mLlPost.addView(siv, llParams);
        }

    }

    private void initShopView(final Shop shopInfo) {
        Log.d(TAG, "initShopView() called with: " + "shopInfo = [" + shopInfo + "]");
        if (shopInfo != null) {
            mUserId = shopInfo.getUserId();
            PostImageEx backgroundImage = shopInfo.getBanner();
            // Falls back to the shop's default banner when no banner is set. The chosen image is
            // then requested at the BIG crop size.
            if (backgroundImage == null) {
                backgroundImage = shopInfo.getDefaultBanner();
            }
            ImageUtils.loadBabyImage(mIvBanner, ImageUrlUtil.getCropedUrl(backgroundImage, ImageSizeUtils.BIG));
            ImageUtils.loadHeadImage(mIvAvatar, shopInfo.getAvatar());
            mTvName.setText(shopInfo.getShopName());
            mTvDesc.setText(shopInfo.getShopDescription());

            // Listeners are attached only when a shop is present, and each one routes to this
            // view's onClick.
            mIvBanner.setOnClickListener(this);
            mBtnEntry.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
            mTvName.setOnClickListener(this);
            mTvDesc.setOnClickListener(this);

        }
    }

    @Override
    public void init() {
        Log.d(TAG, "init() called with: " + "");
        LayoutInflater.from(getContext()).inflate(R.layout.item_feature_master_recommend,this);

        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mBtnEntry = (Button) findViewById(R.id.btn_entry);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mLlPost = (LinearLayout) findViewById(R.id.ll_post);

        mItemHeight = DisplayUtils.dip2px(getContext(),110);
        mMargin = DisplayUtils.dip2px(getContext(),4);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "onClick() called with: " + "v = [" + v + "], userId:" + mUserId);
        // The click statistic is sent even when no user id is known. Navigation happens only when
        // the id is non-empty.
        StatisticsApi.featureClick(308);
        if (!StringUtils.isEmpty(mUserId)) {
            ShopActivity.toThisActivity(getContext(),mUserId);
        }
    }
}
