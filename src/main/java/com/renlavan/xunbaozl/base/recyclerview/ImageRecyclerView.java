/*
 * A grid RecyclerView base for image lists. During construction, initUI sets a GridLayoutManager
 * with colCount columns and adds spacing decoration of SPACING. It also sizes imageWidth to fill
 * the display width and installs the adapter from the subclass's newImageAdapter. The XML colCount
 * attribute is read before initUI runs. Calling setColCount later changes only the field, not the
 * grid already built or imageWidth.
 */
package com.renlavan.xunbaozl.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.TWRecyclerView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;

public abstract class ImageRecyclerView extends TWRecyclerView {
    protected static final int SPACING = 15;
    protected int colCount = 3;
    protected int imageWidth;
    public static final String UPDATE_IMAGE = "ImageRecyclerView_update_image";

    public ImageRecyclerView(Context context) {
        super(context);
        initUI();

    }

    public ImageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRecyclerView);
        int N = typeArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typeArray.getIndex(i);
            switch (attr) {
                // 列数属性
                case R.styleable.ImageRecyclerView_colCount:
                    // The column count defaults to 3.
                    colCount = typeArray.getInt(R.styleable.ImageRecyclerView_colCount, 3);
                    break;
            }
        }
        typeArray.recycle();
        initUI();
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    private void initUI() {
        // For a display 1080 px wide with 3 columns: (1080 - 4 * 15) / 3 = 340 px. Four gaps of 15
        // px lie between and around the columns, and integer division drops any remainder.
        imageWidth = (DisplayUtils.getOutMetrics().widthPixels - (colCount +1) * SPACING) / colCount;
        LogUtils.e("HomeImageRecyclerView","initUIinitUIinitUI");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), colCount);
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new GridSpacingItemDecoration(colCount, SPACING, true));
        // Called from the constructor before the subclass's field initializers run, so
        // newImageAdapter must not depend on those fields.
        RecyclerView.Adapter adapter = newImageAdapter();
        setAdapter(adapter);
    }


    protected abstract RecyclerView.Adapter newImageAdapter();
}
