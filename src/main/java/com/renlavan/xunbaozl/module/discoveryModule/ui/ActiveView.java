/*
 * Renders a feature block as a vertical stack of ActiveItemLayout cards, one for each item parsed
 * from the feature's string data. extData sets the template (tpl) and the gap between cards
 * (lineHeight, in dp). With tpl 2 an extra row is shown and the header opens ArtisansTagActivity.
 * With tpl 3 each card spans the full screen width and takes its height from the image's own
 * aspect ratio. Card size lives in the width and height fields first set in init, so a bind relies
 * on init having run.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Image;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;
import com.renlavan.xunbaozl.module.featureModule.ArtisansTagActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ActiveView
 * @Description: 引用ui_activeview布局，加入ActiveItemLayout
 */
public class ActiveView extends FeatureView implements View.OnClickListener{

	private int width;
	private int height;
	private LinearLayout ll_root;
	private LinearLayout ll_main;
	private int margin;
	private FeatureTitleView ft_view;
	private int imageSpacing;
	private LinearLayout rlLayout;
	private LinearLayout llHead;
	private int tpl=0;//模板类型

	public ActiveView(Context context) {
		super(context);
	}

	public ActiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {

		// The default gap between cards is 7dp; lineHeight replaces it when extData has that key.
		imageSpacing = DisplayUtils.dip2px(getContext(), 7);

		margin = DisplayUtils.dip2px(getContext(), 20);
		// The default card width is the screen width minus 20dp, and the height is that width
		// times 0.42194092827. For example, on a 1080px screen where 20dp is 60px, this gives
		// width 1020 and height 430.
		width = DisplayUtils.getOutMetrics(getContext()).widthPixels - margin;
		height = (int) (width*0.42194092827f);

		LayoutInflater.from(getContext()).inflate(R.layout.ui_activeview, this);
		ft_view = (FeatureTitleView)findViewById(R.id.ft_view);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		llHead = (LinearLayout) findViewById(R.id.llHead);

		ll_main = (LinearLayout) findViewById(R.id.ll_main);

		rlLayout = (LinearLayout) findViewById(R.id.rlLayout);

	}

	@Override
	public void initFeatureData(Feature feature) {
		// Cards from an earlier bind are removed first, so rebinding does not append duplicates.
		ll_main.removeAllViews();

		if(feature.getShowHeader()){
			llHead.setVisibility(View.VISIBLE);
		}else{
			llHead.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(feature.getName())){
			ft_view.initData(feature.getName());
		}
		String extData = feature.getExtData();//拿到tpl和lineHeight
		if(!StringUtils.isEmpty(extData)){

			// tpl and lineHeight are parsed in separate try blocks so that a missing key in one
			// does not skip the other. tpl keeps its previous value when its key is missing or
			// unreadable.
			try {
				JSONObject jsonObject = new JSONObject(extData);
				tpl = jsonObject.getInt("tpl");

				if(tpl ==2){
					rlLayout.setVisibility(View.VISIBLE);
					llHead.setOnClickListener(this);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				JSONObject jsonObject = new JSONObject(extData);
				int lineHeight = jsonObject.getInt("lineHeight");
				imageSpacing = DisplayUtils.dip2px(getContext(), lineHeight);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		List<FeatureItem> featureItemList = FeatureItem.convertListFromJson(feature.getStringData());
		if(featureItemList==null || featureItemList.size()==0){
			return;
		} else {

			// The loop index, not a count of cards added, is passed on, so only item 0 gets no top
			// margin.
			for(int i = 0; i<featureItemList.size();i++){
				FeatureItem featureItem = ListUtils.getSafeItem(featureItemList, i);
				if(featureItem!=null){
					addActiveImage(i,featureItem);
				}
			}

		}
	}

	private void addActiveImage(int index,FeatureItem featureItem){
		if(featureItem==null){
			return;
		}

		ActiveItemLayout activeItemLayout = new ActiveItemLayout(getContext());

		//全屏宽度，按图片比例计算高度
		if(3==tpl){
			// For tpl 3 the width and height fields are overwritten, so the full-screen size
			// carries over to later cards and later binds. For example, width 1080 with a 750x500
			// image gives height 720. An item without an image URL keeps the height from the card
			// before it.
			width =  DisplayUtils.getOutMetrics(getContext()).widthPixels;
			Image image = featureItem.getImage();
			if(image!=null && !StringUtils.isEmpty(image.getImgUrl())){
				height = width*image.getHeight()/image.getWidth();
			}
		}


		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		// Spacing goes above every card except the one at index 0.
		if(index>0){
			layoutParams.topMargin = imageSpacing;
		}
		activeItemLayout.setLayoutParams(layoutParams);

		activeItemLayout.initData(featureItem);

		ll_main.addView(activeItemLayout);
	}

	@Override
	public void refresh() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.llHead:
				// Header taps navigate only for tpl 2, the same template that registered this
				// listener.
				if(2==tpl){
					ArtisansTagActivity.toThisActivity(getContext());
				}
				break;
			default:
				break;
		}
	}
}
