/*
 * Header bar above a tag's posts with two independent choices: one of three sort tabs (hot,
 * choiceness, new) highlighted at a time, and a toggle between list and grid display. init
 * inflates the layout, binds the views, sets the starting state and routes every button to
 * onClick. onClick first replays the click on an optional mirror selector and then handles it
 * itself, so the two copies stay in the same state. doClick updates the visuals and then reports
 * the clicked view to the listener.
 */
package com.renlavan.xunbaozl.module.tagModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.xunbaozl.R;

public class TagDetailHeadSelector extends LinearLayout implements IInit<TagVO>,View.OnClickListener {
	
	private LinearLayout ll_hot;
	private LinearLayout ll_choiceness;
	private LinearLayout ll_new;
	private ImageView iv_hot;
	private ImageView iv_choiceness;
	private ImageView iv_new;
	private TextView tv_hot;
	private TextView tv_choiceness;
	private TextView tv_new;
	private ImageView iv_list_show;
	private ImageView iv_grid_show;
	/**
	 * Receives the clicked view after the selector has updated its own visuals; callers tell the
	 * choices apart by view id.
	 */
	public interface OnSelecterListener {
		public void onSelecter(View view);
	}
	private OnSelecterListener onSelecterListener;

	/**
	 * Mirror selector that is kept in step with this one. Clicks don't loop even if two selectors
	 * point at each other, because onClick forwards to doClick and doClick never forwards.
	 */
	private TagDetailHeadSelector colonSelector;

	public TagDetailHeadSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagDetailHeadSelector(Context context) {
		super(context);
		init();
	}
	
	public void setColonSelector(TagDetailHeadSelector colonSelector) {
		this.colonSelector = colonSelector;
	}
	
	public void setOnSelecterListener(OnSelecterListener onSelecterListener) {
		this.onSelecterListener = onSelecterListener;
	}
	
	@Override
	public void init() {
		//首先拿到试图
		LayoutInflater.from(getContext()).inflate(R.layout.tagdetail_head_selector_view, this);
		// Views must be bound before initState and initClick use them. Inflating into this makes
		// the layout's views children of the selector.
		initView();
		initState();
		initClick();
	}

	/** 初始化View控件*/
	private void initView() {
		ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
		ll_choiceness = (LinearLayout) findViewById(R.id.ll_choiceness);
		ll_new = (LinearLayout) findViewById(R.id.ll_new);
		
		iv_hot = (ImageView) findViewById(R.id.iv_hot);
		iv_choiceness = (ImageView) findViewById(R.id.iv_choiceness);
		iv_new = (ImageView) findViewById(R.id.iv_new);
		
		tv_hot = (TextView) findViewById(R.id.tv_hot);
		tv_choiceness = (TextView) findViewById(R.id.tv_choiceness);
		tv_new = (TextView) findViewById(R.id.tv_new);
		
		//列表和网格切换按钮
		iv_list_show = (ImageView) findViewById(R.id.iv_list_show);
		iv_grid_show = (ImageView) findViewById(R.id.iv_grid_show);
	}

	/** 设置点击事件*/
	private void initClick() {
		//设置按钮点击事件
		iv_list_show.setOnClickListener(this);
		iv_grid_show.setOnClickListener(this);
		ll_hot.setOnClickListener(this);
		ll_choiceness.setOnClickListener(this);
		ll_new.setOnClickListener(this);
	}
	
	public void initState() {
		// Starting state: the "new" tab is selected and grid mode is active, with the grid button
		// disabled and the list button offered in gray, the same as the grid case in doClick.
		changeItem(ll_new);

		// 那种列表按钮被选中
		iv_grid_show.setClickable(false);
		iv_list_show.setClickable(true);
		iv_list_show.setImageResource(R.drawable.tag_detail_list_gray);
		iv_grid_show.setImageResource(R.drawable.tag_detail_grid);

	}


	@Override
	public void initData(TagVO t) {
		
	}
	

	@Override
	public void onClick(View v) {
		// The mirror handles the click first and fires its own listener too, so a caller listening
		// on both selectors is notified twice.
		if (colonSelector != null) {
			colonSelector.doClick(v);
		}
		doClick(v);
	}
	
	public void doClick(View view) {
		 // Matching by id lets the mirror selector react to a view that belongs to the other
		 // selector.
		 switch (view.getId()) {
		// 网格按钮图片
		case R.id.iv_grid_show:
			// 按钮状态
			iv_grid_show.setClickable(false);
			iv_list_show.setClickable(true);
			// 列表按钮变为灰色，网格按钮变为白色
			iv_list_show.setImageResource(R.drawable.tag_detail_list_gray);
			iv_grid_show.setImageResource(R.drawable.tag_detail_grid);

			break;
		// The active mode's button is made unclickable, so tapping it again sends no click; this
		// case is the mirror image of the grid case.
		case R.id.iv_list_show:
			// 按钮状态
			iv_list_show.setClickable(false);
			iv_grid_show.setClickable(true);
			// 网格使用灰色，列表使用白色
			iv_grid_show.setImageResource(R.drawable.tag_detail_grid_gray);
			iv_list_show.setImageResource(R.drawable.tag_detail_list);

			break;
		case R.id.ll_choiceness:
			changeItem(ll_choiceness);
			break;
		case R.id.ll_hot:
			changeItem(ll_hot);
			break;
		case R.id.ll_new:
			changeItem(ll_new);
			break;
		// Unknown ids change nothing but still reach the listener below.
		default:
			break;
		}
		
		/**
		 * 设置按钮回调
		 */
		if (onSelecterListener != null) {
			onSelecterListener.onSelecter(view);
		}
	}
	
	
	/**
	 * Resets all three tabs to white background, default icon and black text, then colors only the
	 * one passed in: hot red, choiceness yellow, new blue. The match is by identity, so any other
	 * layout leaves no tab selected.
	 */
	private void changeItem(LinearLayout linearLayout) {
		//设置所有View为默认状态
		ll_hot.setBackgroundResource(R.drawable.shape_tag_detail_white);
		ll_choiceness.setBackgroundResource(R.drawable.shape_tag_detail_white);
		ll_new.setBackgroundResource(R.drawable.shape_tag_detail_white);
		
		iv_hot.setImageResource(R.drawable.tag_detail_hot);
		iv_choiceness.setImageResource(R.drawable.tag_detail_recommend);
		iv_new.setImageResource(R.drawable.tag_detail_new);
		
		tv_hot.setTextColor(Color.BLACK);
		tv_choiceness.setTextColor(Color.BLACK);
		tv_new.setTextColor(Color.BLACK);
		
		//选中一个进行选择
		if (linearLayout == ll_hot) {
			ll_hot.setBackgroundResource(R.drawable.shape_tag_detail_red);
			
			iv_hot.setImageResource(R.drawable.tag_detail_hot_white);
			
			tv_hot.setTextColor(Color.WHITE);
		} else if(linearLayout == ll_choiceness) {
			ll_choiceness.setBackgroundResource(R.drawable.shape_tag_detail_yellow);
			iv_choiceness.setImageResource(R.drawable.tag_detail_recommend_white);
			
			tv_choiceness.setTextColor(Color.WHITE);
		} else if(linearLayout == ll_new) {
			ll_new.setBackgroundResource(R.drawable.shape_tag_detail_blue);
			iv_new.setImageResource(R.drawable.tag_detail_new_white);
			
			tv_new.setTextColor(Color.WHITE);
		}
	}
	
}
