/*
 * Shows one activity card: a large banner image that opens its jump URL when tapped, with an
 * optional strip of join and like counts parsed from the item's JSON extData. Each constructor
 * inflates the layout once through init, and initData then fills it for a given FeatureItem.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Image;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import org.json.JSONObject;

public class ActiveItemLayout extends LinearLayout implements IInit<FeatureItem>,IRefresh{

	
	private TextView tv_join;
	private TextView tv_praise;
	private SImageView iv_active;
	private LinearLayout ll_dim;

	public ActiveItemLayout(Context context) {
		super(context);
		init();
	}

	public ActiveItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	@Override
	public void init() {
		// The layout is inflated into this LinearLayout itself, so the ids below are found among
		// its own children.
		LayoutInflater.from(getContext()).inflate(R.layout.ui_activeitemlayout, this);
		tv_join = (TextView) findViewById(R.id.tv_join);
		tv_praise = (TextView) findViewById(R.id.tv_praise);
		iv_active = (SImageView) findViewById(R.id.iv_active);
		ll_dim = (LinearLayout) findViewById(R.id.ll_dim);
	}

	@Override
	public void initData(FeatureItem featureItem) {
		// A null item leaves the card exactly as inflated.
		if(featureItem==null){
			return;
		}
		Image image = featureItem.getImage();
		if(image!=null && !StringUtils.isEmpty(image.getImgUrl())){
			// A load happens only for a non-empty URL; it requests the BIG size variant and shows
			// default_430_230 as the default image.
			ImageUtils.loadBabyImage(iv_active, ImageUrlUtil.getUrl(image.getImgUrl(), ImageSizeUtils.BIG),DefaultBackImage.default_430_230);
		}
		String jumpUrl = featureItem.getJumpUrl();
		if(!StringUtils.isEmpty(jumpUrl)){
			iv_active.setOnClickListener(new FeatureItemClickListener(jumpUrl));
		}
		// With no extData the counts strip is hidden. Otherwise a missing key falls back to "0":
		// {"joinCount":"12"} shows 参与 12 and 点赞 0. A parse error is printed and leaves both texts
		// as they were.
		if(StringUtils.isEmpty(featureItem.getExtData())){
			ll_dim.setVisibility(View.GONE);
		}else{
			//取参与和点赞数据
			try {
				JSONObject jsonObject = new JSONObject(featureItem.getExtData());
				String joinCount = "0";
				
				if(jsonObject.has("joinCount")){
					joinCount = jsonObject.getString("joinCount");
				}
				
				tv_join.setText("参与 "+joinCount);
				
				String pariseCount = "0";
				if(jsonObject.has("pariseCount")){
					pariseCount = jsonObject.getString("pariseCount");
				}
				tv_praise.setText("点赞 "+pariseCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void refresh() {
	}
	
}
