/*
 * ImageView that remembers the last URL it was asked to load. Through the IRecycler calls it can
 * drop that image to free memory and load it again later. Both load overloads go through the
 * String one, so mUrl always holds the latest request.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.interfac.IRecycler;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 按url加载网络图片的ImageView.
 * 记住最后加载的url, recycleCache时释放图片, reloadCache时按该url重新加载
 */
public class SImageView extends AppCompatImageView implements IRecycler {

    /**
     * 最后一次加载的url, 未加载过为null
     */
    private String mUrl;

    public SImageView(Context context) {
        super(context);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImageByUrl(String url) {
        // The URL is recorded before loading starts; an empty or null one turns both recycleCache
        // and reloadCache into no-ops.
        mUrl = url;
        ImageUtils.loadBabyImage(this, url);
    }

    /**
     * 加载帖子图片的中等尺寸裁剪图
     */
    public void loadImageByUrl(PostImageEx postImage) {
        // The crop is requested at ImageSizeUtils.MIDDLE, and the resulting URL is the one
        // reloadCache will fetch later.
        loadImageByUrl(ImageUrlUtil.getCropedUrl(postImage, ImageSizeUtils.MIDDLE));
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public void recycleCache() {
        // Only an image loaded by url is released, since only that one can be loaded again.
        if (!StringUtils.isEmpty(mUrl)) {
            setImageDrawable(null);
        }
    }

    @Override
    public void reloadCache() {
        if (!StringUtils.isEmpty(mUrl)) {
            // Uses the same loader as the first load, so the image comes back the same way.
            ImageUtils.loadBabyImage(this, mUrl);
        }
    }
}
