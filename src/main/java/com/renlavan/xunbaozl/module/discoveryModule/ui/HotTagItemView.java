/*
 * Shows one hot tag as a small image and a name. Tapping it records a click statistic with the tag
 * name and opens SearchResultActivity to search for that name. Every constructor inflates the
 * layout through init, so initData can be called right after construction.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

/**
 * 热门标签的item
 * @ClassName HotTagItemView
 */
public class HotTagItemView extends RelativeLayout implements IInit<FeatureItem>,IRefresh {

    /**
     * Holds the last bound item; the click listener reads the final parameter, not this field.
     */
    private FeatureItem featureItem;
	private ImageView iv_baby;
	private TextView tv_baby_name;
	
	public HotTagItemView(Context context) {
		super(context);
        init();
	}

	public HotTagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public HotTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        init();
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.hot_tag_view, this);
		iv_baby = (ImageView) findViewById(R.id.iv_baby);
		tv_baby_name = (TextView) findViewById(R.id.tv_baby_name);
	}
	
	@Override
	public void initData(final FeatureItem featureItem) {
        this.featureItem = featureItem;
        // Loads the SMALL size variant of the image URL, so the item and its image must be
        // non-null here.
        ImageUtils.loadBabyImage(iv_baby, ImageUrlUtil.getUrl(featureItem.getImage().getImgUrl(),ImageSizeUtils.SMALL));
		tv_baby_name.setText(featureItem.getName());
        // The listener is replaced on each bind, so a reused view always searches for its latest
        // tag name.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsApi.findClick(featureItem.getName());
                SearchResultActivity.toThisActivity(getContext(),featureItem.getName(),1);
            }
        });
	}

	/**
	 * 设置字体是否显示
	 * @param visible
	 */
	public void setTextVisibility(boolean visible){
		// GONE rather than INVISIBLE, so the hidden name takes no space in the layout.
		if(visible){
			tv_baby_name.setVisibility(View.VISIBLE);
		}else{
			tv_baby_name.setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {
	}

}
