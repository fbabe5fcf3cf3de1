/*
 * Shows a feature's auction posts as a list of item cards and polls the server to refresh their
 * prices. initFeatureData draws the cards through initUI and, if any post has a start bid limit
 * time, posts an IntervalRunnable after that many milliseconds. That runnable hands off to
 * GoodsRequestRunnable, which reposts itself every 20 seconds, fetches fresh data for the stored
 * featureId and redraws through resetView and initUI. Polling goes on while the latest bid limit
 * time is neither 0 nor unset. All timers share one Handler, and they are cleared when the view
 * leaves the window.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.common.app.AppManager;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.HomeApi;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopView extends FeatureView {
    /**
     * Bound to the Looper of the thread that builds the view. Every delayed runnable of this view
     * is posted here so that onDetachedFromWindow can drop them all with one call.
     */
    private Handler handler = new Handler();

    private LinearLayout ll_main;

    /**
     * Delay in milliseconds between price polls, that is 20 seconds.
     */
    private static final int INTERVAL_REQUEST = 20000;

    /**
     * Id of the feature last drawn by initUI. The poll sends it to HomeApi, and while it is empty
     * the poll only reschedules itself.
     */
    private String featureId;

    public ShopView(Context context) {
        super(context);
    }

    public ShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_view,this);
        ll_main = (LinearLayout)findViewById(R.id.ll_main);
    }

    @Override
    public void initFeatureData(Feature feature) {
        // Missing or empty data hides the view, but initUI still runs. It then draws nothing and
        // returns the Integer.MAX_VALUE sentinel, so no polling starts.
        if(feature.getData() == null || ((ArrayList)feature.getData()).size() == 0){
            setVisibility(View.GONE);
        }
        long minStartTime = initUI(feature,false);

        // The smallest start bid limit time is used directly as the delay in milliseconds. For
        // example, posts with 5000 and 3000 give a first poll after 3000 + 20000 ms.
        if(minStartTime != Integer.MAX_VALUE){
            handler.postDelayed(new IntervalRunnable(this),minStartTime);
        }
    }

    /**
     * Redraws the whole list from the feature and returns the smallest start bid limit time when
     * max is false, or the largest bid limit time when max is true. With null items it returns the
     * Integer.MAX_VALUE or Integer.MIN_VALUE sentinel, which callers treat as nothing to wait for.
     */
    private long initUI(Feature feature, boolean max){
        featureId = feature.getId();
        // Cleared first because resetView calls this again on every poll; without this the cards
        // would pile up.
        ll_main.removeAllViews();
        if(feature.getShowHeader()){
            findViewById(R.id.head).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.head).setVisibility(View.INVISIBLE);
        }

        ((TextView)findViewById(R.id.title)).setText(feature.getName());
        List<PostVO> items = (List<PostVO>) feature.getData();
        // Start at the int extremes so that the first item's values replace them.
        long minStartTime = Integer.MAX_VALUE;
        long maxBidLimitTime = Integer.MIN_VALUE;
        if(items == null){
            if(max){
                return maxBidLimitTime;
            }else{
                return minStartTime;
            }
        }
        for (PostVO item : items) {
            if (item.getStartBidLimitTime() < minStartTime) {
                minStartTime = item.getStartBidLimitTime();
            }

            if(item.getBidLimitTime() > maxBidLimitTime){
                maxBidLimitTime = item.getBidLimitTime();
            }
            // Every item counts toward both extremes, even one that addItem leaves off screen
            // because it has already stopped.
            addItem(item);
        }
        if(max){
            return maxBidLimitTime;
        }else{
            return minStartTime;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending runnable and message, which ends both the first delay
        // and the 20-second chain. A request already in flight is caught instead by the window
        // token check in its callback.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refresh() {

    }

    /**
     * Each call schedules exactly one more poll, so the chain goes on only while each run calls
     * this again.
     */
    private void intervalGoodsRequest(){
        handler.postDelayed(new GoodsRequestRunnable(this),INTERVAL_REQUEST);
    }

    private void addItem(final PostVO item) {
        if (item != null) {
            // Inflated with no parent, so the card takes the list's default layout params when
            // addView adds it.
            LinearLayout myItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.shop_scroll_item,null);
            ImageUtils.loadBabyImage((ImageView) myItem.findViewById(R.id.iv_baby), ImageUrlUtil.getCropedUrl(item.getPostImg(), ImageSizeUtils.SMALL));
            ((TextView) myItem.findViewById(R.id.title)).setText(item.getTitle());
            myItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.toThisActivity(getContext(), item.getId(), null, "16");
                }
            });
            TextView tv_price = (TextView) myItem.findViewById(R.id.tv_price);
            setPrice(tv_price, item);
            Date currentTime = new Date();
            TextView tv_sale = (TextView) myItem.findViewById(R.id.in_sale);
            if(item.getHasVideo()){
                myItem.findViewById(R.id.play).setVisibility(View.VISIBLE);
            }else{
                myItem.findViewById(R.id.play).setVisibility(View.INVISIBLE);
            }
            // Only posts whose stop time has not passed are added. With now = 1000, a post
            // stopping at 900 is skipped; one running from 500 to 2000 is added with the on-sale
            // label shown; one starting at 1500 is added with the label hidden.
            if (item.getStopTime() >= currentTime.getTime()) {
                if (item.getStartTime() < currentTime.getTime() && item.getStopTime() > currentTime.getTime()) {
                    tv_sale.setVisibility(View.VISIBLE);
                } else {
                    tv_sale.setVisibility(View.INVISIBLE);
                }
                ll_main.addView(myItem);
            }
        }
    }

    /**
     * Shows the top bid in the main colour when a top bidder exists with a user id and a non-zero
     * price. Otherwise it shows the start price in dark grey, or ¥0 when the start price is null.
     */
    private void setPrice(TextView tv_price, PostVO item) {
        if (item.getMaxBidPriceUser() == null || item.getMaxBidPriceUser().getUserId() == null || item.getMaxBidPriceUser().getPrice() == null
                || item.getMaxBidPriceUser().getPrice().intValue() == 0) {
            tv_price.setTextColor(Color.rgb(60, 58, 57));
            if (item.getStartPrice() == null) {
                tv_price.setText("¥0");
            } else {
                tv_price.setText("¥" + item.getStartPrice());
            }
        } else {
            tv_price.setText("¥" + item.getMaxBidPriceUser().getPrice());
            tv_price.setTextColor(getResources().getColor(R.color.main_color));
        }

    }

    private void setSale(TextView tv_sale, PostVO item) {
        Date currentTime = new Date();
        if (item.getStartTime() < currentTime.getTime() && item.getStopTime() > currentTime.getTime()) {
            tv_sale.setVisibility(View.VISIBLE);
        } else {
            tv_sale.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Parses a poll response: the first entry of its "list" array becomes a Feature, whose posts
     * are drawn by initUI in max mode. Returns true to keep polling only when the latest bid limit
     * time is neither the no-items sentinel nor 0. Any parse error, including an empty list, is
     * printed and yields false, which ends the chain.
     */
    private boolean resetView(String data){
        boolean isContinueReuqest = false;
        try {
            JSONObject object = new JSONObject(data);
            JSONArray list = object.getJSONArray("list");
            List<Feature> featureList = new Gson().fromJson(list.toString(), new TypeToken<List<Feature>>() {}.getType());
            // The post list arrives as a JSON string inside the feature, so it is decoded in a
            // second pass and stored as the feature's data before drawing.
            List<PostVO> newShopItemList = new Gson().fromJson(featureList.get(0).getStringData(), new TypeToken<List<PostVO>>() {}.getType());
            featureList.get(0).setData(newShopItemList);
            long maxBidLimitTime = initUI(featureList.get(0),true);
            if (maxBidLimitTime != Integer.MIN_VALUE && maxBidLimitTime != 0) {
                isContinueReuqest = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isContinueReuqest;
    }

    /**
     * runnable
     */
    private static class IntervalRunnable implements Runnable {

        /**
         * Weak, so a pending post does not keep a detached view alive; once the view has been
         * collected, run does nothing.
         */
        private WeakReference<ShopView> shopWeakReference;

        public IntervalRunnable(ShopView shopView) {
            shopWeakReference = new WeakReference<ShopView>(shopView);
        }

        @Override
        public void run() {
            ShopView shopView = shopWeakReference.get();
            if (shopView != null) {
                // Fires once after the first delay and starts the 20-second polling chain.
                shopView.intervalGoodsRequest();
            }
        }
    }

    /**
     * runnable 专门定时自动请求
     */
    private static class GoodsRequestRunnable implements Runnable {

        private WeakReference<ShopView> shopWeakReference;

        public GoodsRequestRunnable(ShopView shopView) {
            shopWeakReference = new WeakReference<ShopView>(shopView);
        }

        @Override
        public void run() {
            final ShopView shopView = shopWeakReference.get();
            if (shopView != null) {
                Activity activity = AppManager.getInstance().getCurrentActivity();
                // If the current activity is not MainActivity, or MainActivity reports a non-zero
                // last id, the poll skips the request and only reschedules. It resumes requesting
                // once both conditions clear.
                if (!(activity instanceof MainActivity)) {
                    shopView.intervalGoodsRequest();
                } else if (((MainActivity) activity).getLastId() != 0) {
                    shopView.intervalGoodsRequest();
                } else {
                    if(StringUtils.isEmpty(shopView.featureId)){
                        shopView.intervalGoodsRequest();
                    }else{
                        // Only this branch does not reschedule at once. The chain continues only
                        // from onSuccess, so a response that never reaches onSuccess ends polling.
                        HomeApi.intervalGoodsPrice(shopView.featureId, new DefaultHttpResponseHandler(){
                            @Override
                            public void onSuccess(String data) {
                                ShopView view = shopWeakReference.get();
                                // The view may be collected or detached while the request runs. A
                                // null window token means it is no longer attached, so the result
                                // is dropped and polling stops.
                                if (view == null || view.getWindowToken() == null) {
                                    return;
                                }
                                boolean isContinueReuqest = view.resetView(data);
                                if (isContinueReuqest) {
                                    view.intervalGoodsRequest();
                                }
                            }
                        });
                    }
                }
            }
        }
    }


}
