/*
 * Builds row views for an adapter that attaches it and shares that adapter's context. attach
 * stores the context, the owning adapter and a layout inflater, and fetches an ImageService from
 * the ServiceLocator. detach does nothing, and getView returns null here. initImageLinearLayout
 * reads mContext and imageService, so it works only after attach has run. It rebuilds a horizontal
 * strip of up to three image views from a post list. It loads a post's first image only when the
 * URL tagged on that view has changed.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.utils.ImageUtils;

import java.util.List;

public class BaseAdapterViewBehavior implements IAdapterViewBehavior {

    protected Context mContext = null;
    protected BaseAdapter mAdapter = null;
    protected LayoutInflater mInflater = null;
    protected ServiceLocator serviceLocator = null;
    protected ImageService imageService = null;
    @SuppressWarnings("unused")
    private static final String TAG = "BaseAdapterViewBehavior";

    public BaseAdapterViewBehavior() {
    }

    @Override
    public void attach(Context context, BaseAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        mInflater = LayoutInflater.from(context);
        serviceLocator = ServiceLocator.GetInstance();
        // Resolved once per attach and reused by every later initImageLinearLayout call.
        imageService = serviceLocator.getInstance(ImageService.class);
    }

    @Override
    public void detach() {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    protected enum TextType {
        USER, TAG, POST, DEFAULT
    }

    protected class Text {
        public String text;
        public String id;
        public TextType type;
    }

    /**
     * 根据不同的屏幕,加载不同的图片
     * 
     * @param imageLinearLayout
     * @param images
     * @param postList
     * @param imageType
     * @param isSquare
     */
    protected void initImageLinearLayout(LinearLayout imageLinearLayout, TWMultiImageView[] images, List<PostVO> postList,
            int imageType, boolean isSquare) {
        // Clearing first lets the same TWMultiImageView instances be re-added on every call
        // without appearing twice in the strip.
        imageLinearLayout.removeAllViews();
        LinearLayout.LayoutParams layout = null;
        int margin = (int) mContext.getResources().getDimension(R.dimen.linear_image_margin);
        int width = ImageUtils.getShareAverageWidth(mContext);

        // At most three posts are shown, or fewer when the list is shorter, so images must hold at
        // least that many views.
        for (int i = 0; i < 3 && i < postList.size(); i++) {
            // 每次更新item的时候,不再每次都加载图片了
            images[i].setImgCount(postList.get(i).getImgCount());
            String postId = postList.get(i).getId();
            // The image is requested only when the view has no URL tag or its tag differs from the
            // post's first image URL, so rebinding the same post skips the reload.
            if (postList.get(i) != null && postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0 && 
                    (images[i].getTag(R.id.image_url_tag) == null || !images[i].getTag(R.id.image_url_tag).equals(postList.get(i).getImgs().get(0).getImgUrl()))) {
                imageService.loadBabyImage(images[i], postList.get(i).getImgs().get(0), imageType, imageService.new ToOtherActivityListener(mContext, postId));
                // Storing the URL under image_url_tag is what lets the check above match on the
                // next bind.
                images[i].setTag(R.id.image_url_tag, postList.get(i).getImgs().get(0).getImgUrl());
            }
            int height;
            // Example: a share width of 300 gives a height of 300 when square and (int)(300 /
            // 0.75) = 400 otherwise.
            if (isSquare) {
                height = width;
            } else {
                height = (int) (width / 0.75);
            }
            layout = new LinearLayout.LayoutParams(width, height);

            // Only a left margin is set, so each image is spaced from the one before it and the
            // first from the strip's edge.
            layout.setMargins(margin, 0, 0, 0);
            images[i].invalidate();
            imageLinearLayout.addView(images[i], layout);
        }
    }
}
