/*
 * Shows a collection of posts as a paged gallery with its name and a page counter. init inflates
 * the layout and keeps the gallery, title and counter views. initFeatureData loads the posts into
 * the gallery and keeps the counter in step through the gallery's page callback.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.renlavan.twbase.bean.ActivityCollectionVO;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.galleryView.GalleryView;

public class PastAuctionView  extends FeatureView{
	private GalleryView gallery;
	private TextView tv_title,tv_page;
	public PastAuctionView(Context context) {
		super(context);
	}

	public PastAuctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.past_auction_view, this);
		gallery = (GalleryView) findViewById(R.id.gallery);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_page = (TextView) findViewById(R.id.tv_page);
	}

	@Override
	public void initFeatureData(Feature feature) {
		ActivityCollectionVO activityCollectionVO = (ActivityCollectionVO)feature.getData();
		if(activityCollectionVO != null){
			gallery.initData(activityCollectionVO.getPosts());
			tv_title.setText(activityCollectionVO.getName());
			// Captured once per bind, so the counter's total reflects the list given at bind time.
			final int pageSize = activityCollectionVO.getPosts().size() ;
			tv_page.setText("1/"+pageSize);
			gallery.setOnGalleryPageListener(new GalleryView.OnGalleryPageListener() {
				public void onPositionChange(int position) {
					// Gallery positions start at 0 while the counter starts at 1, so position 2 of
					// 5 posts reads "3/5".
					tv_page.setText(position+1+"/"+pageSize);
				}
			});
		}
	}

	@Override
	public void refresh() {
		
	}

}
