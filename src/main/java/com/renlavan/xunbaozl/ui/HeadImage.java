/*
 * Combines an avatar ImageView and a smaller level badge ImageView from the ui_headimage layout.
 * XML attributes can set both images, the badge's square size and its right and bottom margins.
 * setVerified shows or hides the badge, and getHeadImage exposes the avatar view so callers can
 * load an image into it.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;

/**
 * 头像+等级自定义控件
 */
public class HeadImage extends RelativeLayout {
    
	private ImageView iv_head_image;
	private ImageView iv_user_level;

	public HeadImage(Context context) {
		super(context);
		init();
	}

	/**
	 * init runs first so both image views exist before the attributes are applied to them.
	 */
	public HeadImage(Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadImage);
		int count = typedArray.getIndexCount();
		for(int i=0;i<count;i++){
			int attr = typedArray.getIndex(i);
			switch (attr) {
				// 设置头像背景图片
				case R.styleable.HeadImage_userImg:
					Drawable userDrawable = typedArray.getDrawable(attr);
					// A missing or null drawable keeps the image defined in the layout.
					if(userDrawable != null) {
						iv_head_image.setImageDrawable(userDrawable);
					}
					break;
				// 设置认证等级图片
				case R.styleable.HeadImage_levelImg:
					Drawable levelDrawable = typedArray.getDrawable(attr);
					if(levelDrawable != null) {
						iv_user_level.setImageDrawable(levelDrawable);
					}
					break;
				// 设置认证等级图性宽高
				case R.styleable.HeadImage_levelImgSize:
					// The pixel size is truncated to int and used for both width and height, so
					// the badge is always square; e.g. 18.6 px becomes 18. The params are changed
					// in place, without calling setLayoutParams.
					int levelSize = (int) typedArray.getDimension(attr, 0);
					iv_user_level.getLayoutParams().width = levelSize;
					iv_user_level.getLayoutParams().height = levelSize;
					break;
				// 设置认证等级图性右边距
				case R.styleable.HeadImage_marginRight:
					int right = (int) typedArray.getDimension(attr, 0);
					// The cast requires the badge's layout params to be RelativeLayout params.
					RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_user_level.getLayoutParams();
					layoutParams.rightMargin = right;
					iv_user_level.setLayoutParams(layoutParams);
					break;
				// 设置认证等级图性下边距
				case R.styleable.HeadImage_marginBottom:
					int bottom = (int) typedArray.getDimension(attr, 0);
					RelativeLayout.LayoutParams layoutParamsBottom = (LayoutParams) iv_user_level.getLayoutParams();
					layoutParamsBottom.bottomMargin = bottom;
					iv_user_level.setLayoutParams(layoutParamsBottom);
					break;
				default:
					break;
			}
		}
		// Returns the attribute array for reuse; it must not be read after this.
		typedArray.recycle();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_headimage, this);
		iv_head_image = (ImageView) view.findViewById(R.id.iv_head_image);
		iv_user_level = (ImageView) view.findViewById(R.id.iv_user_level);
	}

	public ImageView getHeadImage() {
		return iv_head_image;
	}

	/**
	 * 设置认证等级iv_user_level或不显示
	 * @param verified
	 */
	public void setVerified(Boolean verified) {
		// null and false both hide the badge; only TRUE shows it. The null check comes before
		// unboxing, which would otherwise throw.
		if (verified == null) {
			iv_user_level.setVisibility(View.GONE);
		} else {
			if(verified){
				iv_user_level.setVisibility(View.VISIBLE);
			}else{
				iv_user_level.setVisibility(View.GONE);
			}
		}
	}

}
