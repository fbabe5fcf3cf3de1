/*
 * Base for adapter row behaviors that share one context, adapter, inflater and image service, with
 * helpers that open detail screens and lay out post thumbnails. attach stores the context and
 * adapter, builds the inflater and looks up ImageService through the ServiceLocator singleton. It
 * must run before initImageLinearLayout, which reads mContext and imageService. Each nested
 * listener puts one id into a Bundle under a fixed key and starts a detail activity from the
 * clicked view's context. getView and detach do nothing here.
 */
package com.renlavan.xunbaozl.base.behavior;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

public class BaseAdapterViewBehavior implements IAdapterViewBehavior{

    private static final String TAG = BaseAdapterViewBehavior.class.getSimpleName();

    protected Context mContext = null;
    protected BaseAdapter mAdapter = null;
    protected LayoutInflater mInflater = null;
    protected ServiceLocator serviceLocator = null;
    protected ImageService imageService = null;

    /**
     * 带类型和 id 的文字
     */
    protected class Text {
        public TextType type;
        public String id;
        public String text;
    }

    /**
     * 文字种类（用户，标签，帖子，默认）
     */
    protected enum TextType {
        USER, TAG, POST, DEFAULT
    }

    @Override
    public void attach(Context context, BaseAdapter adapter) {
        this.mContext = context;
        this.mAdapter = adapter;
        this.mInflater = LayoutInflater.from(mContext);
        serviceLocator = ServiceLocator.GetInstance();
        // imageService stays null until attach runs, so image loading in initImageLinearLayout
        // needs this call first.
        imageService = serviceLocator.getInstance(ImageService.class);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void detach() {}

    /**
     * 跳转到帖子详情界面
     */
    protected class PostOnClickListener implements View.OnClickListener {

        private String postId;

        public PostOnClickListener(String postId) {
            this.postId = postId;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The post id is stored under the key babyId, not postId.
            bundle.putString("babyId", postId);
            Intent intentToPost = new Intent(v.getContext(), PostDetailActivity.class);
            intentToPost.putExtras(bundle);
            // Starting from the clicked view's context, not mContext, launches the screen from
            // whatever context owns that view.
            v.getContext().startActivity(intentToPost);
        }
    }

    /**
     * 跳转到标签详情界面
     */
    protected class TagOnClickListener implements View.OnClickListener {

        private String tagId;

        public TagOnClickListener(String tagId) {
            this.tagId = tagId;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("tagId", tagId);
            Intent intentToTag = new Intent(v.getContext(), TagDetailActivity.class);
            intentToTag.putExtras(bundle);
            v.getContext().startActivity(intentToTag);
        }
    }

    /**
     * 跳转到用户详情界面
     */
    protected class UserOnClickListener implements View.OnClickListener {

        private String userId;

        public UserOnClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            Intent intentToUser = new Intent(v.getContext(), OtherUserActivity.class);
            intentToUser.putExtras(bundle);
            v.getContext().startActivity(intentToUser);
        }
    }

    /**
     * Clears the row, then adds one view for each of the first three posts at most: five posts
     * give three thumbnails, two posts give two. images must hold at least that many entries.
     * Every thumbnail gets the shared average width and a left margin only.
     */
    protected void initImageLinearLayout(LinearLayout imageLinearLayout, TWMultiImageView[] images, List<PostVO> postList, ImageService.ImageType imageType, boolean isSquare){

        imageLinearLayout.removeAllViews();
        // getDimension returns pixels as a float, and the cast truncates it.
        int margin = (int)mContext.getResources().getDimension(R.dimen.linear_image_margin);

        int width = ImageUrlUtil.getShareAverageWidth();

        for(int i=0; i < 3 && i < postList.size(); i++) {

            images[i].setImgCount(postList.get(i).getImgCount());

            final String postId = postList.get(i).getId();

            if (postList.get(i) != null && postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0) {
                // The view's image_url_tag holds the last URL loaded into it, so a reused view
                // already showing this post's first image skips the reload. A null tag always
                // loads.
                if (images[i].getTag(R.id.image_url_tag) == null || (!images[i].getTag(R.id.image_url_tag).equals(postList.get(i).getImgs().get(0).getImgUrl()))) {
                    // Only the post's first image is loaded, and its listener is built from
                    // mContext and the post id.
                    imageService.loadBabyImage(images[i], postList.get(i).getImgs().get(0), imageType, imageService.new ToOtherActivityListener(mContext, postId));
                    images[i].setTag(R.id.image_url_tag, postList.get(i).getImgs().get(0).getImgUrl());
                }
            }

            //方形为1:1图片，否则为3:4
            int height;
            if (isSquare) {
                height = width;
            } else {
                // Dividing by 0.75 gives a 3:4 width-to-height frame: width 300 gives height 400.
                // The int cast drops any fraction, so width 250 gives 333.
                height = (int) ((width) / 0.75);
            }

            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
            layout.setMargins(margin, 0, 0, 0);
            images[i].invalidate();
            imageLinearLayout.addView(images[i], layout);
        }
    }
}
