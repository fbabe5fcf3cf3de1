/*
 * Fills a GridLayout with square thumbnails for one feed entry. setData stores the FeedVo, and
 * init chooses a layout from its message type. LIKE and POST show post images in four columns,
 * capped at eight. TAG shows five columns, capped at five. INTERESTED shows user avatars in six
 * columns, capped at twelve. Each variant clears the grid, sizes cells from the screen width, then
 * for each cell calls setParams and loads an image before adding the view with the shared params
 * field.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.vo.FeedVo;
import com.renlavan.twbase.bean.PostImageEx;

public class BabyGridLayout extends GridLayout {

    int i;
    Context context;
    ImageView imageView;
    GridLayout.Spec rowCount;
    GridLayout.Spec columnCount;
    /**
     * Pixels taken off the screen width, besides the per-cell margins, before the rest is split
     * into equal columns.
     */
    int boundaryWidth = 27;
    int IvWidth;
    FeedVo feedVo;
    GridLayout.LayoutParams params;

    /**
     * Screen width in pixels, read once when the view is constructed; every cell size is derived
     * from it.
     */
    int width = DisplayUtils.getOutMetrics().widthPixels;

    int getImgTotal;

    public BabyGridLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BabyGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BabyGridLayout(Context context, AttributeSet attrs, int defStyle, Context context1) {
        super(context, attrs, defStyle);
    }

    /**
     * Only dispatches on the type, because the fill methods read the feedVo field rather than
     * data, so setData must come first. An unrecognised type leaves the current children in place.
     */
    public void init(FeedVo data) {
        String type = data.getFeedMessageType();
        if (type.equals("LIKE")) {
            initCollected();
        } else if (type.equals("POST")) {
            initShared();
        } else if (type.equals("INTERESTED")) {
            initConcerned();
        } else if (type.equals("TAG")) {
            initTag();
        }
    }

    public void setData(FeedVo data) {
        // Stored before dispatching because setGetImgTotal, loadImg and initConcerned all read
        // this field.
        this.feedVo = data;
        init(this.feedVo);
    }

    /**
     * If the feed or its image list is null, the count is set to 0.
     */
    public void setGetImgTotal() {
        if(this.feedVo != null && this.feedVo.getImgs() != null) {
            getImgTotal = this.feedVo.getImgs().size();
        } else {
            getImgTotal = 0;
        }
    }

    public void initCollected() {
        setGetImgTotal();
        // Four cells with a 7 px left margin each use 28 px. Example: a 1080 px screen gives (1080
        // - 27 - 28) / 4 = 256 px per cell, truncated by integer division.
        IvWidth = (width-boundaryWidth - 28) / 4;
        this.removeAllViews();
        // Draws min(count, 8) cells, so at most two rows of four.
        if(getImgTotal <= 8) {
            for (i = 0; i < getImgTotal; i++) {
                imageView = new ImageView(context);
                setParams(i, 4);
                // loadImg replaces the imageView field with the view it loads into, so that view
                // is the one configured and added below.
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        } else {
            for (i = 0; i < 8; i++) {
                imageView = new ImageView(context);
                setParams(i, 4);
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        }
    }

    public void initConcerned() {
        // Six cells with 10 px left margins take 60 px; on a 1080 px screen each avatar is (1080 -
        // 27 - 60) / 6 = 165 px.
        IvWidth = (width- boundaryWidth - 60) / 6;
        this.removeAllViews();
        // Clearing happens before this check, so a feed without users ends with an empty grid.
        if(feedVo == null || feedVo.getUsers() == null) {
            return;
        }
        int headImgTotal = feedVo.getUsers().size();
        if(headImgTotal <= 12) {
            for (i = 0; i < headImgTotal; i++) {
                imageView = new ImageView(context);
                setParams(i, 6);
                // Replaces the 7 px left margin set by setParams, matching the 60 px reserved in
                // the width.
                params.leftMargin = 10;
                ImageUtils.loadHeadImage(imageView, feedVo.getUsers().get(i).getAvatarUrl(), context, feedVo.getUsers().get(i).getId());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        } else {
            for (i = 0; i < 12; i++) {
                imageView = new ImageView(context);
                setParams(i, 6);
                params.leftMargin = 10;
                ImageUtils.loadHeadImage(imageView, feedVo.getUsers().get(i).getAvatarUrl(), context, feedVo.getUsers().get(i).getId());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        }
    }

    public void initShared() {
        setGetImgTotal();
        IvWidth = (width - boundaryWidth - 28) / 4;
        this.removeAllViews();
        if(getImgTotal <= 8) {
            for (i = 0; i < getImgTotal; i++) {
                imageView = new ImageView(context);
                setParams(i, 4);
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        } else {
            for (i = 0; i < 8; i++) {
                imageView = new ImageView(context);
                setParams(i, 4);
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        }
    }

    public void initTag() {
        setGetImgTotal();
        // Five columns with 7 px margins reserve 35 px, and at most five images fill a single row.
        IvWidth = (width - boundaryWidth - 35) / 5;
        this.removeAllViews();
        if(getImgTotal <= 5) {
            for (i = 0; i < getImgTotal; i++) {
                imageView = new ImageView(context);
                setParams(i, 5);
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }
        } else {
            for (i = 0; i < 5; i++) {
                imageView = new ImageView(context);
                setParams(i, 5);
                loadImg(i,IvWidth);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                this.addView(imageView, params);
            }

        }
    }

    /**
     * The width parameter shadows the screen-width field and is the cell size passed to the
     * loader. num must index into feedVo's image list, which the callers keep by looping below
     * getImgTotal.
     */
    public void loadImg(int num, int width){
        imageView = new ImageView(context);
        ImageService imageService = ServiceLocator.GetInstance()
                .getInstance(ImageService.class);
        PostImageEx postImageEx = feedVo.getImgs().get(num);
        String postId = feedVo.getImgs().get(num).getPostId();
        imageService.loadSquareBabyImg(imageView, context, postImageEx, postId, width, null);
    }

    public void setParams(int num, int getImgTotalNum){
        // Row and column come from the index in row-major order: with 4 columns, index 5 lands in
        // row 1, column 1.
        rowCount = GridLayout.spec(num/getImgTotalNum);
        columnCount = GridLayout.spec(num%getImgTotalNum);
        // A new params object per cell goes into the shared params field, which the caller adds
        // with the view. Each cell is IvWidth square, so IvWidth must be set first.
        params = new GridLayout.LayoutParams(rowCount,columnCount);
        params.leftMargin = 7;
        params.topMargin = 7;
        params.height = IvWidth;
        params.width = IvWidth;
    }
}
