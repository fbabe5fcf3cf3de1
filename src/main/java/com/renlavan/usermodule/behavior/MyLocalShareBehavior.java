/*
 * Builds date-grouped rows of shared posts: a row shows a date header only where its date differs
 * from the item above, then up to two post thumbnails with titles that open the post detail screen
 * when tapped. getView fills or reuses the holder and chooses header or divider by comparing with
 * the previous item. It then passes the row's post list to initImageLinearLayout. Holders go into
 * a list that attach creates, so attach must run first.
 */
package com.renlavan.usermodule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.interfac.IShareHeaderItem;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.R;

import java.util.ArrayList;
import java.util.List;

public class MyLocalShareBehavior extends BaseAdapterViewBehavior {

	/**
	 * One holder per inflated row view; recycled rows reuse their tag and are not added again.
	 */
	private ArrayList<MyLocalShareViewHolder> holders;

	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		holders = new ArrayList<MyLocalShareViewHolder>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent ) {
		ListPostVO data = (ListPostVO)mAdapter.getItem(position);
		MyLocalShareViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_mylocal_share,null);
			holder = new MyLocalShareViewHolder();

			holder.rlTitle = (LinearLayout) convertView.findViewById(R.id.rlTitle);
			holder.tv_line = convertView.findViewById(R.id.tv_line);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.ll_babys = (LinearLayout)convertView.findViewById(R.id.ll_babys);
			holder.image1 = (TWMultiImageView) convertView.findViewById(R.id.image1);
			holder.image1.setSquare(true);
			holder.image2 = (TWMultiImageView) convertView.findViewById(R.id.image2);
			holder.image2.setSquare(true);
			holder.ll_image2 = (LinearLayout) convertView.findViewById(R.id.ll_image2);
			holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
			holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);

			convertView.setTag(holder);
			holders.add(holder);
		}else{
			holder = (MyLocalShareViewHolder) convertView.getTag();
			// Hiding the second block on reuse stops a row with one post from showing the previous
			// row's second post; initImageLinearLayout shows it again only when a second post
			// exists.
			holder.ll_image2.setVisibility(View.INVISIBLE);
			holder.image2.invalidate();
		}

		// The first row always gets the header, since there is no item above to compare with.
		if(position == 0){
			holder.rlTitle.setVisibility(View.VISIBLE);
			holder.tv_line.setVisibility(View.GONE);
		}else{
			// The item above must implement IShareHeaderItem; dates are compared null-safely, so
			// two null dates count as equal. With dates "A" then "A" the second row shows the
			// divider, and with "A" then "B" it shows a header.
			IShareHeaderItem preData = (IShareHeaderItem)mAdapter.getItem(position-1);
			if(position < mAdapter.getCount() && !(data.getDate() == null ? preData.getDate() == null : data.getDate().equals(preData.getDate()))){
				holder.rlTitle.setVisibility(View.VISIBLE);
				holder.tv_line.setVisibility(View.GONE);

			}else{
				holder.rlTitle.setVisibility(View.GONE);
				holder.tv_line.setVisibility(View.VISIBLE);
			}
		}

		if(data != null){
			if(!StringUtils.isEmpty(data.getDate())){
				holder.tvDate.setText(data.getDate());
			}else{
				// An empty or missing date falls back to a fixed label.
				holder.tvDate.setText("2015/07");
			}
			if(!StringUtils.isEmpty(data.getCount())){
				holder.tvCount.setText(data.getCount());
			}else{
				holder.tvCount.setText("");
			}
			// Only the post list drives the thumbnails and titles.
			initImageLinearLayout(holder, data.getList(), 4, true);

		}

		return convertView;
	}



	class MyLocalShareViewHolder {
		public LinearLayout rlTitle;
		public View tv_line;
		public TextView tvDate;
		public TextView tvCount;
		public LinearLayout ll_babys;
		public TWMultiImageView image1;
		public TWMultiImageView image2;
		public TWMultiImageView image3;
		public LinearLayout ll_image2;
		public TextView tv_one;
		public TextView tv_two;
		public TextView tv_three;
		public LinearLayout llGrayLine;
		public LinearLayout ll_line_paddings;

	}

	/**
	 * Index 0 fills the first slot and every later index fills the second slot, so with three
	 * posts the second slot ends with the third post's title and image.
	 */
	private void initImageLinearLayout(MyLocalShareViewHolder holder,List<PostVO> postList, int imageType, boolean isSquare) {

		// Bounded by both 3 and the list size, so an empty list leaves the image slots as they
		// were.
		for (int i = 0; i < 3 && i < postList.size(); i++) {
			TWMultiImageView image;
			if (i == 0) {
				image = holder.image1;
				// An empty title shows placeholder text instead.
				if(StringUtils.isEmpty(postList.get(i).getTitle())){
					holder.tv_one.setText("暂无标题");
				}else{
					holder.tv_one.setText(postList.get(i).getTitle());
				}
			}else{
					image = holder.image2;
					holder.ll_image2.setVisibility(View.VISIBLE);
				if(StringUtils.isEmpty(postList.get(i).getTitle())){
					holder.tv_two.setText("暂无标题");
				}else{
					holder.tv_two.setText(postList.get(i).getTitle());
				}
			}
			final String postId = postList.get(i).getId();
			// Final copies let the click listener capture this post's id and view.
			final TWMultiImageView tempImage = image;
			if (postList.get(i) != null && postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0) {
				// The image_url_tag holds the URL last loaded into this view; when the first
				// image's URL matches, the reload and the listener rebinding are skipped, as when
				// the same row is rebound while scrolling.
				if (tempImage.getTag(R.id.image_url_tag) == null || !tempImage.getTag(R.id.image_url_tag).equals(postList.get(i).getImgs().get(0).getImgUrl())) {
					// Loads a small cropped variant of the first image, while the tag stores the
					// raw URL.
					String url = ImageUrlUtil.getCropedUrl(postList.get(i).getImgs().get(0), ImageSizeUtils.SMALL);

					ImageUtils.loadBabyImage(tempImage, url);
					tempImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentManager.toPostDetailActivity(mContext, postId);
						}
					});
				}
			} else {
				// With no images the tag is cleared, a blank image loads and taps are disabled, so
				// a reused view cannot open the previous post.
				tempImage.setTag(R.id.image_url_tag, null);
				ImageUtils.loadBabyImage(tempImage, "");
				tempImage.setOnClickListener(null);
			}

			// Records the raw URL after binding so the next bind can compare against it.
			if (postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0) {
				tempImage.setTag(R.id.image_url_tag, postList.get(i).getImgs().get(0).getImgUrl());
			}
		}
	}
}
