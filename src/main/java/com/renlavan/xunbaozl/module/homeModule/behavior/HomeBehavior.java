/*
 * Binds PostVO items to home list rows in the same way as HomeAdapterViewBehavior, but uses a
 * TWImageTagView that also receives the IndexMenu set through setMenu. Each getView reuses the
 * HomeViewHolder stored on the row and rebuilds the tag labels. It reloads the image view only
 * when the post id changes, always updates the image count badge, and logs how long the bind took.
 */
package com.renlavan.xunbaozl.module.homeModule.behavior;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.listview.BaseListBehavior;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.ui.userhead.HomeUserHead;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.TWImageTagView;
import com.renlavan.xunbaozl.base.viewholder.HomeViewHolder;
import com.renlavan.xunbaozl.module.homeModule.ui.CommentButton;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

public class HomeBehavior extends BaseListBehavior {
	private IndexMenu menu;

	public HomeBehavior(Context context, BaseAdapter adapter) {
		super(context, adapter);
	}

	/**
	 * The menu reaches a row only when its image view is next rebound to a different post. Rows
	 * already showing a post keep the old menu until then.
	 */
	public void setMenu(IndexMenu menu) {
		this.menu = menu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long st = System.currentTimeMillis();
		View view = null;
		final PostVO postlist = (PostVO) mAdapter.getItem(position);
		final HomeViewHolder holder;
		if (null != convertView) {

			view = convertView;
			holder = (HomeViewHolder) view.getTag();
			// Labels from the previous post are removed because the loop below only appends.
			holder.wwv_multi_tips.removeAllViews();
		} else {
			// Inflated against the parent without attaching, so the root's XML layout params apply
			// and the list still adds the view itself.
			view = mInflater.inflate(R.layout.homemodule_home_imagetag_item, parent, false);
			holder = new HomeViewHolder();
			view.setTag(holder);
			holder.homeUserHead = (HomeUserHead) view.findViewById(R.id.homeUserHead);
			holder.mb_button = (CommentButton) view.findViewById(R.id.mb_button);
			holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			holder.wwv_multi_tips = (WordWrapView) view.findViewById(R.id.wwv_multi_tips);
			holder.imageTagView = (TWImageTagView) view.findViewById(R.id.ti_image);
			holder.tagList = new TagView[] { new TagView(mContext), new TagView(mContext), new TagView(mContext),
					new TagView(mContext), new TagView(mContext) };
			holder.tv_tag_count = (TextView) view.findViewById(R.id.tv_tag_count);
			holder.rl_tag_count = (RelativeLayout) view.findViewById(R.id.rl_tag_count);
		}
		holder.homeUserHead.initWithData(postlist);
		holder.mb_button.initData(postlist);
		if (!StringUtils.isEmpty(postlist.getDescription())) {
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_desc.setText(postlist.getDescription());
		} else {
			holder.tv_desc.setVisibility(View.GONE);
		}

		// 标签
		if (postlist.getTags() != null && postlist.getTags().size() > 0) {
			holder.wwv_multi_tips.setVisibility(View.VISIBLE);
			holder.wwv_multi_tips.setChildType(WordWrapView.ChildType.WITH_BORDER);
			for (PostTag tag : postlist.getTags()) {
				TextView tv = new TextView(mContext);
				tv.setText(tag.getName());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(mContext.getResources().getColor(R.color.gray_level_2));
				tv.setBackgroundResource(R.drawable.border_tag);
				final String tagId = tag.getTagId();
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, TagDetailActivity.class);
						intent.putExtra("tagId", tagId);
						mContext.startActivity(intent);
					}
				});
				holder.wwv_multi_tips.addView(tv);
			}
		} else {
			// INVISIBLE here, not GONE, so the label area keeps its space when a post has no tags.
			holder.wwv_multi_tips.setVisibility(View.INVISIBLE);
		}
		// Comparing the stored post id skips reloading the tags, model and menu when a recycled
		// row shows the same post again.
		if (holder.imageTagView.getTag(R.id.image_url_tag) == null
				|| !holder.imageTagView.getTag(R.id.image_url_tag).equals(postlist.getId())) {
			holder.imageTagView.setTagList(holder.tagList);
			holder.imageTagView.setModel(postlist);
			holder.imageTagView.setMenu(menu);
		}
		holder.imageTagView.setTag(R.id.image_url_tag, postlist.getId());
		// Counts above one show the badge; for example, 4 images gives "4张". One or zero hides the
		// badge but keeps its space.
		if (postlist.getImgCount() > 1) {
			holder.tv_tag_count.setText(postlist.getImgCount() + "张");
			holder.rl_tag_count.setVisibility(View.VISIBLE);
		} else {
			holder.rl_tag_count.setVisibility(View.INVISIBLE);
		}
		long et = System.currentTimeMillis();
		// Logs the bind time in milliseconds, measured from the start of getView.
		LogUtils.e("HOME", "aaa:" + (et - st));
		return view;
	}

	public enum Type {
		TAG_DETAIL;
	}
}
