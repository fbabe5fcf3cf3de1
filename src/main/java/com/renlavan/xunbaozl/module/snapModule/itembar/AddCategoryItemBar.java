/*
 * Row on the release form that shows the chosen goods category and opens the matching screen when
 * tapped. ReleaseItemBar's constructor has already set rService and twHandler before this init
 * runs. While attached, the row listens on SET_CATEGORY, and each sync rereads the category from
 * rService and redraws it through initWithData.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.AddGoodsTypeActivity;

public class AddCategoryItemBar extends ReleaseItemBar {
	
	public static final String SET_CATEGORY = "AddCategoryItemBar_Set_Category";
	
	public AddCategoryItemBar(Context context) {
		super(context);
		init();
	}
	
	public AddCategoryItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		iv_left.setImageResource(R.drawable.not_add_type);
		tv_content.setText("添加品类");
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		twHandler.registerCallback(this, SET_CATEGORY);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this, SET_CATEGORY);
	}
	
	@Override
	protected void itemClick() {
		// A category counts as chosen only when it, its id and its name are all non-null;
		// otherwise the tap goes to AddGoodsTypeActivity to pick one.
		GoodsType goodsType = rService.getGoodsType();
		String postId = rService.getPostId();
		// Replacing null with an empty string keeps String.format from writing the text "null"
		// into the action.
		if(postId == null){
			postId="";
		}
		if(goodsType!=null&&goodsType.getId()!=null&&goodsType.getName()!=null){
			String action =String
					.format(UrlConstant.GOODSATTR_ACTION, goodsType.getId(),goodsType.getName(),postId,goodsType.getName());
			ActionUtils.notificationAction(getContext(), action);
		}else{
			AddGoodsTypeActivity.toThisActivity(getContext());
		}
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		GoodsType type = rService.getGoodsType();
		initWithData(type);
	}
	
	/**
	 * Uses the same rule as itemClick: id and name must both be present, or the placeholder icon
	 * and text come back.
	 */
	public void initWithData(GoodsType type){
		if (type != null && type.getId() != null && type.getName() != null) {
			iv_left.setImageResource(R.drawable.has_add_type);
			tv_content.setText(type.getName());
		} else {
			iv_left.setImageResource(R.drawable.not_add_type);
			tv_content.setText("添加品类");
		}
	}

}
