/*
 * Binds PostVO items to list rows: author head, comment button, description, clickable tag labels
 * and an image browser. getView reads items from the attached adapter and keeps the child views in
 * a HomeViewHolder stored as the row tag. A Type of TAG_DETAIL switches rows to a mode that hides
 * the horizontal image list and shows an image count badge. Private helpers open post detail,
 * toggle a like through UserApi, and share a post with a click type chosen by the hosting
 * activity.
 */
package com.renlavan.xunbaozl.module.homeModule.behavior;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.twbase.ui.TagView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.twbase.ui.userhead.HomeUserHead;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.base.ui.NumberButton;
import com.renlavan.xunbaozl.base.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.base.viewholder.HomeViewHolder;
import com.renlavan.xunbaozl.module.homeModule.ui.CommentButton;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

public class HomeAdapterViewBehavior extends BaseAdapterViewBehavior {
	private boolean isImageBrowerViewShow = true;
	
	public HomeAdapterViewBehavior() {
	}
	
	public HomeAdapterViewBehavior(Type type) {
		  // TAG_DETAIL is the only case, and it turns off the image browser mode used in getView.
		  switch(type) {
		  	case TAG_DETAIL:
		  		isImageBrowerViewShow = false;
		  		break;
		  }
	} 
	
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
	}

	@Override
	public void detach() {
		super.detach();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		final PostVO postlist = (PostVO) mAdapter.getItem(position);
		final HomeViewHolder holder;
		if (null != convertView) {
			
			view = convertView;
			holder = (HomeViewHolder) view.getTag();
			// Tag labels are appended on every bind, so a recycled row has to drop the previous
			// post's labels first.
			holder.wwv_multi_tips.removeAllViews();
		} else {
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = mInflater.inflate(R.layout.tagdetail_home_item, null);
			holder = new HomeViewHolder();
			view.setTag(holder);
			holder.homeUserHead = (HomeUserHead)view.findViewById(R.id.homeUserHead);
			holder.mb_button = (CommentButton)view.findViewById(R.id.mb_button);
			holder.tv_desc = (TextView)view.findViewById(R.id.tv_desc);
			holder.wwv_multi_tips = (WordWrapView)view.findViewById(R.id.wwv_multi_tips);
			holder.imageBrowerView = (TWImageBrowerView)view.findViewById(R.id.imageBrowerView);
			// Five TagView instances are made once per row and handed to the image browser each
			// time it is reloaded.
			holder.tagList = new TagView[]{new TagView(mContext),new TagView(mContext),new TagView(mContext),new TagView(mContext),new TagView(mContext)};
			holder.tv_tag_count = (TextView)view.findViewById(R.id.tv_tag_count);
			holder.rl_tag_count = (RelativeLayout)view.findViewById(R.id.rl_tag_count);
			holder.iv_example_post = (ImageView)view.findViewById(R.id.iv_example_post);
		}
		holder.homeUserHead.initWithData(postlist);
		holder.mb_button.initData(postlist);
		if(!StringUtils.isEmpty(postlist.getDescription())) {
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_desc.setText(postlist.getDescription());
		}else {
			holder.tv_desc.setVisibility(View.GONE);
		}
		
		if(postlist.getIsExamplePost() == 1) {
			holder.iv_example_post.setVisibility(View.VISIBLE);
		}else {
			holder.iv_example_post.setVisibility(View.INVISIBLE);
		}
		
		//标签
		if(postlist.getTags() != null && postlist.getTags().size() >0) {
			holder.wwv_multi_tips.setVisibility(View.VISIBLE);
			holder.wwv_multi_tips.setChildType(WordWrapView.ChildType.WITH_BORDER);
			holder.wwv_multi_tips.setChildVerticalMargin(DisplayUtils.dip2px(mContext, 5));
			for (PostTag tag : postlist.getTags()) {
				TextView tv = new TextView(mContext);
				tv.setText(tag.getName());
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				tv.setTextColor(mContext.getResources().getColor(R.color.gray_level_2));
				tv.setBackgroundResource(R.drawable.border_tag);
				// Copied into a final local so each click listener opens the detail page of its
				// own tag.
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
		}else {
			holder.wwv_multi_tips.setVisibility(View.GONE);
		}
		// The post id stored under R.id.image_url_tag shows whether this browser already holds the
		// same post. Only a new or different post reloads the tag list and model, so a row rebound
		// to the same item is not reloaded.
		if(holder.imageBrowerView.getTag(R.id.image_url_tag) ==  null || !holder.imageBrowerView.getTag(R.id.image_url_tag).equals(postlist.getId()) ) {
			holder.imageBrowerView.setTagList(holder.tagList);
			holder.imageBrowerView.setModel(postlist);
		}
		holder.imageBrowerView.setTag(R.id.image_url_tag, postlist.getId());
		// Tag detail mode only. The horizontal list is hidden if the layout has one, and the count
		// badge shows only for several images; for example, 3 images gives "3张". In the default
		// mode this code leaves these views untouched.
		if(!isImageBrowerViewShow) {
			HorizonImageClickableListView listview = (HorizonImageClickableListView) view.findViewById(R.id.horizonImageClickableListView);
			if(listview != null) {
				listview.setVisibility(View.GONE);
			}
			if (postlist.getImgCount() > 1) {
				holder.tv_tag_count.setText(postlist.getImgCount()+"张");
				holder.rl_tag_count.setVisibility(View.VISIBLE);
			}else {
				holder.rl_tag_count.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	private void doComment(PostVO postlist) {
		PostDetailActivity.toThisActivity(mContext, postlist.getId(),true,null,"11");
	}

	private void doSupport(MultiCommentButton mb_button,
			final NumberButton numberButton, final PostVO postlist) {

		// The state is read before the request, so the result handler flips it once from the value
		// seen at click time.
		final boolean isChecked = numberButton.isChecked();
		UserApi.supportPost(mContext, postlist.getId(),
				postlist.getPraiseUsersCount(), !isChecked, new HttpListener() {

					@Override
					public void onHttpResult(Object data) {
						numberButton.setIsChecked(!isChecked);
						// The count is read from postlist after the request returns, so it shows
						// whatever value the post holds at that moment.
						numberButton.setNum(postlist.getPraiseUsersCount());
					}
				});
	}

	private void doShare(PostVO postlist) {
		// The click type is 0 by default, 2000 inside MainActivity and 2007 inside
		// TagDetailActivity. It is passed with the post id to the share callback.
		int clickType = 0;
		if(mContext instanceof MainActivity) {
			clickType = 2000;
		}else if(mContext instanceof TagDetailActivity) {
			clickType = 2007;
		}
		ShareUtils.shareToFriends(mContext, postlist,new ShareSdkCallBack(clickType, postlist.getId()));
	}
	
	/**
	 * Optional display mode for the constructor; leaving it out keeps the image browser shown.
	 */
	public enum Type{
		TAG_DETAIL;
	}
}
