/*
 * Shows the goods protection strip on a post and opens an intro web page when the strip is tapped.
 * The inflated layout starts in the boutique form, with the boutique intro URL. initWithData
 * switches the icons, captions, visible rows and target URL to the normal form. The click listener
 * reads mToUrl at tap time, so it follows whichever form was applied last.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.R;

public class PostGoodsProtectionView extends FrameLayout {
    private static final String TAG = "PostGoodsProtectionView";
    private ImageView iv_one, iv_three;
    private TextView tv_one, tv_three;
    private LinearLayout mLlThree;
    private LinearLayout mLlEnd;


    public enum Type {
        /**
         * normal
         */
        NORMAL,
        /**
         * 精品
         */
        BOUTIQUE
    }

    /**
     * Default target, kept unless initWithData receives NORMAL.
     */
    private String mToUrl = UrlConstant.WEBURL + "topic/auction_intro/indexBoutique.html";

    private Type type = Type.BOUTIQUE;

    public PostGoodsProtectionView(Context context) {
        super(context);
        init();
    }

    public PostGoodsProtectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only NORMAL changes anything. BOUTIQUE falls to default and leaves the views as they are, so
     * it cannot bring back the boutique form once NORMAL has been applied.
     */
    public void initWithData(Type type) {
        switch (type) {
            case NORMAL:
                iv_one.setImageResource(R.drawable.ic_normal_auction_one);
                iv_three.setImageResource(R.drawable.ic_normal_auction_three);
                tv_one.setText("如实描述");
                tv_three.setText("全场包邮");
                // The normal form shows the third item row and hides the end row.
                mLlThree.setVisibility(View.VISIBLE);
                mLlEnd.setVisibility(View.GONE);
                mToUrl = UrlConstant.WEBURL + "topic/auction_intro/index.html";
                break;
            default:
                break;
        }
    }

    private void init() {
        LogUtils.d(TAG, "PostGoodsProtectionView,init(), Context:" + getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.ui_post_goods_protection, this);
        iv_one = (ImageView) findViewById(R.id.iv_one);
        iv_three = (ImageView) findViewById(R.id.iv_three);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_three = (TextView) findViewById(R.id.tv_three);
        mLlThree = (LinearLayout) findViewById(R.id.ll_three);
        mLlEnd = (LinearLayout) findViewById(R.id.ll_end);
        // The listener sits on the frame itself, so a tap anywhere on the strip opens
        // CustomWebActivity in ALLREMOTE mode with the current URL.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick() called with: " + "v = [" + v + "]"+",mToUrl:"+mToUrl);
                CustomWebActivity.toThisActivity(getContext(), CustomWebType.ALLREMOTE, mToUrl);
            }
        });
    }
}
