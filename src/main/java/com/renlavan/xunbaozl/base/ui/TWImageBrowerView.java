/*
 * Shows a post's large image with its tags and, for posts with several images, a strip of small
 * thumbnails below it. setModel sizes the main image and fills the strip with small cropped URLs,
 * then restores the selected index and scroll offset kept on the PostVO. A thumbnail click
 * switches the main image and tags and records the choice on the model. Strip scrolling writes its
 * offset back to the model, so rebinding the same PostVO restores both. The cache calls are
 * forwarded to the main image and the strip together.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.OnScrollListener;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 玩家晒宝贝大图浏览器
 */
public class TWImageBrowerView extends TWImageTagView {

    /**
     * 手动选择图片的标识
     *
     */
    private enum SelectTrigger {
        /**
         * Normal means the selection is set from code and the strip highlight must follow; Click
         * means the user picked it in the strip, so the choice is stored on the model.
         */
        Normal, Click
    }

    private HorizonImageClickableListView mHorizonImageClickableListView;

    @Override
    public void recycleCache() {
        super.recycleCache();
        mImageView.recycleCache();
        mHorizonImageClickableListView.recycleCache();
    }

    @Override
    public void reloadCache() {
        super.reloadCache();
        mImageView.reloadCache();
        mHorizonImageClickableListView.reloadCache();
    }

    public TWImageBrowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_imagebrower_view, this);

        initContent();
        initHorizonImageClickableListView();
    }

    /**
     * @description 初始化底部的小图控件HorizonImageClickableListView
     */
    private void initHorizonImageClickableListView() {
        mHorizonImageClickableListView = (HorizonImageClickableListView) findViewById(R.id.horizonImageClickableListView);
        if (mHorizonImageClickableListView != null) {
            // 设置图片大小
            mHorizonImageClickableListView.setCellWidth(80);
            // 对底部的小图控件HorizonImageClickableListView设定事件监听器
            HorizonImageClickableListView.IHorizonImageListViewListener clickListener = new HorizonImageClickableListView.IHorizonImageListViewListener() {

                @Override
                public void onHorizonImageListViewImageClick(int nIndex, String imageUrl, View view) {
                    // 处理图片点击事件
                    setSelectedIndex(nIndex, SelectTrigger.Click);
                    index = nIndex;
                }
            };

            mHorizonImageClickableListView.setlistener(clickListener);

            OnScrollListener scrollListener = new OnScrollListener() {

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // The stored offset is what setModel later passes to setImgScrollX.
                    mModel.setScrollOffset(l);
                }
            };
            mHorizonImageClickableListView.setOnScrollListener(scrollListener);
        }
    }

    /**
     * The index is clamped to the image list: with three images, 5 becomes 2 and -1 becomes 0.
     * With no images, it ends at 0.
     */
    public void setSelectedIndex(int nIndex, SelectTrigger trigger) {
        if (nIndex >= mModel.getImgs().size()) {
            nIndex = mModel.getImgs().size() - 1;
        }
        if (nIndex < 0) {
            nIndex = 0;
        }
        // Normal only moves the strip highlight and leaves the model's stored index alone, because
        // that is where it came from. Click writes the model and does not touch the strip.
        if (trigger == SelectTrigger.Normal) {
            mHorizonImageClickableListView.setSelectedIndex(nIndex);
        } else if (trigger == SelectTrigger.Click) {
            mModel.setSelectedIndex(nIndex);
        }
        index = nIndex;
        // The main image and its tags are always reloaded for the clamped index, whatever the
        // trigger.
        loadBabyImage(mImageView, mModel, nIndex);
        addTags(nIndex);
    }

    /**
     * @return 返回底部小图控件
     */
    public HorizonImageClickableListView getHorizonImageClickableListView() {
        return mHorizonImageClickableListView;
    }

    /**
     * @param babyVO
     * @Description 设置大图数据
     */
    @Override
    public void setModel(PostVO babyVO) {
        setModel(babyVO, true);
    }

    /**
     * With the strip, the image height comes from all images together; without it, only the first
     * image is measured.
     */
    public void setModel(PostVO babyVO, boolean isShowHorizontal) {
        // （1）计算大图高度
        maxHeight = 0;
        if (babyVO != null && babyVO.getImgs() != null) {
            if (isShowHorizontal) {
                maxHeight = (int) getMaxHeight(babyVO.getImgs());
            } else {
                PostImageEx imageVO = ListUtils.getSafeItem(babyVO.getImgs(), 0);
                maxHeight = (int) getMaxHeight(imageVO);
            }

            mImageView.setHasVideo(babyVO.getHasVideo());
        }
        this.mModel = babyVO;

        // The strip is used only for more than one image and when requested. Otherwise the first
        // image is shown and the stored selection is ignored.
        if (babyVO.getImgCount() > 1 && isShowHorizontal) {
            // （2）调整图片高度
            controlHeight(mImageView, maxHeight);

            // （3）设置底部小图
            mHorizonImageClickableListView.setVisibility(View.VISIBLE);
            // 2.2 设置图片大小
            mHorizonImageClickableListView.setCellWidth(80);
            // One SMALL crop URL is built per image in list order, so a thumbnail position equals
            // the image index used by setSelectedIndex.
            List<PostImageEx> imgs = babyVO.getImgs();
            ArrayList<String> strImgs = new ArrayList<String>();
            for (PostImageEx img : imgs) {
                String resultUrl = ImageUrlUtil.getCropedUrl(img, ImageSizeUtils.SMALL);
                strImgs.add(resultUrl);
            }
            // 2.4 item间距
            int padding_5 = DisplayUtils.dip2px(getContext(), 5.0F);
            // 2.5 设定图片列表
            mHorizonImageClickableListView.setImageView(strImgs, padding_5, HorizonImageClickableListView.Type.REMOTE);
            // 2.6 设定选中状态，默认为第一个
            setSelectedIndex(babyVO.getSelectedIndex(), SelectTrigger.Normal);
            // 2.7 设定位置
            mHorizonImageClickableListView.setImgScrollX(babyVO.getScrollOffset());

        } else {
            // （2）调整图片高度
            controlHeight(mImageView, maxHeight);
            loadBabyImage(mImageView, mModel, 0);
            addTags(0);
            // （3）底部小图不可视
            mHorizonImageClickableListView.setVisibility(View.GONE);
        }
    }

}
