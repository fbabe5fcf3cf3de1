/*
 * Renders a banner block whose layout is picked by the template number tpl from the feature's
 * extData. tpl 1 uses four images, tpl 2 three, tpl 3 five, and tpl 4 and above five in a layout
 * with two third-width columns. Each bind clears the image-view list, re-inflates the chosen
 * layout, attaches click listeners, adds the feature's items and loads one image per slot. Items
 * and image views are paired by position: item i fills image view i and is opened when that view
 * is tapped. The view collapses to zero height when the feature has no items.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BannerDiscoveryView
 * @Description: 按模板类型加载对应布局，并将图片集合显示到布局中的Image上
 */

public class BannerDiscoveryView extends FeatureView implements View.OnClickListener {
    private static final String TAG = "BannerView";
    private Context mContext;
    private Feature mData;//Feature数据
    private View view;//当前的view对象
    private List<FeatureItem> mFeatureItems;//图片数据集合
    /**
     * Holds the image views of the current layout in slot order; their positions are the indexes
     * used into mFeatureItems.
     */
    private List<ImageView> mSImageViews;
    /**
     * Keeps the last parsed template number, so a feature whose extData lacks tpl reuses the
     * previous one. While it is still 0, no layout is inflated.
     */
    private int tpl = 0;

    public BannerDiscoveryView(Context context) {
        super(context);
    }

    public BannerDiscoveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Creates the shared lists; initFeatureData only clears them, so init must run before any
        // bind.
        LogUtils.d(TAG, "BannerView,init()");
        mContext = getContext();
        mSImageViews = new ArrayList<>();
        mFeatureItems = new ArrayList<>();
    }

    @Override
    public void initFeatureData(Feature feature) {
        // 模版内容
        try {
            // Null extData is parsed as an empty object, so the has check simply fails instead of
            // throwing.
            JSONObject jsonObject = new JSONObject(feature.getExtData() == null ? "{}" : feature.getExtData());
            if (jsonObject.has("tpl")) {
                tpl = jsonObject.getInt("tpl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both lists are emptied before initView appends the new layout's image views. Without
        // this, stale views from an earlier template would stay at the front of the list and shift
        // every index.
        mFeatureItems.clear();
        mSImageViews.clear();
        initView(tpl);
        initChildListenter();
        mData = feature;//获取到Feature数据
        ListUtils.addAllSafeItem(mFeatureItems, (List) mData.getData());//获取图片集合
        setChildImage();
        // An empty item list collapses this view to height 0. Otherwise the height goes back to
        // wrap_content, which undoes an earlier collapse when the view is rebound.
        if (mFeatureItems.size() == 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(layoutParams);
        }
        // The header views are looked up by id on each bind, after the template layout is in
        // place.
        LinearLayout ll_head = (LinearLayout) findViewById(R.id.ll_head);
        TextView tv_head = (TextView) findViewById(R.id.tv_head);
        if (feature.getShowHeader()) {
            ll_head.setVisibility(View.VISIBLE);
            tv_head.setText(feature.getName());
        } else {
            ll_head.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Reloads the images for the items already bound, without reading the feature again.
        setChildImage();
    }

    private void initView(int tpl) {
        LogUtils.d(TAG, "BannerView,initView()");
        // The old template layout is removed first because findViewById searches this whole view.
        // With two layouts attached, img0 and the other ids would resolve to the older one.
        if (view != null) {
            removeView(view);
        }
        if (tpl == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ui_discovery_banner1, null);
            addView(view);
            SImageView img0 = (SImageView) findViewById(R.id.img0);
            SImageView img1 = (SImageView) findViewById(R.id.img1);
            SImageView img2 = (SImageView) findViewById(R.id.img2);
            SImageView img3 = (SImageView) findViewById(R.id.img3);
            mSImageViews.add(img0);
            mSImageViews.add(img1);
            mSImageViews.add(img2);
            mSImageViews.add(img3);
        } else if (tpl == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ui_discovery_banner, null);
            addView(view);
            SImageView img0 = (SImageView) findViewById(R.id.img0);
            SImageView img1 = (SImageView) findViewById(R.id.img1);
            SImageView img2 = (SImageView) findViewById(R.id.img2);
            mSImageViews.add(img0);
            mSImageViews.add(img1);
            mSImageViews.add(img2);
        } else if (tpl == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.ui_banner_5pic, null);
            addView(view);
            SImageView img0 = (SImageView) findViewById(R.id.img0);
            SImageView img1 = (SImageView) findViewById(R.id.img1);
            SImageView img2 = (SImageView) findViewById(R.id.img2);
            SImageView img3 = (SImageView) findViewById(R.id.img3);
            SImageView img4 = (SImageView) findViewById(R.id.img4);
            mSImageViews.add(img0);
            mSImageViews.add(img1);
            mSImageViews.add(img2);
            mSImageViews.add(img3);
            mSImageViews.add(img4);
        } else if(tpl>=4){
            // Any tpl of 4 or more uses this layout. The middle and right columns are each set to
            // a third of the screen width, for example 360px on a 1080px screen.
            view = LayoutInflater.from(mContext).inflate(R.layout.ui_banner_5pic_two, null);
            addView(view);
            SImageView img0 = (SImageView) findViewById(R.id.img0);
            SImageView img1 = (SImageView) findViewById(R.id.img1);
            SImageView img2 = (SImageView) findViewById(R.id.img2);
            SImageView img3 = (SImageView) findViewById(R.id.img3);
            SImageView img4 = (SImageView) findViewById(R.id.img4);
            mSImageViews.add(img0);
            mSImageViews.add(img1);
            mSImageViews.add(img2);
            mSImageViews.add(img3);
            mSImageViews.add(img4);

            View ll_middle = findViewById(R.id.ll_middle);
            View ll_right = findViewById(R.id.ll_right);
            ll_middle.getLayoutParams().width = DisplayUtils.getOutMetrics(getContext()).widthPixels / 3;
            ll_right.getLayoutParams().width = DisplayUtils.getOutMetrics(getContext()).widthPixels / 3;
        }

    }

    private void initChildListenter() {
        // Listeners go on the views that initView just collected, which is why this runs after it.
        for (ImageView sImageView : mSImageViews) {
            sImageView.setOnClickListener(this);
        }
    }

    private void setChildImage() {
        // Without bound data, such as a refresh before the first initFeatureData, nothing is
        // loaded.
        if (mData == null) {
            LogUtils.e(TAG, "BannerView,data is null");
            return;
        }
        if (tpl == 1) {
            // Each branch fills at most the smaller of the item count and the slot count; for
            // example, 6 items with tpl 1 load only the first 4. Here slot 0 uses default_430_230
            // and the other slots use default_256_256.
            for (int i = 0; i < mFeatureItems.size() && i < mSImageViews.size(); i++) {
                FeatureItem featureItem = ListUtils.getSafeItem(mFeatureItems, i);
                if (featureItem.getImage() != null) {
                    if (i == 0) {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_430_230);
                    } else {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_256_256);
                    }
                }
            }

        } else if (tpl == 2) {
            // tpl 2 follows the same pairing, with default_430_230 for slot 0 and default_312x111
            // for the other two.
            for (int i = 0; i < mFeatureItems.size() && i < mSImageViews.size(); i++) {
                FeatureItem featureItem = ListUtils.getSafeItem(mFeatureItems, i);
                if (featureItem.getImage() != null) {
                    if (i == 0) {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_430_230);
                    } else {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_312x111);
                    }
                }
            }
        } else if (tpl == 3) {
            // tpl 3 uses default_256_256 for slot 0 and default_160_160 for the other four.
            for (int i = 0; i < mFeatureItems.size() && i < mSImageViews.size(); i++) {
                FeatureItem featureItem = ListUtils.getSafeItem(mFeatureItems, i);
                if (featureItem.getImage() != null) {
                    if (i == 0) {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_256_256);
                    } else {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_160_160);
                    }

                }
            }
        } else if(tpl == 4){
            // For tpl 4, slot 0 uses the tall default_250_500 and the remaining slots use
            // default_160_160.
            for (int i = 0; i < mFeatureItems.size() && i < mSImageViews.size(); i++) {
                FeatureItem featureItem = ListUtils.getSafeItem(mFeatureItems, i);
                if (featureItem.getImage() != null) {
                    if (i == 0) {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_250_500);
                    } else {
                        ImageUtils.loadBabyImage(mSImageViews.get(i), featureItem.getImage().getImgUrl(),
                                DefaultBackImage.default_160_160);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped view's position in mSImageViews is the index of its item, so tapping the
        // third image opens the jump URL of item 2. A tap on a slot without an item, or on an item
        // without an image, does nothing.
        int index = mSImageViews.indexOf(view);
        LogUtils.d(TAG, "BannerViewonClick(), index is:" + index);
        if (index >= 0 && index < mSImageViews.size()) {
            FeatureItem featureItem = ListUtils.getSafeItem(mFeatureItems, index);
            if (featureItem != null && featureItem.getImage() != null) {
                ActionUtils.notificationAction(mContext, featureItem.getJumpUrl());
            }
        }
    }
}
