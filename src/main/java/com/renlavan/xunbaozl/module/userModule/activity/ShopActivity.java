/*
 * Shows a user's shop: a header with shop details over a list of the shop's items, switchable
 * between one-price and auction posts. The userId extra drives a shop-info request whose result
 * fills the title and the header. ShopAdapter loads the items and pages further when the list
 * footer comes into view. Pull-to-refresh repeats the request and reselects the tab recorded in
 * shopAdapter.type, and a floating view follows list scrolling.
 */
package com.renlavan.xunbaozl.module.userModule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.BaseActivity;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.listview.base.BaseFootListView;
import com.renlavan.xunbaozl.base.ui.layout.BaseFloatView;
import com.renlavan.xunbaozl.base.ui.layout.BaseSwipeRefreshLayout;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.Shop;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.adapter.ShopAdapter;
import com.renlavan.xunbaozl.module.userModule.ui.ShopHeadViewEx;

public class ShopActivity extends BaseActivity implements View.OnClickListener {

    private BaseSwipeRefreshLayout refresh_layout;
    private BaseFootListView main_listView;

    private View shopHeadView;
    private ShopHeadViewEx shopHeadViewEx;
    private String userId;
    private ShopAdapter shopAdapter;
    private BaseFloatView float_view;
    private TextView tv_shop_title;
    private RelativeLayout one_price_post;
    private RelativeLayout auction_post;

    public static void toThisActivity(Context context, String userId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // init already starts the first request; the dialog shown next is dismissed when the shop
        // info arrives.
        init();
        getProgressDialog().show();
    }

    private void init() {
        userId = getIntent().getStringExtra("userId");
        refresh_layout = (BaseSwipeRefreshLayout)findViewById(R.id.refresh_layout);
        main_listView = (BaseFootListView)findViewById(R.id.main_listView);

        // Inflated without a parent so that it can serve as a list header; it is added before
        // setAdapter, which older ListView versions require.
        shopHeadView = LayoutInflater.from(this).inflate(R.layout.shop_head_view, null);
        main_listView.addHeaderView(shopHeadView);
        shopAdapter = new ShopAdapter(this, userId,main_listView);
        main_listView.setAdapter(shopAdapter);
        float_view = (BaseFloatView)findViewById(R.id.float_view);
        tv_shop_title = (TextView)findViewById(R.id.tv_shop_title);
        one_price_post = (RelativeLayout)findViewById(R.id.one_price_post);
        auction_post = (RelativeLayout)findViewById(R.id.auction_post);
        float_view.setfloatView(findViewById(R.id.float_select));
        //请求数据
        requestData(userId);
        one_price_post.setOnClickListener(this);
        auction_post.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(userId);
            }
        });
        // Paging is driven by the footer: each time it becomes visible, the adapter requests more
        // items.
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
                // Every scroll event is forwarded so that the floating view can react to the list
                // position.
                float_view.onScroll();
            }
        });
    }

    /**
     * 请求refresh全部数据
     */
    private void requestData(final String userId) {
        // Resets the adapter's paging before the shop info is fetched again.
        shopAdapter.resetPage();
        UserApi.getUserShopInfo(userId, new AutoParserHttpResponseListener<Shop>() {
            @Override
            public void onSuccess(Shop shop) {
                initShopData(shop);
                getProgressDialog().dismiss();
                refresh_layout.setRefreshing(false);
                // After a load, shopAdapter.type picks a tab to reload: 1 reselects auction posts
                // and 2 reselects one-price posts, and the field is set to -1 before the switch.
                // Any other value leaves the list unchanged.
                if (shopAdapter.type == 1){
                    shopAdapter.type = -1;
                    onAuctionpostClick();
                }else if (shopAdapter.type == 2){
                    shopAdapter.type  = -1;
                    onOnepriceClick();
                }
            }
        });
    }

    /**
     * A null shop leaves the screen unchanged. Otherwise the title is the shop name, or the nick
     * followed by "的店铺" when the name is empty. The share button is bound to this shop, and a new
     * ShopHeadViewEx fills the header on each load.
     */
    private void initShopData(final Shop shop) {
        if (shop != null){
            if (StringUtils.isEmpty(shop.getShopName())){
                tv_shop_title.setText(shop.getNick()+"的店铺");
            }else {
                tv_shop_title.setText(shop.getShopName());
            }
            findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shop);
                }
            });
            shopHeadViewEx = new ShopHeadViewEx(shopHeadView);
            shopHeadViewEx.initData(shop);
        }
    }

    /**
     * Shares a link built from URL_USER_INTR with a shopUserId query, using the nick in the title
     * and the shop avatar as the image. A fixed promotional text is used when the shop has no
     * description.
     */
    private void share(Shop shop) {
        String more = shop.getShopDescription();
        if (StringUtils.isEmpty(more)){
            more = "寻宝之旅，一个集开店、捡漏、购物、分享于一体的文玩社交电商平台。";
        }
        ShareUtils.shareImageText(UrlConstant.URL_USER_INTR+"?shopUserId="+shop.getUserId(), this,
                shop.getNick()+"的<寻宝之旅>店铺主页", more, shop.getAvatar(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.one_price_post:
                // Shows the dialog before the adapter switches to the chosen list.
                getProgressDialog().show();
                onOnepriceClick();
                break;
            case R.id.auction_post:
                getProgressDialog().show();
                onAuctionpostClick();
                break;
        }
    }
    /**
     * Tells the adapter to show one-price posts, then highlights that tab: its text and indicator
     * take main_color, while the auction tab goes back to black text and a white indicator.
     */
    private void onOnepriceClick() {
        shopAdapter.onOnePricePostClick();
        ((TextView)findViewById(R.id.tv_auction)).setTextColor(Color.BLACK);
        ((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.white);
        ((TextView)findViewById(R.id.tv_one_price)).setTextColor(getResources().getColor(R.color.main_color));
        ((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.main_color);
    }
    /**
     * Mirror of onOnepriceClick: the auction tab is highlighted and the one-price tab is reset.
     */
    private void onAuctionpostClick() {
        shopAdapter.onAuctionPostClick();
        ((TextView)findViewById(R.id.tv_one_price)).setTextColor(Color.BLACK);
        ((ImageView)findViewById(R.id.iv_one_price)).setImageResource(R.color.white);
        ((TextView)findViewById(R.id.tv_auction)).setTextColor(getResources().getColor(R.color.main_color));
        ((ImageView)findViewById(R.id.iv_auction)).setImageResource(R.color.main_color);
    }
}
