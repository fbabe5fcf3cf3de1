/*
 * One row of a settings list driven by a FeatureItem: an icon, a name and an optional state text,
 * with a click that hands the item's jump URL to ActionUtils. Building runs the inflate, the view
 * lookup and click setup, then initData. Only the FeatureItem constructor sets the item before
 * that, so rows made by the other constructors stay blank and ignore clicks.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.discoveryModule.bean.FeatureItem;
import com.renlavan.xunbaozl.module.userModule.UserApi;

public class SettingItemView extends LinearLayout {

    private ImageView iv_left;  // 最左边的图标

    private TextView tv_tagname; // 要设置的文字部分

    private TextView tv_state;

    private FeatureItem item;   //设置项数据bean


    public SettingItemView(Context context,FeatureItem item) {
        super(context);
        this.item=item;
        init();
    }

    public SettingItemView(Context context) {
        super(context);
        init();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SettingItemView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        initView();
        initContent();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.setting_item, this, true);
    }

    /**
     * 初始化内容
     */
    private void initContent() {

        iv_left = (ImageView) findViewById(R.id.iv_left);

        tv_tagname = (TextView) findViewById(R.id.tv_tagname);

        tv_state= (TextView)findViewById(R.id.tv_state);
        /**
         *点击事件
         */
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {//直接跳转到相应界面

                if(item!=null) {
                    ActionUtils.notificationAction(getContext(),item.getJumpUrl());

                }
            }
        });

    }

    /**
     * Can be called again to refresh the row; MylocalItemLayout does so for rows flagged "2".
     */
    public void initData(){
        if(item!=null){
            // The icon's tag caches the last loaded URL, so a refresh with the same image skips
            // reloading it.
            if(iv_left.getTag() == null || !iv_left.getTag().toString().equals(item.getImage().getImgUrl())){
                if(item.getImage()!= null){
                    ImageUtils.loadBabyImage(iv_left, item.getImage().getImgUrl());
                    iv_left.setTag(item.getImage().getImgUrl());
                }
            }
            tv_tagname.setText(item.getName());
            // The row's tag is the flagId, which MylocalItemLayout.refresh uses to choose the rows
            // it updates.
            this.setTag(item.getFlagId());
            if(StringUtils.equals(item.getFlagId(),"2")){
                // The coupon count is shown only when present and non-zero, as the count followed
                // by a unit suffix, e.g. 3 gives "3张"; otherwise tv_state keeps its current text
                // and visibility.
                if(UserApi.getCurrentUserInfo().getCouponCount() != null && UserApi.getCurrentUserInfo().getCouponCount() != 0) {
                    tv_state.setText(UserApi.getCurrentUserInfo().getCouponCount() + "张");
                    tv_state.setVisibility(VISIBLE);
                }
            }
        }
    }
    /*
     * 设置状态
     */
    public void setState(String state){
        // Only the text changes; visibility is left as it was.
        tv_state.setText(state);
    }

}
