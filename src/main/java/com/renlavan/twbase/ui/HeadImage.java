/*
 * Shows a user's avatar with a small badge image in one relative layout. Both constructors inflate
 * ui_headimage into this view. The XML constructor then applies optional HeadImage attributes for
 * the avatar, the badge image, the badge size and the badge margins. The updataView overloads load
 * the avatar through ImageUtils and set the badge from the verified type.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.ImageUtils;

public class HeadImage extends RelativeLayout{
	
	private ImageView iv_head_image;
	private ImageView iv_user_level;

	public HeadImage(Context context) {
		super(context);
		init();
	}
	
	public HeadImage(Context context, AttributeSet att) {
		super(context, att);
		init();
		TypedArray typedArray = context.obtainStyledAttributes(att,R.styleable.HeadImage);
		// Only attributes actually given in the XML are counted and returned by getIndex. Absent
		// ones keep the values from the inflated layout.
		int indexCount = typedArray.getIndexCount();
		for (int i = 0; i < indexCount; i++) {
			int index = typedArray.getIndex(i);
			if (index == R.styleable.HeadImage_hiUserImage) {
				Drawable userImage = typedArray.getDrawable(R.styleable.HeadImage_hiUserImage);
				if (userImage != null) {
					iv_head_image.setImageDrawable(userImage);
				}
			}else if (index == R.styleable.HeadImage_hiLevelImage) {
				Drawable levelImage = typedArray.getDrawable(R.styleable.HeadImage_hiLevelImage);
				if (levelImage != null) {
					iv_user_level.setImageDrawable(levelImage);
				}
			}else if (index == R.styleable.HeadImage_levelSize) {
				// The dimension is read in pixels and truncated to int. It is applied to both
				// width and height, so the badge stays square.
				int dimension = (int) typedArray.getDimension(R.styleable.HeadImage_levelSize, 0);
				iv_user_level.getLayoutParams().width = dimension;
				iv_user_level.getLayoutParams().height = dimension;
			}else if (index == R.styleable.HeadImage_hiMarginRight) {
				int right = (int) typedArray.getDimension(R.styleable.HeadImage_hiMarginRight, 0);
				RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_user_level.getLayoutParams();
				layoutParams.setMargins(0, 0, right, 0);
				iv_user_level.setLayoutParams(layoutParams);
			}else if (index == R.styleable.HeadImage_hiMarginBottom) {
				int bottom = (int) typedArray.getDimension(R.styleable.HeadImage_hiMarginBottom, 0);
				RelativeLayout.LayoutParams layoutParams = (LayoutParams) iv_user_level.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, bottom);
				iv_user_level.setLayoutParams(layoutParams);
			}
			
		}
	}
	
	/**
	 * Inflates with this view as the root, so both images become its children. This must run
	 * before the attributes are applied, because they target these views.
	 */
	private void init() {
		LayoutInflater from = LayoutInflater.from(getContext());
		View view = from.inflate(R.layout.ui_headimage, this);
		iv_head_image = (ImageView) view.findViewById(R.id.iv_head_image);
		iv_user_level = (ImageView) view.findViewById(R.id.iv_user_level);
	}
	
	/**
	 * Exposes the avatar view so callers can set or load its image directly.
	 */
	public ImageView getHeadImage() {
		return iv_head_image;
	}
	
	/**
	 * Does nothing for null. The avatar is loaded only when the URL has non-blank text, so a blank
	 * URL keeps the current image. The badge is always updated.
	 */
	public void updataView(UserInfo userInfo) {
		if (userInfo != null) {
			// 头像
			if (userInfo.getAvatarUrl() != null && !userInfo.getAvatarUrl().trim().equals("")) {
				ImageUtils.loadBigHeadImage(iv_head_image, userInfo.getAvatarUrl(), getContext());
			}
			// 用户类型
			setVerifiedType(userInfo.getVerifiedType());
		}
	}
	
	/**
	 * 加载用户头像和用户type
	 * @param userPic
	 * @param type
	 */
	public void updataView(String userPic, Integer type) {
		// 头像
		ImageUtils.loadBigHeadImage(iv_head_image, userPic, getContext());
		// 用户类型
		setVerifiedType(type);
	}
	
	/**
	 * 根据用户类型显示图标
	 * @param type 用户类型
	 */
	public void setVerifiedType(Integer type) {
		// Null or 0 hides the badge, and 1, 2 and 3 each show their own icon. Any other value
		// leaves the badge's image and visibility as they were.
		if (type == null || type == 0) {
			iv_user_level.setVisibility(View.GONE);
		}else if (type == 1) {
			// 商家
			iv_user_level.setImageResource(R.drawable.user_level_shop);
			iv_user_level.setVisibility(View.VISIBLE);
		}else if(type == 2){
			// V标
			iv_user_level.setImageResource(R.drawable.user_level_v);
			iv_user_level.setVisibility(View.VISIBLE);
		}else if(type == 3){
			// 艺人
			iv_user_level.setImageResource(R.drawable.user_level_art);
			iv_user_level.setVisibility(View.VISIBLE);
		}
	}

}
