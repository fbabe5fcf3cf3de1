/*
 * Wraps an already inflated header LinearLayout for a boutique auction post. It finds the child
 * views once in the constructor and fills them from a PostVO in initWithModel. The post type
 * decides the layout: type 0 keeps the user header and hides the picture banner, and any other
 * type shows the banner and hides the user header.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.videoModule.VideoPlayActivity;

public class BoutiqueAuctionPostHeaderLayout extends HeaderLayout {
	
	private LinearLayout root;
	private DetailUserHead detailUserHead;
	private LinearLayout ll_module;
	public ImageView iv_toggle = null;
	private View ll_dp10;
	private PostDetailBannerView banner_show_pictures;
	private BoutiqueAlertBar ab_top;
	
	private PostVO postVO;
	private boolean hasLine ;
	private Context mContext;
	
	public BoutiqueAuctionPostHeaderLayout(LinearLayout view){
		root = view;
		mContext = view.getContext();
		// Inflated with attachToRoot false, so this gray spacer is not placed in the header here.
		ll_dp10 = LayoutInflater.from(mContext).inflate(R.layout.ll_gray_line_10, root, false);
		detailUserHead = (DetailUserHead)view.findViewById(R.id.detailUserHead);
		
		ll_module = (LinearLayout)view.findViewById(R.id.ll_module);
		
		iv_toggle = (ImageView)view.findViewById(R.id.iv_toggle);
		ab_top = (BoutiqueAlertBar)view.findViewById(R.id.ab_top);
		
		banner_show_pictures = (PostDetailBannerView) view.findViewById(R.id.banner_show_pictures);//轮播显示area
	}

	public BoutiqueAlertBar getAb_top() {
		return ab_top;
	}

	public LinearLayout getLl_module() {
		return ll_module;
	}

	public View getView() {
		return root;
	}


	/**
	 * The model is kept in a field so the video click listener reads the stored post at click
	 * time.
	 */
	public void initWithModel(PostVO postVo) {
		postVO = postVo;
		detailUserHead.initWithData(postVo);
		// The banner is touched only when the post has an image list; with a null list it keeps
		// the visibility set by the layout.
		if(postVo.getImgs() != null){
			if(postVo.getType()  == 0){
				banner_show_pictures.setVisibility(View.GONE);
			}else{
				banner_show_pictures.initData(postVo.getImgs());
				banner_show_pictures.initStatisticsData(postVo.getType());
				// For posts with video, the banner shows the video, and a tap on it opens
				// VideoPlayActivity with the video URL.
				if(postVo.getHasVideo()){
					banner_show_pictures.showVideo(postVo.getVideoUrl());
					banner_show_pictures.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							VideoPlayActivity.toThisActivity(mContext, postVO.getVideoUrl());
						}
					});
				}
			}
		}
		
		 checkAndAddLine(postVo);

		initHeaderView(postVo.getType());
	}
	
	private boolean checkAndAddLine(PostVO postVo){
		if(postVo != null && postVo.getTags() == null){
		}
		return false;
	}
	
	private void initHeaderView(int postType) {
		// Non-zero types hide the user header; type 0 leaves it as it is.
		if(postType != 0){
			detailUserHead.setVisibility(View.GONE);
		}
	}
}
