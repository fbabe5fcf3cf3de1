/*
 * Shows a shop search result with its avatar, name and item count. A tap on the whole row or on
 * the enter button opens the shop screen, keyed by the shop's user id. It extends FeatureView
 * directly, so taps are not reported to statistics or saved to search history. init must run first
 * so the view fields exist.
 */
package com.renlavan.searchmodule.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.Shop;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUtils;

public class SearchShopFeature extends FeatureView implements View.OnClickListener {

    private ImageView iv_shop;
    private TextView tv_shopname;
    private TextView tv_number;
    private TextView tv_enter;
    private Shop shop;

    public SearchShopFeature(Context context) {
        super(context);
    }

    public SearchShopFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initFeatureData(Feature feature) {
        // Kept in a field so onClick can read the shop later.
        shop = (Shop) feature.getData();
        ImageUtils.loadBabyImage(iv_shop, shop.getAvatar());
        tv_shopname.setText(shop.getName());
        // 进店按钮
        tv_enter.setOnClickListener(this);
        // The row and the enter button share one handler, so both open the same shop.
        this.setOnClickListener(this);
        // The count is followed by the label 件宝贝.
        tv_number.setText(shop.getShoppingCount() + "件宝贝");
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feature_search_shop, this);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_shopname = (TextView) findViewById(R.id.tv_shopname);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View view) {
        // If no shop was bound, a click does nothing.
        if (shop != null) {
            IntentManager.toShopActivity(getContext(), shop.getUserId());
        }
    }

}
