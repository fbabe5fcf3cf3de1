/*
 * Default adapter-view behavior that concrete list behaviors extend. attach must run before
 * anything else, because it stores the context and adapter, builds the inflater and resolves the
 * ImageService through ServiceLocator, and getView overrides and the helpers here read all of
 * these. initImageLinearLayout fills a row with up to three post thumbnails. addText and
 * setTextViewText build one string from typed segments and turn user, tag and post segments into
 * clickable spans. The inner listeners open the matching screen with the clicked id in a Bundle.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.ui.TextClickSpan;
import com.renlavan.xunbaozl.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.List;

/**
 * adapterview 行为基类
 */
public class BaseAdapterViewBehavior implements IAdapterViewBehavior {

	/**
	 * All five fields stay null until attach is called.
	 */
	protected Context mContext = null;
	protected BaseAdapter mAdapter = null;
	protected LayoutInflater  mInflater = null;
	protected ServiceLocator serviceLocator = null;
	protected ImageService imageService = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The base returns no row, so each concrete behavior must override getView.
		return null;
	}


	@Override
	public void attach(Context context, BaseAdapter adapter) {
		this.mContext=context;
		this.mAdapter=adapter;
		mInflater = LayoutInflater.from(mContext);
		this.serviceLocator =ServiceLocator.GetInstance();
		// Resolved once per attach and reused for every thumbnail load.
		this.imageService =serviceLocator.getInstance(ImageService.class);
	}

	/**
	 * Expects images to hold at least as many views as the rows drawn, which is min(3,
	 * postList.size()); extra posts are ignored.
	 */
	protected void initImageLinearLayout(LinearLayout imageLinearLayout,TWMultiImageView[] images,List<PostVO> postList,ImageService.ImageType imageType,boolean isSquare) {
        // Clears the container first, because the same image views are added again on each call.
        imageLinearLayout.removeAllViews();
        int margin = (int) mContext.getResources().getDimension(R.dimen.linear_image_margin);
        // Every thumbnail gets this same shared width, and only its height depends on isSquare.
        int width = ImageUrlUtil.getShareAverageWidth();
        for (int i = 0; i < 3 && i < postList.size(); i++) {
            images[i].setImgCount(postList.get(i).getImgCount());
            String postId = postList.get(i).getId();
            if(postList.get(i) != null && postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0){
                // The view's tag caches the URL it last loaded, so a rebind with the same first
                // image skips the reload.
                if(images[i].getTag(R.id.image_url_tag) == null || !images[i].getTag(R.id.image_url_tag).equals(((PostImageEx) postList.get(i).getImgs().get(0)).getImgUrl())) {
                    imageService.loadBabyImage(images[i], (PostImageEx) postList.get(i).getImgs().get(0), imageType, imageService.new ToOtherActivityListener(mContext, postId));
                    images[i].setTag(R.id.image_url_tag,((PostImageEx) postList.get(i).getImgs().get(0)).getImgUrl());
                }
            }
            int height;
            // Example: with width 300, a square tile is 300x300 and any other tile is 300x400,
            // since 300 / 0.75 = 400.
            if(isSquare) {
                height = width;
            } else {
                height = (int)(width / 0.75);
            }
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
            // Only a left margin is set, so tiles are spaced apart and the row starts with a gap.
            layout.setMargins(margin,0,0,0);
            images[i].invalidate();
            imageLinearLayout.addView(images[i], layout);
        }
    }

	@Override
	public void detach() {
		
	}

    /**
     * One segment of a composed label: its text, how it reacts to a click, and the id passed to
     * the opened screen.
     */
    protected class Text {
        public String text;
        public TextType type;
        public String id;
    }

    public enum TextType {
        USER,TAG,POST,DEFAULT
    }

    /**
     * Empty text is dropped, so no zero-length segment reaches setTextViewText; the same list is
     * returned so calls can be chained.
     */
    protected List<Text> addText(List<Text> list, String txt, TextType type, String id) {
        if(!StringUtils.isEmpty(txt)) {
            Text text = new Text();
            text.text = txt;
            text.type = type;
            text.id = id;
            list.add(text);
        }
        return list;
    }

    /**
     * Joins all segment texts, then walks the list again with a running offset to place each span.
     * Example: segments "nick" (USER), " likes " (DEFAULT) and "post" (POST) give "nick likes
     * post", a user span over [0,4) and a post span over [11,15).
     */
    protected void setTextViewText(TextView textView, List<Text> list) {
        if(textView != null && list != null) {
            StringBuilder sb = new StringBuilder();
            for(Text t : list) {
                if(t.text != null) sb.append(t.text);
            }
            SpannableString builder = new SpannableString(sb);
            int pos = 0;
            for(Text t : list) {
                // at is this segment's start offset, and pos moves past it before the switch so
                // the next segment starts right after it.
                int at = pos;
                if(t.text != null) pos += t.text.length();
                int start;
                int end;
                // DEFAULT and any other type get no span and stay plain text.
                switch (t.type) {
                    case TAG:
                        start = at;
                        end = start + t.text.length();
                        TextClickSpan tagSpan = new TextClickSpan(new TagOnClickListener(t.id));
                        // Exclusive on both ends, so text inserted at a boundary does not extend
                        // the clickable range.
                        builder.setSpan(tagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case USER:
                        start = at;
                        end = start + t.text.length();
                        TextClickSpan userSpan = new TextClickSpan(new UserOnClickListener(t.id));
                        builder.setSpan(userSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case POST:
                        start = at;
                        end = start + t.text.length();
                        // Unlike the tag and user spans, post spans are created with an explicit
                        // black color.
                        TextClickSpan postSpan = new TextClickSpan(new PostOnClickListener(t.id), Color.BLACK);
                        builder.setSpan(postSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
            textView.setText(builder);
            // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

	protected class UserOnClickListener implements View.OnClickListener {
		private String userId;
		public UserOnClickListener(String userId) {
			this.userId = userId;
		}
		@Override
		public void onClick(android.view.View v) {
			Bundle bundle = new Bundle();
			// The target screen receives the id under the "userId" key.
			bundle.putString("userId", this.userId);
			Intent intentToUser = new Intent(v.getContext(),OtherUserActivity.class);
			intentToUser.putExtras(bundle);
			v.getContext().startActivity(intentToUser);
		};
		
	}

	protected class TagOnClickListener implements View.OnClickListener {
		private String tagId;

		public TagOnClickListener(String tagId) {
			this.tagId = tagId;
		}

		@Override
		public void onClick(android.view.View v) {
			Bundle bundle = new Bundle();
			// The target screen receives the id under the "tagId" key.
			bundle.putString("tagId", tagId);
			Intent intentToTag = new Intent(v.getContext(), TagDetailActivity.class);
			intentToTag.putExtras(bundle);
			v.getContext().startActivity(intentToTag);
		}

	}

	;

    public class PostOnClickListener implements View.OnClickListener {

        private String postId;

        public PostOnClickListener(String postId) {
            this.postId = postId;
        }

        @Override
        public void onClick(android.view.View v) {
            Bundle bundle = new Bundle();
            // The post id is sent under the "babyId" key, not a post-named key.
            bundle.putString("babyId", this.postId);
            Intent intentToPost = new Intent(v.getContext(), PostDetailActivity.class);
            intentToPost.putExtras(bundle);
            v.getContext().startActivity(intentToPost);
        }
    }


	
}
