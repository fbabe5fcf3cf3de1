/*
 * Two-column grid of banner pictures whose height follows the screen width. The constructor runs
 * init. When the banner has items, init sets layout params of full screen width by that width
 * times the chosen ratio and installs a BannerGridAdapter. getRealHeight returns that height.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.GridView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.BannerVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.adapter.BannerGridAdapter;

public class BannerGridView extends GridView {
	
	private Context context;
	private BannerVO bannerVO;
	private PIC_TYPE picType;
	
	/**
	 * Height-to-width ratio; a 1080 px wide screen gives a 360 px tall grid.
	 */
	private static final float TWO_PIC_SCALE = 1f/3f;
	/**
	 * 1080 × 20 / 37 ≈ 583.8, rounded to 584 px.
	 */
	public static final float FOUR_PIC_SCALE = 20f/37f;
	
	private static final int DEFAULT_NUM_COLUMN = 2;
	private static final int DEFAULT_SPACING = 12;
	private int heightPixels;
	private boolean isElite;
	
	public enum PIC_TYPE{
		FOUR_PICTURE,
		TWO_PICTURE;
	}

	public BannerGridView(Context context, BannerVO bannerVO, PIC_TYPE picType) {
		super(context);
		this.context = context;
		this.bannerVO = bannerVO;
		this.picType = picType;
		init();
	}
	
	public BannerGridView(Context context, BannerVO bannerVO, PIC_TYPE picType,boolean isElite) {
		this(context,bannerVO,picType);
		// Set after init has already run, so init never sees it.
		this.isElite = isElite;
	}

	private void init() {
		// Without items the columns, spacing, background and padding are skipped and getRealHeight
		// stays 0.
		if(bannerVO == null || bannerVO.getItems() == null) {
			return;
		}
		switch(this.picType){
			case FOUR_PICTURE:
				setViewSizeByWidthScale(FOUR_PIC_SCALE);
				setAdapter(new BannerGridAdapter(context,bannerVO.getItems(),FOUR_PIC_SCALE));
				break;
			case TWO_PICTURE:
				setViewSizeByWidthScale(TWO_PIC_SCALE);
				// The adapter gets twice the grid ratio, 2/3, while the four-picture case passes
				// the grid ratio itself.
				setAdapter(new BannerGridAdapter(context,bannerVO.getItems(),TWO_PIC_SCALE*2));
				break;
		}
		setNumColumns(DEFAULT_NUM_COLUMN);
		setVerticalSpacing(DEFAULT_SPACING);
		setHorizontalSpacing(DEFAULT_SPACING);		
		setBackgroundResource(R.color.gray_level_6);
		// Padding values are raw pixels.
		setPadding(16, 12, 16, 12);
	}
	  
    public int setViewSizeByWidthScale(float viewSizeByWidthScale) {  
        int widthPixels = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        heightPixels = Math.round(widthPixels * viewSizeByWidthScale);
        LayoutParams ll_param = new AbsListView.LayoutParams(widthPixels, heightPixels);  
        setLayoutParams(ll_param);  
        return heightPixels;  
    }
    
    public int getRealHeight(){
    	return heightPixels;
    }
	
}
