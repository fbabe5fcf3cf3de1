/*
 * Shows one user's shop page: a list filled by ShopAdapter, under a header with the shop's
 * details, an evaluation entry and a coupon strip, plus tabs that switch between one-price and
 * auction posts. onCreate wires the views through init, then adds a search fragment and hides it
 * at once, then shows a progress dialog that the first successful shop-info response dismisses.
 * requestData resets the adapter's paging and fetches the shop; its callback stores the shop,
 * rebuilds the header, applies any tab the adapter's type asks for, and binds the collect button.
 * Search opens only after a shop has loaded, and back closes it before leaving the page.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.listview.BaseFootListView;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.ui.ShopCouponView;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.adapter.ShopAdapter;
import com.renlavan.usermodule.fragment.ShopSearchFragment;
import com.renlavan.usermodule.ui.ShopHeadViewEx;

import java.util.List;

public class ShopActivity extends BaseActivity implements View.OnClickListener {

    private BaseFloatView float_view;
    private BaseFootListView main_listView;
    private RelativeLayout one_price_post;
    private RelativeLayout auction_post;
    private BaseRefreshLayout refresh_layout;
    private ShopAdapter shopAdapter;
    private ShopHeadViewEx shopHeadViewEx;
    private View shopHeadView;
    private LinearLayout ll_content;
    private JumpBarView evaluateJump;
    private ShopCouponView shopCouponView;
    /**
     * Stays null until the first successful response and is replaced on every later one;
     * showFragment checks it before opening search.
     */
    public Shop shop;
    private TextView tv_collect;
    private String userId;
    private ShopSearchFragment shopSearchFragment;
    /**
     * Set only by showFragment and hideFragment, so onBackPressed can tell whether a back press
     * should close the search panel or leave the activity.
     */
    private boolean fragmentShow = false;

    /**
     * The only extra passed is "userId", which init reads to pick whose shop is loaded and to
     * compare against the signed-in user.
     */
    public static void toThisActivity(Context context, String userId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        init();
        // The fragment must exist before hideFragment runs, because that method hides this field;
        // adding it and hiding it at once keeps it attached but out of view until showFragment.
        shopSearchFragment = new ShopSearchFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment, shopSearchFragment);
        transaction.commit();
        hideFragment();

        // Dismissed in requestData's success callback together with the refresh spinner.
        getProgressDialog().show();
    }

    private void init() {
        userId = getIntent().getStringExtra("userId");

        refresh_layout = (BaseRefreshLayout) findViewById(R.id.refresh_layout);
        main_listView = (BaseFootListView) findViewById(R.id.main_listView);
        // The header is inflated with no parent and added before setAdapter, because ListView on
        // older platform versions accepts header views only before an adapter is set.
        shopHeadView = LayoutInflater.from(this).inflate(R.layout.shop_head_view, null);
        main_listView.addHeaderView(shopHeadView);
        // The adapter gets the user id and the list itself; this activity later drives its paging
        // (resetPage, requestMore), its tab switches and its type field.
        shopAdapter = new ShopAdapter(this, userId, main_listView);
        main_listView.setAdapter(shopAdapter);
        ll_content = (LinearLayout) shopHeadView.findViewById(R.id.ll_content);
        tv_collect = (TextView) shopHeadView.findViewById(R.id.tv_collect);
        float_view = (BaseFloatView) findViewById(R.id.float_view);
        one_price_post = (RelativeLayout) findViewById(R.id.one_price_post);
        auction_post = (RelativeLayout) findViewById(R.id.auction_post);
        // The float view is bound to float_select here, and the scroll listener below calls its
        // onScroll on every list scroll event.
        float_view.setfloatView(findViewById(R.id.float_select));
        // No request is made for an empty user id. The collect button is hidden when the id
        // matches the signed-in user, since a user has no reason to collect their own shop.
        if(!StringUtils.isEmpty(userId)) {
            requestData(userId);
            if(userId.equals(UserApi.getCurrentUserInfo().getId())){
                tv_collect.setVisibility(View.GONE);
            }
        }

        one_price_post.setOnClickListener(this);
        auction_post.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pull-to-refresh repeats the full load, which resets the adapter's paging; the spinner is
        // stopped in the success callback.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(userId);
            }
        });

        // Reaching the footer asks the adapter for the next page, so paging continues from
        // wherever resetPage last left it.
        main_listView.setOnFootVisibleListener(new BaseFootListView.OnFootVisibleListener() {
            @Override
            public void onFootViewShow() {
                shopAdapter.requestMore();
            }
        });

        main_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float_view.onScroll();
            }
        });

        // Tapping search does nothing until a shop has loaded, because of the guard in
        // showFragment.
        findViewById(R.id.searchView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment();
            }
        });

    }

    /**
     * 显示搜索框
     */
    public void showFragment() {

        // Guards against opening search before shop info has arrived, for example while the first
        // request is still pending.
        if (shop != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.show(shopSearchFragment);
            transaction.commit();
            // initSearch runs on every opening, so each time the panel is shown it starts its
            // search again.
            shopSearchFragment.initSearch();
            fragmentShow = true;
        }
    }

    /**
     * 隐藏彻底搜索框
     * Fragment
     */
    public void hideFragment() {
        // Also called from onCreate right after the add transaction; commits run in the order they
        // were made, so the add takes effect before the hide.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(shopSearchFragment);
        transaction.commit();
        fragmentShow = false;
    }

    @Override
    public void onBackPressed() {
        if (fragmentShow) {
            hideFragment();
        } else {
            super.onBackPressed();
        }
    }

    private void requestData(String userId) {
        // Paging restarts before the request, so a refresh starts the list again from its first
        // page.
        shopAdapter.resetPage();
        UserApi.getUserShopInfo(userId,new AutoParserHttpResponseListener<Shop>() {
            @Override
            public void onSuccess(final Shop shop) {
                // The field is set even when the response is null, and the tab switch below still
                // runs before the null check.
                ShopActivity.this.shop = shop;
                initShopData(shop);
                getProgressDialog().dismiss();
                refresh_layout.setRefreshing(false);
                // The adapter's type marks a tab to apply once: 1 opens auction and 2 opens
                // one-price. It is reset to -1 first so that a later refresh does not switch
                // again; for example, type 1 leads to onAuctionpostClick, which highlights the
                // auction tab.
                if(shopAdapter.type == 1) {
                    shopAdapter.type = -1;
                    onAuctionpostClick();
                } else if (shopAdapter.type == 2 ){
                    shopAdapter.type = -1;
                    onOnepriceClick();
                }

                if (shop == null) {
                    return;
                }

                // An isFans value of 0 means the viewer has not collected this shop; any other
                // value shows the collected state.
                if (shop.getIsFans() == 0) {
                    setUnCollect();
                } else {
                    setCollect();
                }

                // The listener is replaced on every successful response, so it always captures the
                // latest shop.
                tv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Boolean tag holds the action to send: true means collect and false
                        // means cancel. The two strings are the messages passed for each outcome.
                        UserApi.focus(ShopActivity.this, shop.getUserId(),
                                (Boolean) tv_collect.getTag(), new HttpListener() {

                                    @Override
                                    public void onHttpResult(Object data) {
                                        //是true 那么当前操作是收藏 否则为取消收藏
                                        if ((Boolean) tv_collect.getTag()) {
                                            setCollect();
                                        } else {
                                            setUnCollect();
                                        }
                                    }

                                }, getProgressDialog(),"收藏成功","取消收藏");
                    }
                });
            }
        });

    }

    /**
     * Sets the tag to true, so the next tap sends a collect request.
     */
    private void setUnCollect() {
        tv_collect.setBackgroundResource(R.drawable.collect);
        tv_collect.setText("收藏店铺");
        tv_collect.setTextColor(getResources().getColor(R.color.white));
        tv_collect.setTag(true);
    }

    /**
     * Sets the tag to false, so the next tap sends a cancel.
     */
    private void setCollect() {
        tv_collect.setBackgroundResource(R.drawable.collect_gray);
        tv_collect.setText("已收藏");
        tv_collect.setTextColor(Color.WHITE);
        tv_collect.setTag(false);
    }

    /**
     * Null shops are skipped. The share listener and the header wrapper are rebuilt on each
     * response, so they always use the newest shop.
     */
    private void initShopData(final Shop shop) {
        if(shop != null) {
            findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shop);
                }
            });
            shopHeadViewEx = new ShopHeadViewEx(shopHeadView);
            shopHeadViewEx.initData(shop);

            initEvaluateAndCoupon(shop);
        }

    }

    private void initEvaluateAndCoupon(Shop shop) {
        List<UserDiscountCoupon> coupons = shop.getCoupons();
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The evaluation bar and coupon view are created and added to ll_content only once, with
        // the divider added only when the bar is created. Later refreshes only reload their data,
        // so rows are never duplicated.
        if(evaluateJump == null) {
            evaluateJump = new JumpBarView(this);
            ll_content.addView(evaluateJump, ll_param);
            LineUtils.addHorizontalWithMargin(ll_content, 1, 10);
        }
        if(shopCouponView == null) {
            shopCouponView = new ShopCouponView(this);
            ll_content.addView(shopCouponView, ll_param);
        }

        // The shop's comment count is formatted into the evaluation_entry string resource.
        String text = String.format(getString(R.string.evaluation_entry), shop.getShopCommentCount());
        evaluateJump.initData(text, null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.toEvaluationListActivity(ShopActivity.this, userId);
            }
        });
        shopCouponView.initWithData(coupons);
    }

    private void share(Shop shop) {
        String more = shop.getShopDescription();
        // An empty shop description is replaced with a fixed platform description, so the share
        // text is never blank.
        if (StringUtils.isEmpty(more)) {
            more = "寻玉，一个集开店、捡漏、购物、分享于一体的文玩社交电商平台。";
        }
        // The share link adds the shop owner's id as a shopUserId query to the user intro URL, and
        // the title is built from the shop's nickname.
        ShareUtils.shareImageText(UrlConstant.URL_USER_INTR + "?shopUserId=" + shop.getUserId(),
                shop.getNick()+"的<寻玉>店铺主页",
                more,
                shop.getAvatar(), null);
    }

    /**
     * Handles only the two tab layouts. The progress dialog is shown before the adapter is told to
     * switch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.one_price_post) {
            getProgressDialog().show();
            onOnepriceClick();
        } else if (id == R.id.auction_post) {
            getProgressDialog().show();
            onAuctionpostClick();
        }
    }

    /**
     * Switches the adapter first, then marks one-price as the active tab in main_color and resets
     * the auction tab to black text with a white indicator.
     */
    private void onOnepriceClick() {
        shopAdapter.onOnePricePostClick();
        ((TextView)findViewById(R.id.tv_auction)).setTextColor(Color.BLACK);
        ((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.white);
        ((TextView)findViewById(R.id.tv_one_price)).setTextColor(getResources().getColor(R.color.main_color));
        ((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.main_color);
    }

    /**
     * Mirror of onOnepriceClick: the auction tab becomes active and the one-price tab is reset.
     */
    private void onAuctionpostClick() {
        shopAdapter.onAuctionPostClick();
        ((TextView)findViewById(R.id.tv_one_price)).setTextColor(Color.BLACK);
        ((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.white);
        ((TextView)findViewById(R.id.tv_auction)).setTextColor(getResources().getColor(R.color.main_color));
        ((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.main_color);
    }
}
