/*
 * Shows a headed list of article cards built from a Feature. initFeatureData sets the header and
 * title, clears the card container, then hands each FeatureItem and its list position to addItem.
 * addItem binds the item's Topic into a card view cached by position and appends the card after a
 * separator, so binding again reuses the same card views instead of inflating new ones. The
 * read-more row opens the article list page. init must run before initFeatureData, because it
 * creates the container and the cache.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.xunbaozl.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ReadTodayView extends FeatureView implements OnClickListener {

	
	private LinearLayout ll_item;
	/**
	 * Card views kept across binds and keyed by position in the data list. Only put is called on
	 * this map, so cards for positions beyond a shorter later list stay in it.
	 */
	private  HashMap<Integer,LinearLayout> items;
	public ReadTodayView(Context context) {
		super(context);
		
	}

	public ReadTodayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.readtoday_view,this);
		ll_item=(LinearLayout)findViewById(R.id.ll_item);
		 items=new HashMap<Integer,LinearLayout>();
	}


	@Override
	public void onClick(View v) {
		
		
	}



	@Override
	public void initFeatureData(Feature feature) {
		if(feature.getShowHeader()) {
			findViewById(R.id.head).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the header's space stays in the layout while it is
			// hidden.
			findViewById(R.id.head).setVisibility(View.INVISIBLE);
		}
		((TextView)findViewById(R.id.title)).setText(feature.getName());
		// Detaches the previous bind's cards, including the cached ones re-added below. An Android
		// view can have only one parent, so re-adding them without this would fail.
		ll_item.removeAllViews();
		List<FeatureItem> items=(List<FeatureItem>) feature.getData();
		// index advances for every item, even those skipped for a null Topic, so cache keys follow
		// position in the data list rather than the count of shown cards.
		int index=0;
		for(FeatureItem item:items){
			addItem(item,index);
			index++;
		}
		findViewById(R.id.ll_read).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
				param.put("url", UrlConstant.WEBURL + "nativeApp/v2/articleList.html");
				param.put("actiontype", 300);
				param.put("title", "寻宝手札");
				param.put("statisticsType", "24");
				String action = ActionBuildUtils.buildAction(param);
				ActionUtils.notificationAction(getContext(), action);
				StatisticsApi.articleList();
			}
		});
	}

	private void addItem(final FeatureItem item, int index) {
		final Topic topic=(Topic)item.getData();
		// An item without a Topic adds nothing, neither a card nor a separator.
		if(topic!=null){
			LinearLayout myItem=items.get(index);
			if(myItem==null) {	//无就创建新的	
				myItem=(LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.read_today_item, null);
				this.items.put(index, myItem);
			}
			ImageUtils.loadBabyImage((ImageView) myItem.findViewById(R.id.iv_image), topic.getImageUrl(), DefaultBackImage.default_640_270);
			((TextView)myItem.findViewById(R.id.title)).setText(topic.getTitle());
			((TextView)myItem.findViewById(R.id.time)).setText(TimeUtils.getPostTime(topic.getUpdatedAt()));
			((TextView)myItem.findViewById(R.id.tv_browse)).setText(topic.getViewCount()+"");
			myItem.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("url", UrlConstant.ARTICLEDETAIL+"?id="+topic.getId());
					map.put("actiontype", 300);
					map.put("title", topic.getTitle());
					map.put("rightButtonType", 1);
					ActionUtils.notificationAction(getContext(), ActionBuildUtils.buildAction(map));
				}
			});
			// The separator call gets 1 before the first shown card and 8 before each later one.
			// For three cards the container holds separator 1, card, separator 8, card, separator
			// 8, card.
			if(ll_item.getChildCount()==0){
				LineUtils.addHorizontal(ll_item, 1);
			} else {
				LineUtils.addHorizontal(ll_item, 8);
			}
			ll_item.addView(myItem);
		}
	}


	@Override
	public void refresh() {
		
	}

}
