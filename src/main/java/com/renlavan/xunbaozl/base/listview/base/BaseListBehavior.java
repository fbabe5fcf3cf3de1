/*
 * Shared base for list row builders: it turns typed text pieces into tappable rich text and lays
 * out up to three post thumbnails in a row. Rows collect pieces with addText and render them with
 * setTextViewText. There, user, tag and post pieces become click spans that open the matching
 * detail screen through the listener classes. The constructor looks up the image service once, and
 * initImageLinearLayout uses it to load a thumbnail only when a view's cached URL differs.
 * Subclasses supply getView for each row.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.content.Context;
import android.graphics.Color;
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
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.ui.TextClickSpan;
import com.renlavan.xunbaozl.base.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

/**
 * 列表公共样式与功能类
 */
public abstract class BaseListBehavior {
    private static final String TAG = "BaseListBehavior";
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected BaseAdapter mAdapter;

    public BaseListBehavior(Context context,BaseAdapter adapter){
        this.mAdapter = adapter;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // The service fields are declared further down but set here, so every helper can use
        // imageService from construction onward.
        serviceLocator = ServiceLocator.GetInstance();
        imageService = serviceLocator.getInstance(ImageService.class);
    }

    protected enum TextType {
        USER, TAG, POST,DEFAULT
    }

    protected class Text {
        public TextType type;
        public String text;
        public String id;
    }

    /**
     * Empty or null text is dropped, so a missing name never leaves a stray space or an empty
     * link. The same list is returned, so calls can be chained.
     */
    protected List<Text> addText(List<Text> list, String txt, TextType textType, String id) {
        if (!StringUtils.isEmpty(txt)) {
            Text text = new Text();
            text.text = txt;
            text.type = textType;
            text.id = id;
            list.add(text);
            LogUtils.d(TAG, "add text:" + text);
        }
        return list;
    }


    protected void setTextViewText(TextView textView, List<Text> list) {
        if (textView != null && list != null) {
            // Each non-null piece is followed by one space. For example, USER "Tom", DEFAULT
            // "likes" and TAG "Cat" join to "Tom likes Cat " with a trailing space.
            StringBuilder sb = new StringBuilder();
            for (Text text : list) {
                if (text.text == null) {
                    continue;
                }
                sb.append(text.text).append(' ');
            }
            SpannableString sp = new SpannableString(sb);
            // next tracks where each piece starts in the joined string: Tom at 0, likes at 4, Cat
            // at 10. Null pieces add nothing, and DEFAULT pieces advance next but get no span.
            int next = 0;
            for (Text text : list) {
                int pos = next;
                int len;
                if (text.text != null) {
                    next += text.text.length() + 1;
                }
                switch (text.type) {
                    case USER:
                        // The span goes on this piece's own place in the joined string, so a
                        // repeated word links where that piece appears.
                        pos = sb.indexOf(text.text, pos);
                        // len is the end offset, not a length. For Cat at 10 the span covers 10 to
                        // 13 and excludes the space that follows.
                        len = pos + text.text.length();
                        TextClickSpan ts = new TextClickSpan(new UserOnClickListener(text.id), Color.BLACK);
                        sp.setSpan(ts, pos, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case TAG:
                        pos = sb.indexOf(text.text, pos);
                        len = pos + text.text.length();
                        ts = new TextClickSpan(new TagOnClickListener(text.id), Color.BLACK);
                        sp.setSpan(ts, pos, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case POST:
                        pos = sb.indexOf(text.text, pos);
                        len = pos + text.text.length();
                        // Post links take the gray user-text colour from resources, while user and
                        // tag links are black.
                        ts = new TextClickSpan(new PostOnClickListener(text.id),
                                mContext.getResources().getColor(R.color.text_color_user_gray));
                        sp.setSpan(ts, pos, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
            }
            textView.setText(sp);
            // LinkMovementMethod is what lets the click spans receive taps. Without it the text
            // shows but nothing responds.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    protected class UserOnClickListener implements View.OnClickListener {

        private String userId;

        public UserOnClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            OtherUserActivity.toThisActivity(v.getContext(), userId);
        }
    }

    public class TagOnClickListener implements View.OnClickListener {

        private String tagId;

        public TagOnClickListener(String tagId) {
            this.tagId = tagId;
        }

        @Override
        public void onClick(View v) {
            TagDetailActivity.toThisActivity(v.getContext(),tagId);
        }
    }


    /**
     *  id元素是贴ID，但参数里isCommit表示是否直接跳转到详情评论页
     */
    protected class PostOnClickListener implements View.OnClickListener {

        private String postId;
        private boolean isCommit;

        public PostOnClickListener(String postId) {
            this.postId = postId;
            this.isCommit = false;
        }

        public PostOnClickListener(String postId,boolean isCommit){
            this.postId = postId;
            this.isCommit = isCommit;
        }

        @Override
        public void onClick(View v) {
            PostDetailActivity.toThisActivity(v.getContext(),postId,isCommit);
        }
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);


    protected ServiceLocator serviceLocator;
    protected ImageService imageService = null;

    /**
     * 发现页面，标签页面 该方法用来初始化太多的View
     * @param imageLinearLayout
     * @param multiImageViews
     * @param posts
     */
    protected void initImageLinearLayout(LinearLayout imageLinearLayout, TWMultiImageView[] multiImageViews, List<PostVO> posts, ImageService.ImageType imageType,boolean isFirstImageSquare) {
        // The row is cleared and refilled on each call, so a recycled row re-adds its image views
        // in post order.
        imageLinearLayout.removeAllViews();
        int linearImageMargin = (int)mContext.getResources().getDimension(R.dimen.linear_image_margin);
        int width = ImageUrlUtil.getShareAverageWidth();
        // At most three posts are shown, and multiImageViews must hold a view for each post shown.
        for (int q = 0; q < 3 && q < posts.size(); q++) {
            multiImageViews[q].setImgCount(posts.get(q).getImgCount());
            String postId = posts.get(q).getId();
            if (posts.get(q)!=null && posts.get(q).getImgs() != null && posts.get(q).getImgs().size()>0 ){
                // 图片地址变化时才重新加载图片
                boolean resetViewSize = (multiImageViews[q].getTag(R.id.image_url_tag) == null || !multiImageViews[q].getTag(R.id.image_url_tag).equals(((PostImageEx) posts.get(q).getImgs().get(0)).getImgUrl()) );
                if ( resetViewSize) {
                    // The view's image_url_tag keeps the last requested URL, so a recycled view
                    // already showing this post's first image skips the load. The tag is updated
                    // right after a new load is started.
                    imageService.loadBabyImage(multiImageViews[q], (PostImageEx) posts.get(q).getImgs().get(0), imageType, imageService.new ToOtherActivityListener(mContext, postId));
                    multiImageViews[q].setTag(R.id.image_url_tag, ((PostImageEx) posts.get(q).getImgs().get(0)).getImgUrl());
                }
            }
            // Height equals the shared width for square cells, or width/0.75 otherwise. For
            // example, width 240 gives height 320, a 3:4 portrait cell.
            int height;
            if (isFirstImageSquare) {
                height = width;
            } else {
                height = (int) (width/0.75);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
            // Only a left margin is set, so every thumbnail, including the first, is shifted right
            // by it.
            layoutParam.setMargins(linearImageMargin, 0, 0, 0);
            multiImageViews[q].invalidate();
            imageLinearLayout.addView(multiImageViews[q], layoutParam);
        }
    }
}
