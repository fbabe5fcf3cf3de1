/*
 * Shows a post's images as square thumbnails in a horizontal strip, and any tap opens that post's
 * detail screen. initWithData stores the post, sets spacing and cell size, and installs an adapter
 * that builds a new SquareImageView per position from the URL ImageService gives for that image.
 * It then hands the image list to setItemView. The click listener from createItemClickListener
 * reads the stored post, so it relies on initWithData having run first.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.renlavan.twbase.interfac.IAdapter;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.TWHorizontalView;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

public class CommunityHorizontalView extends TWHorizontalView {
    /**
     * Only used as the divisor for cell size, so four cells fill the width; it does not cap how
     * many images are shown.
     */
    private static final int IMG_COUNT = 4;

    private static final int SPACING_HORIZONTAL = 20;
    private PostVO postVO;

    public CommunityHorizontalView(Context context) {
        super(context);
        init();
    }

    public CommunityHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {


    }


    public void initWithData(final PostVO postVO) {

        this.postVO = postVO;
        this.setHorizontalSpacing(SPACING_HORIZONTAL);
        int iconSize = getAvgSize();
        this.setViewSize(iconSize);
        // postVO must be non-null here. The list is captured final so the anonymous adapter can
        // index into it later.
        final List<PostImageEx> imgs = postVO.getImgs();

        this.setAdapter(new IAdapter() {

            @Override
            public View getView(int position) {
            // A fresh view is built on every call, with no reuse between positions.
            SquareImageView iv = new SquareImageView(getContext());
                ImageService imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
                String url = imageService.getHomeTooSmallImageParam(imgs.get(position));
                ImageUtils.loadBabyImage(iv, url);
                return iv;
            }
        });

        this.setItemView(imgs);

    }

    private int getAvgSize() {
        DisplayMetrics dm = DisplayUtils.getOutMetrics();
        int screenWidth = dm.widthPixels;
        // Leaves 100 px for margins and spacing, then splits the rest evenly. A 1080 px wide
        // screen gives (1080 - 100) / 4 = 245 px per cell, and integer division drops any
        // remainder.
        return (screenWidth - 100) / IMG_COUNT;
    }

    @Override
    protected OnClickListener createItemClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same listener serves every thumbnail, so each one opens the same post by its
                // id.
                PostDetailActivity.toThisActivity(CommunityHorizontalView.this.getContext(), CommunityHorizontalView.this.postVO.getId());
            }
        };
    }

}
