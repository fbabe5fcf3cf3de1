/*
 * Builds a two-column banner grid for a BannerVO, sized to the full screen width with a height set
 * by the picture type. A BannerGridAdapter over the banner's items backs it. Everything is
 * configured once, in the constructor.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

import com.renlavan.xunbaozl.adapter.BannerGridAdapter;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.BannerVO;

public class BannerGridView extends GridView {
	
	private static final float FOUR_PIC_SCALE = 0.5405405f;	//框高度和宽的比例 (大图)
	private static final float TWO_PIC_SCALE = 0.33333334f;	//框高度和宽的比例 （小图）
	
    private static final int DEFAULT_NUM_COLUMN = 2;
    private static final int DEFAULT_SPACING = 2;
    
    private BannerVO bannerVO;
    private Context context;
    private PIC_TYPE picType;
    
    /**
     * 设置Banner图的显示大小的类型
     *
     */
    public enum PIC_TYPE{
    	/**
    	 * 四张的Banner图(大图)
    	 */
    	FOUR_PICTURE,
    	/**
    	 * 两张的Banner图(小图)
    	 */
    	TWO_PICTURE;
    }
    
    public BannerGridView(Context context, BannerVO bannerVO, PIC_TYPE picType) {
		super(context);
		this.context = context;
		this.bannerVO = bannerVO;
		this.picType = picType;
		init();
	}
    
    /**
     * 初始化GridView的显示
     */
    private void init() {
        // Without a banner or an item list, the view gets no adapter, size or column settings.
        if (this.bannerVO != null && this.bannerVO.getItems() != null) {
        	
        	switch (this.picType) {
			case FOUR_PICTURE:
				setViewSizeByWidthScale(FOUR_PIC_SCALE);
				this.setAdapter(new BannerGridAdapter(context, bannerVO.getItems(), FOUR_PIC_SCALE));
				break;
			case TWO_PICTURE:
				setViewSizeByWidthScale(TWO_PIC_SCALE);
				// The two-picture adapter receives twice the frame ratio, 0.6666667, while the
				// frame itself uses 0.33333334.
				this.setAdapter(new BannerGridAdapter(context, bannerVO.getItems(), TWO_PIC_SCALE*2));
				break;
			default:
				break;
			}
        	this.setNumColumns(DEFAULT_NUM_COLUMN);
        	this.setVerticalSpacing(DEFAULT_SPACING);
        	this.setHorizontalSpacing(DEFAULT_SPACING);
        }
    }

    
    /**
     * 根据宽度的比例，设置框的宽和高
     * @return 设置的控件的高度
     */
    public int setViewSizeByWidthScale(float viewSizeByWidthScale) {
    	// Example: a 1080 px wide screen gives a height of round(1080 × 0.5405405) = 584 px for
    	// FOUR_PICTURE and round(1080 × 0.33333334) = 360 px for TWO_PICTURE.
    	int screenW = DisplayUtils.getOutMetrics().widthPixels;
		// 根据屏幕的大小和要需要的比例大小设置view宽和高
		int view_w = screenW;
		int view_h = Math.round(view_w * viewSizeByWidthScale);
		AbsListView.LayoutParams ll_param = new AbsListView.LayoutParams(view_w,view_h);
		this.setLayoutParams(ll_param);
		// The returned height is the same value placed in the layout params.
		return view_h;
    }
}
