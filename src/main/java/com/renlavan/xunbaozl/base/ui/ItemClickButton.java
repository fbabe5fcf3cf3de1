/*
 * A row item with an optional left icon, label, left text, right image, right text and arrow, set
 * up from ItemStyleable XML attributes in the two-argument constructor. init runs first in every
 * constructor because the attribute switch writes into the views it looks up. The three-argument
 * constructor reads no attributes. A click anywhere on the row calls OnItemClick.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

public class ItemClickButton extends LinearLayout implements View.OnClickListener {
	private ImageView iv_left_drawable = null;
	private ImageView iv_right_drawable = null;
	private ImageView iv_arrow = null;
	private TextView tv_left_text = null;
	private TextView tv_left_lable = null;
	private TextView tv_right_text = null;
	private LayoutInflater inflater = null;

	public ItemClickButton(Context context) {
		super(context);
		init();
	}

	public ItemClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// 获得这个控件对应的属性。
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.ItemStyleable);

		// Only attributes actually present in the XML are visited, so the layout's own defaults
		// stay in place for the ones not given.
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			// 按 ItemStyleable 中的属性下标处理
			switch (typeArray.getIndex(i)) {
			case R.styleable.ItemStyleable_item_hasArrow: 
				// Defaults to true, so the arrow is hidden only when the attribute is explicitly
				// false.
				boolean hasArrow = typeArray.getBoolean(R.styleable.ItemStyleable_item_hasArrow,
						true); 
				if(!hasArrow){
					iv_arrow.setVisibility(View.GONE);
				}
				break;
				
			case R.styleable.ItemStyleable_item_leftImage:
				int left_image_id = typeArray.getResourceId(
						R.styleable.ItemStyleable_item_leftImage, 0);
				// A missing or zero resource falls back to the launcher icon.
				iv_left_drawable.setImageResource(left_image_id>0?left_image_id:R.drawable.ic_launcher);
				break;
				
			case R.styleable.ItemStyleable_item_leftImageSize: {
				// The size may be a dimen resource reference or a literal dimension; the reference
				// is tried first and the literal value is read when the ID is 0.
				int dimimenSourceId = typeArray.getResourceId(R.styleable.ItemStyleable_item_leftImageSize, 0);
				float dime = 0;
				if(dimimenSourceId!=0){
					dime = typeArray.getResources().getDimension(dimimenSourceId);
				}else{
					dime = typeArray.getDimension(R.styleable.ItemStyleable_item_leftImageSize, 0);
				}
				// Edits the inflated layout params in place, giving the icon a square size.
				iv_left_drawable.getLayoutParams().width = (int)dime;
				iv_left_drawable.getLayoutParams().height = (int)dime;
				break;
			}
				
			case R.styleable.ItemStyleable_item_label: {
				int lable_text_id = typeArray.getResourceId(
						R.styleable.ItemStyleable_item_label, 0);
				// Text comes from the string resource when one is referenced, and otherwise from
				// the literal value; the label is made visible only when this attribute is
				// present.
				tv_left_lable.setText(lable_text_id > 0 ? typeArray
						.getResources().getText(lable_text_id) : typeArray
						.getString(R.styleable.ItemStyleable_item_label));
				tv_left_lable.setVisibility(VISIBLE);
				break;
			}
				
			case R.styleable.ItemStyleable_item_leftText:
				int left_text_id = typeArray.getResourceId(
						R.styleable.ItemStyleable_item_leftText, 0);
				tv_left_text.setText(left_text_id > 0 ? typeArray.getResources()
						.getText(left_text_id) : typeArray
						.getString(R.styleable.ItemStyleable_item_leftText));
				break;
				
			case R.styleable.ItemStyleable_item_rightImage: {
				int right_image_id = typeArray.getResourceId(
						R.styleable.ItemStyleable_item_rightImage, 0);
				// The right image is shown only when a resource is given.
				if(right_image_id!=0){
					iv_right_drawable.setImageResource(right_image_id);
					iv_right_drawable.setVisibility(VISIBLE);
				}
				break;
			}
				
			case R.styleable.ItemStyleable_item_rightText: {
				int right_text_id = typeArray.getResourceId(
						R.styleable.ItemStyleable_item_rightText, 0);
				String rightText = null;
				if (right_text_id == 0) {
					rightText = typeArray
							.getString(R.styleable.ItemStyleable_item_rightText);
				} else {
					rightText = typeArray.getResources()
							.getText(right_text_id).toString();
				}
				// An empty right text leaves that view's visibility as the layout set it.
				if (!StringUtils.isEmpty(rightText)) {
					tv_right_text.setText(rightText);
					tv_right_text.setVisibility(VISIBLE);
				}
				break;
			}
			}
		}

	}

	public ItemClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();

	}
	
	private OnItemClick onItemClick;
	public void setOnItemClick(OnItemClick onItemClick)
	{
		this.onItemClick = onItemClick;
	}

	

	/**
	 * Inflates the row into this layout, looks up its child views and makes the whole row
	 * clickable.
	 */
	public void init() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.item_click, this);
		tv_left_text = (TextView) findViewById(R.id.tv_left_text);
		tv_left_lable = (TextView) findViewById(R.id.tv_left_label);
		tv_right_text = (TextView) findViewById(R.id.tv_right_text);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		iv_left_drawable = (ImageView) findViewById(R.id.iv_left_drawable);
		iv_right_drawable = (ImageView) findViewById(R.id.iv_right_drawable);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(onItemClick!=null){
			onItemClick.onClick();
		}
	}
	
	public interface OnItemClick{
		public void onClick();
	}
}
