/*
 * One row of a settings list built from a FeatureItem. It shows the item's image and name, an
 * optional state text and an optional right-hand text taken from the item's extra JSON. Tapping
 * the row opens the item's jump URL. Every constructor runs init, which inflates the layout, binds
 * the four views and the row click handler, and then fills them through initData. Only the
 * FeatureItem constructor sets item; the other constructors produce a row that initData leaves
 * unfilled and that ignores taps. setState lets a caller overwrite the state text later.
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.FeatureExtData;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;

/**
 *  设置项Item
 *
 */
public class SettingItemView extends LinearLayout {
    private   ImageView iv_left;
    private   TextView tv_tagname;
    private   TextView tv_state;
    private   TextView tvRight;
    private FeatureItem item;
    private FeatureExtData mFeatureExtData;
    public SettingItemView(Context context) { 
        super(context);
        init();
    }
    
    
    public SettingItemView(Context context,FeatureItem item) { 
        super(context);
        // item and mFeatureExtData must be assigned before init, because initData reads both of
        // them. A null item leaves the extra data null and makes initData do nothing.
        this.item=item;
        if(item!=null){
            mFeatureExtData=FeatureExtData.fromJson(item.getExtData());
        }
        init();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init(){
        initView();
        initContent();
        initData();
    }
    
    private void initView(){
       LayoutInflater.from(getContext()).inflate(R.layout.setting_item, this,true);  
    }
    

    private void initContent(){
        iv_left=(ImageView) findViewById(R.id.iv_left);
        tv_tagname=(TextView) findViewById(R.id.tv_tagname);
        tv_state=(TextView) findViewById(R.id.tv_state);
        tvRight=(TextView) findViewById(R.id.tv_right);
        
        // The listener is on the whole row and reads item only when the row is tapped.
        setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(item!=null){
                    ActionUtils.notificationAction(getContext(),item.getJumpUrl());
                }
            }
        });
    }

    
    public void initData(){
        if(item!=null){
            // iv_left's tag holds the URL of the last image loaded, so a repeated initData call
            // with the same image skips the reload.
            if(iv_left.getTag()==null || !iv_left.getTag().toString().equals(item.getImage().getImgUrl())){
                if(item.getImage()!=null){
                    ImageUtils.loadBabyImage(iv_left, item.getImage().getImgUrl());
                    iv_left.setTag(item.getImage().getImgUrl());
                }
            }
            tv_tagname.setText(item.getName());
            // This tags the row view itself, which is separate from the image tag used above.
            setTag(item.getFlagId());
            // A row with flag "2" shows the current user's coupon count, for example 3 becomes
            // "3张". A null or zero count leaves tv_state and its visibility as they already were.
            if(StringUtils.equals(item.getFlagId(), "2")){
                if(UserApi.getCurrentUserInfo().getCouponCount()!=null && UserApi.getCurrentUserInfo().getCouponCount()!=0) {
                    tv_state.setText(UserApi.getCurrentUserInfo().getCouponCount()+"张");
                    tv_state.setVisibility(View.VISIBLE);
                }
            }
            // The right-hand text is shown only when the extra data exists and its right text is
            // non-empty. In every other case it is GONE, so it takes no space.
            if(mFeatureExtData==null){
                tvRight.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(mFeatureExtData.getRightText())){
                    tvRight.setVisibility(View.GONE);
                }else{
                    tvRight.setText(mFeatureExtData.getRightText());
                    tvRight.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * This changes only the text. tv_state's visibility is left as it is.
     */
    public void setState(String state){
        tv_state.setText(state);
    }
    
    
}
