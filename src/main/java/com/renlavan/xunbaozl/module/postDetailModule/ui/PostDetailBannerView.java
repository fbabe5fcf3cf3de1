/*
 * Shows a post's images as a square, swipeable pager. initData builds one ImageView per image up
 * front and gives each a click that opens the full-screen preview at its position. It then hands
 * an adapter and the count to ImageViewPager. The adapter loads the cropped large image whenever a
 * page is created, and adds or removes the prebuilt views. The dots appear only for more than one
 * image, and page changes send a statistics event once initStatisticsData has set a positive type.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.module.imageSelectModule.view.ImageViewPager;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import java.util.ArrayList;
import java.util.List;

public class PostDetailBannerView extends ImageViewPager implements IInit<List<PostImageEx>> {
	
	/**
	 * Index-aligned with postImageExes; the adapter looks up both lists by the same position.
	 */
	private List<ImageView> imgs = new ArrayList<ImageView>();
	private List<PostImageEx> postImageExes;
	/**
	 * Stays 0 until initStatisticsData is called, and 0 turns off the page-change statistics.
	 */
	private int mType;


	public PostDetailBannerView(Context context) {
		super(context);
	}

	public PostDetailBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
	}

	@Override
	public void initData(List<PostImageEx> imageUrls) {
		this.postImageExes = imageUrls;
		int imageIndex = 0;
		for (final PostImageEx postImageEx : imageUrls) {
			ImageView imageView = new ImageView(getContext());
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imgs.add(imageView);
		    // A final copy is taken because the click listener must keep this image's position
		    // while imageIndex keeps counting up.
		    final int index = imageIndex;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PreviewPicturesActivity.toThisActivity(getContext(), (List) postImageExes , index);
				}
			});
			++imageIndex;
		}
		setViewPagerAdapter(new MyPagerAdapter(), imageUrls.size());
	}
	
	@Override
	public void createCircle(int size) {
		// With a single image no indicator dots are made, since there is nothing to swipe to.
		if (size > 1) {
			super.createCircle(size);
		}
	}
	
	// square view: height follows width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
	
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return postImageExes.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the prebuilt view; it stays in imgs and is attached and reloaded if
			// the page is created again.
			container.removeView(imgs.get(position));
		}

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The image is loaded each time the page is created, so a page that comes back is
            // reloaded into the same view.
            ImageUtils.loadBabyImage(imgs.get(position), ImageUrlUtil.getCropedUrl(postImageExes.get(position),
                    ImageSizeUtils.BIG),ImageUtils.getDisplayImageOptions(DefaultBackImage.default_1190_1151));
            container.addView(imgs.get(position));
            return (imgs.get(position));
        }

	}
	
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		if(mType>0){
			// The position is sent 1-based, so the first page is reported as 1.
			StatisticsApi.goodsDetailClick(mType, 2701, position+1);
		}
	}

	public void initStatisticsData(int type) {
		mType = type;
	}

}
