/*
 * Shows a single banner recommendation. The first item parsed from the feature's JSON supplies an
 * image and a jump URL, and its extData string is decoded with Gson into a title, subtitle and
 * button label. The view hides itself at the start of each bind and becomes visible only after
 * every required piece of data is found. setItemData sizes the banner from the screen width and
 * the image's aspect ratio, fills the texts, and sends both the button and the whole card to the
 * same jump URL.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Image;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.io.Serializable;
import java.util.List;

public class FeatureSingleRecommend extends FeatureView {
    private static final String TAG = "FeatureSingleRecommend";
    private ImageView mIvBanner;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private Button mBtnOk;
    /**
     * Banner height in pixels. It is reset to 210dp on every setItemData call and replaced by the
     * scaled height when the image reports a usable size.
     */
    private int mHeight;

    public FeatureSingleRecommend(Context context) {
        super(context);
    }

    public FeatureSingleRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Also set here, but setItemData overwrites it before it is used.
        mHeight = DisplayUtils.dip2px(getContext(),210);
        LayoutInflater.from(getContext()).inflate(R.layout.item_feature_single_recommend,this);

        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void initFeatureData(Feature feature) {
        LogUtils.d(TAG, "initFeatureData() called with: " + "feature = [" + feature + "]");
        // Hidden first, so every early return below leaves the card invisible instead of showing
        // stale content.
        setVisibility(View.GONE);
        if (feature == null || feature.getData() == null) {
            return;
        }
        List<FeatureItem> featureItemList = FeatureItem.convertListFromJson(feature.getStringData());
        FeatureItem featureItem = ListUtils.getSafeItem(featureItemList, 0);
        LogUtils.d(TAG, "initFeatureData: featureItem:" + featureItem);
        // An image and a non-empty extData are both required; an item that has only a jump URL is
        // not shown.
        if(featureItem == null || featureItem.getImage() == null || StringUtils.isEmpty(featureItem.getExtData())) {
            return;
        }

        // Gson fills the private fields by name, so the JSON keys must be title, subTitle and
        // buttonText. A missing key leaves its field null, and setText then shows empty text.
        ExtData extData = new Gson().fromJson(featureItem.getExtData(), ExtData.class);
        Log.d(TAG, "initFeatureData: extData:" + extData);
        if (extData == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        setItemData(featureItem.getImage(),extData.title,extData.subTitle,extData.buttonText,featureItem.getJumpUrl());
    }

    private void setItemData(Image image, String title, String desc, String btnText, String jumpUrl) {
        LogUtils.d(TAG, "setItemData() called with: " + "image = [" + image + "], title = [" + title + "], desc = [" + desc + "], btnText = [" + btnText + "], jumpUrl = [" + jumpUrl + "]");

        // Scale the banner height to the screen width, keeping the image's aspect ratio
        mHeight = DisplayUtils.dip2px(getContext(),210);
        // Width and height are boxed values and may be null. If either is missing, the 210dp
        // default stays.
        if(image.getWidth() !=null && image.getHeight()!= null) {
            DisplayMetrics displayMetrics = DisplayUtils.getOutMetrics(getContext());
            int screenWidth = displayMetrics.widthPixels;
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            if (imageWidth != 0) {
                // Example: a 1080 px wide screen and a 750x500 image give 1080*500/750 = 720 px.
                // Integer division truncates the result. Each call starts again from 210dp,
                // so a later image with no size does not reuse this value.
                mHeight = screenWidth * imageHeight / imageWidth;
            }
        }
        // Applies LinearLayout params that match the parent's width and use the computed height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        Log.d(TAG, "setItemData: mHeight:" + mHeight);
        mIvBanner.setLayoutParams(layoutParams);
        ImageUtils.loadBabyImage(mIvBanner,image.getImgUrl());
        mTvTitle.setText(title);
        mTvDesc.setText(desc);
        mBtnOk.setText(btnText);
        // Two listener instances share the same URL, so tapping the button or any other part of
        // the card opens the same target.
        mBtnOk.setOnClickListener(new FeatureItemClickListener(jumpUrl));
        setOnClickListener(new FeatureItemClickListener(jumpUrl));
    }

    /**
     * Holder for the three fields decoded from extData; it is read only in initFeatureData.
     */
    private class ExtData implements Serializable {
        private String title;
        private String subTitle;
        private String buttonText;

        public ExtData() {
        }
    }

}
