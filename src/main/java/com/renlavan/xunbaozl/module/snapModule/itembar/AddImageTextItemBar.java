/*
 * Row that opens the media editor and shows, by its left icon, whether the post's media list holds
 * an image. It registers for SET_MEDIA already in init, and each sync reads the list from rService
 * and passes it to initWithData.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.snapModule.activity.EditMediaActivity;

import java.util.List;

public class AddImageTextItemBar extends ReleaseItemBar {
	
	public static final String SET_MEDIA = "AddImageTextItemBar_Set_Media";
	
	public AddImageTextItemBar(Context context) {
		super(context);
		init();
	}
	
	public AddImageTextItemBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		twHandler.registerCallback(this, SET_MEDIA);
		iv_left.setImageResource(R.drawable.not_add_image);
		tv_content.setText("添加图文详情 (图片，视频，文字)");
		// Index 7 is the opening parenthesis, so the span covers "(图片，视频，文字)". That part is drawn
		// in gray at 12dp, since the true flag makes the size dip, while the first six characters
		// keep the default style.
		SpannableString spanText = new SpannableString("添加图文详情 (图片，视频，文字)");
		spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_level_2)), 7, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new AbsoluteSizeSpan(12, true), 7, spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_content.setText(spanText);
	}
	
	@Override
	protected void itemClick() {
		EditMediaActivity.toThisActivity(getContext());
	}
	
	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		List<Media> mediaList = rService.getMediaList();
		initWithData(mediaList);
	}
	
	public void initWithData(List<Media> mediaList){
		
		// Scans in order and stops at the first image: for [video, image] the icon turns to
		// has_add_image, while [video], an empty list or a null list falls through to
		// not_add_image.
		if(mediaList != null && mediaList.size()>0){
			for(int i =0;i<mediaList.size();i++){
				Media media = ListUtils.getSafeItem(mediaList,i);
				// A null entry ends the scan at once and leaves the icon as it was, without
				// reaching the reset below.
				if(media == null){
					return;
				}
				if(media.getType() == Media.Type.IMAGE.ordinal()){
					iv_left.setImageResource(R.drawable.has_add_image);
					return;
				}
			} 
		}
		iv_left.setImageResource(R.drawable.not_add_image);
		
	}

}
