/*
 * Header of a tag detail page: init inflates the layout and binds its views once, and initData
 * fills them from a TagVO. Content is filled only for tags that have an image URL; otherwise the
 * image block is hidden and the text fields are left as they were. Once filled, the view keeps the
 * TagVO, so a tap on the header opens the tag's home page in HtmlWebActivity. onDestroy recycles
 * the bitmaps of two image views, after which they can't be drawn.
 */
package com.renlavan.xunbaozl.module.tagModule.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.webmodule.activity.HtmlWebActivity;
import com.renlavan.xunbaozl.R;

/**
 * 自定义话题详情Head布局
 */
public class TagDetailHeadView extends LinearLayout implements IInit<TagVO>,View.OnClickListener{
	
	//默认数据
	private RelativeLayout tag_name;
	private TextView tv_tag_name;
	private TextView tv_tag_info;
	
	//自定义数据
	private RelativeLayout rl_head_image;
	private ImageView iv_tag_image;
	
	private ImageView iv_to_tag_web;
	private TextView tv_postCount;
	private TextView tv_joinCount;
	private TextView tv_praiseCount;
	private TextView tv_view_count;
	
	private ImageView iv_tag_web;
	/**
	 * Set by initData and read by onClick; a null argument to initData leaves the previous tag in
	 * place.
	 */
	private TagVO tagVO;
	
	public TagDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}	
	
	public TagDetailHeadView(Context context) {
		super(context);
		init();
	}	

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.tag_detail_head_view, this);
		
		//自定义布局
		rl_head_image = (RelativeLayout) findViewById(R.id.rl_head_image);
		iv_tag_image = (ImageView) findViewById(R.id.iv_tag_image);

		//tag头部
		tag_name = (RelativeLayout) findViewById(R.id.tag_name);
		tv_tag_name = (TextView) findViewById(R.id.tv_tag_name);
		tv_tag_info = (TextView) findViewById(R.id.tv_tag_info);
		iv_to_tag_web = (ImageView) findViewById(R.id.iv_to_tag_web);
		
		
		
		//TAG尾部
		tv_postCount = (TextView) findViewById(R.id.tv_postCount);
		tv_joinCount = (TextView) findViewById(R.id.tv_joinCount);
		tv_praiseCount = (TextView) findViewById(R.id.tv_praiseCount);
		tv_view_count = (TextView) findViewById(R.id.tv_view_count);
		
		iv_tag_web = (ImageView) findViewById(R.id.iv_tag_web);
		
	}



	@Override
	public void initData(TagVO t) {
		// Null input returns before any view changes.
		if(t==null){
			return;
		}
		this.tagVO = t;
		if(t!=null &&t.getTagImageUrl()!=null &&
				!t.getTagImageUrl().equals("")){
			findViewById(R.id.ll_head_image).setVisibility(View.VISIBLE);
			DisplayMetrics displayMatrics = DisplayUtils.getOutMetrics(getContext());
			// Height scales with screen width: a screen 1080 pixels wide gives 0.65019506 × 1080 ≈
			// 702.2, which intValue truncates to 702.
			float rl_head_height = 0.65019506f*displayMatrics.widthPixels;
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					Float.valueOf(rl_head_height).intValue()); // 高度按屏幕宽度比例计算
			rl_head_image.setLayoutParams(linearParams);
			rl_head_image.invalidate();
			// The image loads only when its URL differs from the one stored on the view's tag, so
			// repeated initData calls for the same tag don't reload it.
			if(t.getTagImageUrl()!=null && !t.getTagImageUrl().equals(iv_tag_image.getTag())){
				ImageUtils.loadBabyImage(iv_tag_image,
						t.getTagImageUrl(),DefaultBackImage.tagdetail_no_back);
				iv_tag_image.setTag(t.getTagImageUrl());
			}
			// The whole header becomes clickable, but onClick does nothing unless a home page is
			// set.
			this.setOnClickListener(this);
			tv_tag_name.setText(t.getTagName());
			if(t.getDes()!=null && !t.getDes().equals("")){
				tv_tag_info.setVisibility(View.VISIBLE);
				tv_tag_info.setText(t.getDes());
			}else{
				tv_tag_info.setVisibility(View.GONE);
			}
			
			if(StringUtils.isEmpty(t.getHomePage())){
				// INVISIBLE keeps the arrow's space. The arrow shows when a home page is set,
				// matching the check in onClick.
				iv_to_tag_web.setVisibility(INVISIBLE);
			}else{
				iv_to_tag_web.setVisibility(VISIBLE);
			}
			tv_postCount.setText(StringUtils.convertToCount(t.getPostCount()));
			// Join and praise counts are unboxed with intValue, so they must be non-null here.
			tv_joinCount.setText(StringUtils.convertToCount(t.getJoinCount().intValue()));
			tv_praiseCount.setText(StringUtils.convertToCount(t.getPraiseCount().intValue()));
			tv_view_count.setText(StringUtils.convertToCount(t.getViewCount()));
		}else{
			findViewById(R.id.ll_head_image).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if(tagVO!=null && tagVO.getHomePage()!=null && !tagVO.getHomePage().equals("")){
			HtmlWebActivity.toThisActivity(getContext(), tagVO.getHomePage(),tagVO.getTagName());
		}
	}

	public void onDestroy() {
		// A recycled bitmap can't be drawn again, so this fits only when the view is being
		// discarded.
		if(iv_tag_image.getDrawable()!=null){
			Bitmap bitmap = ((BitmapDrawable) iv_tag_image.getDrawable())
					.getBitmap();
			if(bitmap!=null)
				bitmap.recycle();
		}
		if(iv_tag_web.getDrawable()!=null){
			Bitmap bitmap = ((BitmapDrawable) iv_tag_web.getDrawable())
					.getBitmap();
			if(bitmap!=null)
				bitmap.recycle();
		}
	}
	
}
