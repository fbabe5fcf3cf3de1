/*
 * Renders one home-feed post card. init inflates the card, makes three reusable thumbnail views
 * and works out the thumbnail size. initFeatureData then takes the PostVO out of the Feature,
 * hands it to the head, comment and button subviews, and picks one of two bodies by content type.
 * Each body sits in a ViewStub that is inflated on first use and kept, and the other body is
 * hidden, so a reused item can switch between them. init must run before initFeatureData, which
 * relies on the views and sizes init stores.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.searchmodule.ui.ClickableLayout;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.ui.userhead.HomeUserHead;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.VideoSquareImageView;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomePostItem extends FeatureView {
	private static final String TAG = HomePostItem.class.getSimpleName();
	private HomeUserHead homeUserHead;
	private CommentButton mb_button;
	private CommunityCommentView communityCommentView;
	/**
	 * Bodies for content type 2 and for every other type; each is null until its stub is first
	 * inflated, and that null check is what keeps a stub from being inflated twice.
	 */
	private View center2 , center3;
	private ViewStub viewStub2,viewStub3;
	private PostVO postlist;
	public int index;
	private CommunityGridView rv_image;
	/**
	 * Gap between thumbnails in pixels, set once in init.
	 */
	private int padding;
	/**
	 * Side length of each square thumbnail in pixels, computed in init.
	 */
	private int imageWidth;
	// 放3张图片的容器
	private ArrayList<VideoSquareImageView> videoSquareImageViews;
	private Feature feature;

	public HomePostItem(Context context) {
		super(context);
	}

	public HomePostItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_post_item, null);
		this.addView(view);
		homeUserHead = (HomeUserHead) findViewById(R.id.homeUserHead);
		mb_button = (CommentButton) findViewById(R.id.mb_button);
		communityCommentView = (CommunityCommentView) findViewById(R.id.communityCommentView);
		viewStub2 = (ViewStub) findViewById(R.id.viewStub2);
		viewStub3 = (ViewStub) findViewById(R.id.viewStub3);
		// 放置三张中图的容器
		videoSquareImageViews = new ArrayList<VideoSquareImageView>();
		// The three views are made once and reused on every bind, so at most three images are
		// shown for a post.
		videoSquareImageViews.add(new VideoSquareImageView(getContext()));
		videoSquareImageViews.add(new VideoSquareImageView(getContext()));
		videoSquareImageViews.add(new VideoSquareImageView(getContext()));
		// 图片间距
		padding = DisplayUtils.dip2px(getContext(), 4);
		int lMargin = DisplayUtils.dip2px(getContext(), 20);
		int widthPixels = DisplayUtils.getOutMetrics(getContext()).widthPixels;
		// 一张图片的宽度
		imageWidth = (widthPixels - padding*4 - lMargin)/3;
	}

	@Override
	public void initFeatureData(Feature feature) {
		if (feature != null) {
			postlist = (PostVO) feature.getData();
			if(postlist != null){
				communityCommentView.initWithData(postlist);
				mb_button.initData(postlist);
				homeUserHead.initWithData(postlist);
				
				// Content type 2 gets the grid body; every other value, including unknown ones,
				// gets the title, text and three-image body.
				if (postlist.getContentType() == 2) {
					initCommunityCenter2(postlist);
				} else{
					initCommunityCenter3(postlist);
				}
			}
		}
	}

	@Override
	public void refresh() {

	}

	private void initCommunityCenter2(final PostVO postlist) {
		LogUtils.d(TAG, "initCommunityCenter2().");
		if (center2 == null) {
			viewStub2.setLayoutResource(R.layout.commuinty_center_2);
			// ViewStub.inflate replaces the stub in the hierarchy and can succeed only once, so
			// the result is cached in center2.
			center2 = viewStub2.inflate();
		}
		// Hiding the other body matters when a reused item last showed a different content type.
		if(center3 != null){
			center3.setVisibility(View.GONE);
		}
		center2.setVisibility(View.VISIBLE);
		TextView tv_desc = (TextView)center2.findViewById(R.id.tv_desc);
		rv_image = (CommunityGridView)center2.findViewById(R.id.rv_image);
		ClickableLayout cl_layout = (ClickableLayout)center2.findViewById(R.id.cl_layout);
		rv_image.initWithData(postlist);
		if(!StringUtils.isEmpty(postlist.getDescription())){
			tv_desc.setVisibility(View.VISIBLE);
			tv_desc.setText(postlist.getDescription());
		}else{
			tv_desc.setVisibility(View.GONE);
		}
		// The listener is set again on each bind so a click opens the post now shown, not one
		// captured by an older listener.
		cl_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PostDetailActivity.toThisActivity(getContext(),postlist.getId());
			}
		});
	}

	private void initCommunityCenter3(final PostVO postlist){
		LogUtils.d(TAG, "initCommunityCenter3().");
		if(center3 == null){
			viewStub3.setLayoutResource(R.layout.commuinty_center_3);
			center3 = viewStub3.inflate();
		}
		if(center2 != null){
			center2.setVisibility(View.GONE);
		}
		center3.setVisibility(View.VISIBLE);
		TextView tvTitle = (TextView)center3.findViewById(R.id.tvTitle);
		LinearLayout llImage = (LinearLayout)center3.findViewById(R.id.llImage);
		TextView tvDesc = (TextView)center3.findViewById(R.id.tv_desc);
		if(StringUtils.isEmpty(postlist.getTitle())){
			tvTitle.setVisibility(View.GONE);
		}else{
			tvTitle.setText(postlist.getTitle());
			tvTitle.setVisibility(View.VISIBLE);
		}
		if(StringUtils.isEmpty(postlist.getDescription())){
			LogUtils.d(TAG,"Description:"+"GONE.");
			tvDesc.setVisibility(View.GONE);
		}else{
			LogUtils.d(TAG, "Description:"+"VISIBILITY.");
			tvDesc.setText(postlist.getDescription());	
			tvDesc.setVisibility(View.VISIBLE);
		}
		// Here the whole body is clickable, while the grid body uses its inner clickable layout.
		center3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PostDetailActivity.toThisActivity(getContext(),postlist.getId());
			}
		});
		initImageView(llImage, postlist.getImgs(),postlist.getHasVideo());
	}
	/**
	 * 中间图片
	 */
	private void initImageView(LinearLayout llImage, List<PostImageEx> imgs , boolean hasVideo){
		LogUtils.d(TAG, "initImageView().");
		// Detaches the reused thumbnails left from the previous bind; adding a view that still has
		// a parent throws IllegalStateException.
		llImage.removeAllViews();
		if (imgs != null && imgs.size() >= 1) {
			for (int i = 0;i<3;i++) {
				// Only positions where getSafeItem yields an image get a thumbnail, so a post with
				// two images shows two.
				if(ListUtils.getSafeItem(imgs, i) != null){
					VideoSquareImageView iv = videoSquareImageViews.get(i);
					
					iv.loadImageByUrl(ImageUrlUtil.getCropedUrl(ListUtils.getSafeItem(imgs, i), ImageSizeUtils.MIDDLE));
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Fresh square params per image; every image but the first also gets a left
					// gap of padding.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,imageWidth);
					params.setMargins(padding, padding, 0, 0);
					
					if(i == 0){
						
						// The first thumbnail sits flush left and is the only one that shows the
						// video marker.
						params.setMargins(0, padding, 0, 0);
						iv.setHasVideo(hasVideo);
					}
					llImage.addView(iv, params);
				}
			} 
		} else {
			LogUtils.d(TAG, "imgs is empty.");
		}
	}
}
