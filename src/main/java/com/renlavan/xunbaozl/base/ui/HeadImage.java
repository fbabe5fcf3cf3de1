/*
 * Compound avatar view that inflates ui_headimage into this RelativeLayout and keeps the avatar
 * ImageView and a verification badge ImageView. XML attributes can preset both drawables and the
 * badge's size and its right and bottom margins. At run time, updataView loads an avatar URL
 * through ImageUtils, and setVerifiedType picks the badge drawable and its visibility.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.utils.ImageUtils;

public class HeadImage extends RelativeLayout {       
    private ImageView iv_head_image;
    private ImageView iv_user_level;
    
    public HeadImage(Context context) {
        super(context);
        init();
    }
    
    public HeadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run first, because the attribute loop below writes to the inflated child
        // views.
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadImage);
        int indexCount = a.getIndexCount();
        // Iterates only the attributes actually set in XML, so unset ones keep the defaults from
        // the layout.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
            case R.styleable.HeadImage_userImg:
                Drawable userDrawable = a.getDrawable(attr);
                if(userDrawable != null){
                    iv_head_image.setImageDrawable(userDrawable);
                }
                break;
            case R.styleable.HeadImage_levelImg:
                Drawable levelDrawable = a.getDrawable(attr);
                
                if(levelDrawable != null){
                    iv_user_level.setImageDrawable(levelDrawable);
                }
                break;
            case R.styleable.HeadImage_levelImgSize:
                int levelImgSize = (int) a.getDimension(attr, 0);
                // Width and height are written into the existing params object in place, truncated
                // from the float dimension to int.
                iv_user_level.getLayoutParams().width = levelImgSize;
                iv_user_level.getLayoutParams().height = levelImgSize;
                break;            
            case R.styleable.HeadImage_marginRight:
                int marginRight = (int) a.getDimension(attr, 0);
                // The cast holds because the badge is a direct child of this RelativeLayout once
                // inflated.
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) iv_user_level.getLayoutParams();
                lParams.rightMargin = marginRight;
                iv_user_level.setLayoutParams(lParams);
                break;                
            case R.styleable.HeadImage_marginBottom:
                int marginBottom = (int) a.getDimension(attr, 0);
                RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) iv_user_level.getLayoutParams();
                lParams2.bottomMargin = marginBottom;
                iv_user_level.setLayoutParams(lParams2);
                break;
            }
        }
        // Returns the TypedArray to the framework; it must not be read after this call.
        a.recycle();
    }

	private void init(){
		// With this layout as root, the inflated views are attached here and the call returns this
		// layout, so ui is this.
		View ui = LayoutInflater.from(getContext()).inflate(R.layout.ui_headimage, this);
		iv_head_image = (ImageView) ui.findViewById(R.id.iv_head_image);
		iv_user_level = (ImageView) ui.findViewById(R.id.iv_user_level);
	}
	
	public ImageView getHeadImage() {
		return iv_head_image;
	}
	
    public void updataView(UserInfo userInfo){
        if (userInfo != null) {
            // A null or blank URL skips loading and keeps the image already shown, but the badge
            // is still updated.
            if (userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().trim().equals("")){
                ImageUtils.loadBigHeadImage(iv_head_image, userInfo.getAvatarUrl(), getContext());
            }
            setVerifiedType(userInfo.getVerifiedType());
       }
    }
    
    public void updataView(String headImage,Integer verifiedType){
        // Loads without checking headImage, unlike the UserInfo overload.
        ImageUtils.loadBigHeadImage(iv_head_image, headImage, getContext());
        setVerifiedType(verifiedType);
    }
    
    /**
     * 0 或 null: 隐藏; 1: 店铺; 2: 加V; 3: 艺术
     */
    public void setVerifiedType(Integer verifiedType){
        if (verifiedType != null
                && verifiedType != 0) {
            // A non-zero value other than 1, 2 or 3 changes neither the badge image nor its
            // visibility.
            if (verifiedType == 1) {
                iv_user_level
                        .setImageResource(R.drawable.user_level_shop);
                iv_user_level.setVisibility(View.VISIBLE);
            } else if (verifiedType == 2) {
                iv_user_level.setImageResource(R.drawable.user_level_v);
                iv_user_level.setVisibility(View.VISIBLE);
            }else if (verifiedType == 3) {
                iv_user_level.setImageResource(R.drawable.user_level_art);
                iv_user_level.setVisibility(View.VISIBLE);
            }
        } else {
            iv_user_level.setVisibility(View.GONE);
        }
    }
}
