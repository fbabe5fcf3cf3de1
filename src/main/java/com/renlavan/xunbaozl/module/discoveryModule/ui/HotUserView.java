/*
 * Shows up to eight recommended users in a four-column grid, under a title and beside a change
 * control. init inflates the layout and creates eight reusable Item holders once. Each
 * initFeatureData call detaches them, binds slot i to the i-th parsed FeatureItem and adds them
 * back. Tapping llChange requests fresh data from RenlaVanApi and passes the response to the
 * inherited initData.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;
import com.renlavan.xunbaozl.base.ui.layout.TWGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现--推荐页--推荐用户
 */
public class HotUserView extends FeatureView implements View.OnClickListener{

	private LinearLayout llChange;
	private FeatureTitleView ft_view;
	private TWGridLayout gLayout;
	private Context mContext;
	private Feature mData;
	/**
	 * Holds exactly eight entries after init; later data never changes the count.
	 */
	private List<Item> mItems;
	private List<FeatureItem> mFeatureItems;
	private GridLayout.LayoutParams mParams;
	
	private static final String TAG = "HotUserView";
	
	public HotUserView(Context context) {
		super(context);
	}

	public HotUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LogUtils.d(TAG, TAG+"init()");
		mContext = getContext();
		mItems=new ArrayList<HotUserView.Item>();
		mFeatureItems=new ArrayList<FeatureItem>();
		LayoutInflater.from(mContext).inflate(R.layout.ui_hot_user, this);
		initLayoutParams();
		ft_view=(FeatureTitleView) findViewById(R.id.ft_view);
		llChange=(LinearLayout) findViewById(R.id.llChange);
		gLayout=(TWGridLayout) findViewById(R.id.glayout);
		gLayout.setColumn(4);
		// Counts down only to repeat eight times; holders are appended in order.
		for(int i=8;i>0;i--){
			addChildView();
		}
		initChildListenter();
	}
	
	 /**
     * 初始化动态布局参数
     */
    private void initLayoutParams(){
    		LogUtils.d(TAG, TAG+",initLayoutParams()");
        int rWidth=DisplayUtils.getOutMetrics(getContext()).widthPixels;
        getResources().getDimension(R.dimen.default_margin);
        int dMPx=DisplayUtils.dip2px(getContext(), 20);
        int padding=DisplayUtils.dip2px(getContext(), 18);

        // Each column gets a quarter of the width left after both spacings. For example, a 1080 px
        // screen with dip2px giving 60 and 54 yields (1080-60-54)/4 = 241 px.
        int iWidth=(rWidth-dMPx-padding)/4;
        LogUtils.d(TAG, "rWidth:"+rWidth+",dMPx:"+dMPx+",padding:"+padding+",iWidth:"+iWidth);

        mParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(iWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
   
    }
    
    private void initChildListenter(){
    		llChange.setOnClickListener(this);
    }
	private void addChildView() {
		Item item = new Item();
		mItems.add(item);
	}

	@Override
	public void initFeatureData(Feature feature) {
		// The same Item layouts are added again in setChildView, and a view that still has a
		// parent cannot be added again, so this removal must come first. Because it runs before
		// the null check, null data leaves an empty grid.
		gLayout.removeAllViews();
		if(feature==null||feature.getStringData()==null){
			return;
		}
		mData=feature;
		mFeatureItems= FeatureItem.convertListFromJson(mData.getStringData().toString());
		if(mFeatureItems!=null){
			setChildView();
			if(!StringUtils.isEmpty(mData.getName())){//数据title 不为空时加载
				ft_view.initData(mData.getName());
			}
		
			
			gLayout.showView();
			
		}
		

	}
	
	private void setChildView(){
		for(int i=0;i<mItems.size();i++){
			// When this yields null, or an item without an image, Item.setChildView hides the
			// slot. All eight layouts stay in the grid either way.
			FeatureItem featureItem=ListUtils.getSafeItem(mFeatureItems, i);
			mItems.get(i).setChildView(featureItem);
			gLayout.addView(mItems.get(i).itemLayout);	
		}
	}
	
	@Override
	public void refresh() {

	}
	 
	/**
	 * 请求刷新 热门用户     推荐用户数据
	 */
	private void changeItem(){
	  	
		RenlaVanApi.discoveryRecommendedUser(new AutoParserHttpResponseListener<Feature>() {

			@Override
			public void onSuccess(Feature result) {
				HotUserView.this.initData(result);
			}

	
		});

	}

	@Override
	public void onClick(View v) {
		
		changeItem();
	}

	/**
	 * Holds one user cell's inflated views and keeps its jump URL between binding and click.
	 */
	class Item implements View.OnClickListener {

		LinearLayout itemLayout;
		SImageView iv;
		TextView text;
		String jumpUrl;

		Item() {
			// Inflated without a parent so it can be added to the grid later. As a result, the
			// root's XML layout attributes are not applied.
			itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_hot_user, null);
			itemLayout.setOnClickListener(this);
			iv = (SImageView) itemLayout.findViewById(R.id.siv);
			text = (TextView) itemLayout.findViewById(R.id.tvNick);
		}

		void setChildView(FeatureItem data) {
			if(data==null||data.getImage()==null){
				itemLayout.setVisibility(View.GONE);
				LogUtils.e(TAG, TAG+"item.setChildView(), data is null");
				return;
			}else{
				itemLayout.setVisibility(View.VISIBLE);
				ImageUtils.loadBigHeadImage(iv, data.getImage().getImgUrl(),getContext());
				// A null name clears the text so a reused cell does not keep the previous nick.
				if(data.getName()==null){
					text.setText("");
				}else{
					text.setText(data.getName());
				}
				jumpUrl=data.getJumpUrl();
				
			}
			
		}

		@Override
		public void onClick(View v) {
			// Clicks navigate only while the cell is visible; a hidden cell still holds the jump
			// URL from its last successful binding.
			if(v.getVisibility()==View.VISIBLE){
				ActionUtils.notificationAction(mContext, jumpUrl);
			}
			
		}
	}
	
			

}
