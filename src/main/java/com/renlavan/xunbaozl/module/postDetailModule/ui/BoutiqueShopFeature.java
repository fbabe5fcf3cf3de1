/*
 * Shows one shop item with its price, images, description and a button that opens the item's
 * detail page. initFeatureData fills the views found in init() and keeps the post id, which the
 * button's click handler reads.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

/**
 * 店铺 宝贝
 */
public class BoutiqueShopFeature extends FeatureView implements View.OnClickListener {

    private TWImageBrowerView twImageBrowerView;

    private TextView tv_price;

    private TextView tv_desc;

    private Button bt_shop;

    /**
     * Set on bind; clicks are ignored while it is empty.
     */
    private String postId;


    public BoutiqueShopFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoutiqueShopFeature(Context context) {
        super(context);
    }


    @Override
    protected void initFeatureData(Feature feature) {
        // Null data leaves the previous contents in place and attaches no button listener.
        PostVO postVO = (PostVO) feature.getData();
        if(postVO!=null) {
            postId=postVO.getId();
            // The yen sign is put in front of whatever getPrice returns, e.g. 120 gives "¥120".
            tv_price.setText("¥"+postVO.getPrice());
            twImageBrowerView.setModel(postVO,true);
            // An empty description falls back to the post title.
            if(StringUtils.isEmpty(postVO.getDescription())){
                tv_desc.setText(postVO.getTitle());
            }else {
                tv_desc.setText(postVO.getDescription());
            }
            bt_shop.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_shop:
                if(!StringUtils.isEmpty(postId)){
                    PostDetailActivity.toThisActivity(getContext(), postId);
                }
                break;
        }
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feature_boutique_shop, this);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_shop = (Button) findViewById(R.id.bt_shop);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        twImageBrowerView = (TWImageBrowerView) findViewById(R.id.tw_imagebrowerview);
    }

    @Override
    public void refresh() {
    }

    /**
     * Base cache first, then the image browser, in the same order as reloadCache.
     */
    @Override
    public void recycleCache() {
        super.recycleCache();
        twImageBrowerView.recycleCache();
    }

    @Override
    public void reloadCache() {
        super.reloadCache();
        twImageBrowerView.reloadCache();
    }


}
