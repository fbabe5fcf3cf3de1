/*
 * Title bar with a centre title and an icon and a text on each side, inflated from a layout and
 * set up from ItemStyleable XML attributes. Only the two-argument constructor reads the
 * attributes; the other constructors just inflate. One onClick handler routes taps by view id to
 * four optional listeners set through the setters. init must run before anything else because it
 * finds the child views the rest of the class uses.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

public class TopTitle extends RelativeLayout implements View.OnClickListener{
	//标题
	private TextView tv_title;
	//左边Drawable
	private ImageView iv_left_drawable;
	//左边文本
	private TextView tv_left_text;
	//右边Drawable
	private ImageView iv_right_drawable;
	//右边文本
	private TextView tv_right_text;
	private LayoutInflater inflater = null;
	private View rootView;
	
	private OnLeftDrawableClick onLeftDrawableClick;
	private OnRightDrawableClick onRightDrawableClick;
	private OnRightTextClick onRightTextClick;
	private OnLeftTextClick onLeftTextClick;
	/**
	 * Attributes are skipped in the layout editor, so the preview shows only the inflated layout.
	 */
	public TopTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
		//初始化控件的自定义属性
		if (!this.isInEditMode()) {
			TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ItemStyleable);
			// Attributes not listed are ignored.
			int N = typeArray.getIndexCount();
			for (int i = 0; i < N; i++) {
				int attr = typeArray.getIndex(i);
				switch (attr) {
				case R.styleable.ItemStyleable_item_leftImage:
					// A missing or non-reference value falls back to ic_launcher, so the left icon
					// always has an image.
					int resId = typeArray.getResourceId(attr, 0);
					iv_left_drawable.setImageResource(resId>0?resId:R.drawable.ic_launcher);
					break;
				case R.styleable.ItemStyleable_item_leftImageSize:
					// A size given as a dimension resource is resolved through Resources,
					// otherwise the inline dimension is read; either way the pixel value,
					// truncated to int, sets both width and height.
					int drawableWidth = typeArray.getResourceId(attr, 0);
					float size = 0;
					if (drawableWidth != 0) {
						size = typeArray.getResources().getDimension(drawableWidth);
					} else {
						size = typeArray.getDimension(attr, 0);
					}
					iv_left_drawable.getLayoutParams().width = (int) (size);
					iv_left_drawable.getLayoutParams().height = (int) (size);
					break;
				case R.styleable.ItemStyleable_item_leftText:
					// Text may be a string resource or a literal; the view is made visible only
					// when the result is non-empty.
					int leftText = typeArray.getResourceId(attr, 0);
					String leftTextStr = null;
					if (leftText == 0) {
						leftTextStr = typeArray.getString(attr);
					} else {
						leftTextStr = typeArray.getResources().getText(leftText).toString();
					}
					if (!StringUtils.isEmpty(leftTextStr)) {
						tv_left_text.setText(leftTextStr);
						tv_left_text.setVisibility(VISIBLE);
					}
						
					break;
				case R.styleable.ItemStyleable_item_rightImage:
					// The right icon is set and shown only when a resource id is given.
					int rightDrawableId = typeArray.getResourceId(attr, 0);
					if (rightDrawableId != 0) {
						iv_right_drawable.setImageResource(rightDrawableId);
						iv_right_drawable.setVisibility(VISIBLE);
					}
					
					break;
				case R.styleable.ItemStyleable_item_rightPadding:
					// The same padding in pixels is applied on all four sides of the right icon.
					int rightPadding = typeArray.getResourceId(attr, 0);
					float rightPaddingSize = 0;
					if (rightPadding != 0) {
						rightPaddingSize = typeArray.getResources().getDimension(rightPadding);
					} else {
						rightPaddingSize = typeArray.getDimension(attr, 0);
					}
					iv_right_drawable.setPadding((int)rightPaddingSize, (int)rightPaddingSize, (int)rightPaddingSize, (int)rightPaddingSize);
					break;
				case R.styleable.ItemStyleable_item_rightImageSize:
					int rightDrawableWidth = typeArray.getResourceId(attr, 0);
					float rightsize = 0;
					if (rightDrawableWidth != 0) {
						rightsize = typeArray.getResources().getDimension(rightDrawableWidth);
					} else {
						rightsize = typeArray.getDimension(attr, 0);
					}
					iv_right_drawable.getLayoutParams().width = (int) (rightsize );
					iv_right_drawable.getLayoutParams().height = (int) (rightsize );
					break;
				case R.styleable.ItemStyleable_item_rightText:
					int rightText = typeArray.getResourceId(attr, 0);
					String rightTextStr = null;
					if (rightText == 0) {
						rightTextStr = typeArray.getString(attr);
					} else {
						rightTextStr = typeArray.getResources().getText(rightText).toString();
					}
					if (!StringUtils.isEmpty(rightTextStr)) {
						tv_right_text.setText(rightTextStr);
						tv_right_text.setVisibility(VISIBLE);
					}
					
					
					break;
				case R.styleable.ItemStyleable_item_rightTextColor:
					// A color resource is looked up; otherwise the inline color is read, with 0 as
					// the fallback.
					int color = typeArray.getResourceId(attr, 0);
					if (color != 0) {
						tv_right_text.setTextColor(typeArray.getResources().getColor(color));
					} else {
						tv_right_text.setTextColor(typeArray.getColor(attr, 0));
					}
					break;
				case R.styleable.ItemStyleable_item_rightTextSize:
					int right_text_size = typeArray.getResourceId(attr, 0);
					float rightTextSize = 0;
					if(right_text_size != 0){
						rightTextSize = typeArray.getResources().getDimension(right_text_size);
					}else{
						rightTextSize = typeArray.getDimension(attr, 0);
					}
					// getDimension already returns pixels, so the size is set in PX to avoid
					// scaling it a second time.
					tv_right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
					break;
				case R.styleable.ItemStyleable_item_title:
					int titleText = typeArray.getResourceId(attr, 0);
					String titleTextstr = null;
					if(titleText == 0){
						titleTextstr = typeArray.getString(attr);
					}else{
						titleTextstr = typeArray.getResources().getText(titleText).toString();
					}
					if (!StringUtils.isEmpty(titleTextstr)) {
						tv_title.setText(titleTextstr);
						tv_title.setVisibility(VISIBLE);
					}
					break;
				case R.styleable.ItemStyleable_item_titleTextColor:
					int titleColor = typeArray.getResourceId(attr, 0);
					if (titleColor != 0) {
						tv_title.setTextColor(typeArray.getResources().getColor(titleColor));
					} else {
						tv_title.setTextColor(typeArray.getColor(attr, 0));
					}
					break;
				default:
					break;
				}
			}
			// The TypedArray is recycled after use, as Android requires.
			typeArray.recycle();
		}
		

	}

	public TopTitle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public boolean isInEditMode() {
		return super.isInEditMode();
	}

	public TopTitle(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Takes dp and converts to pixels, applied on all sides of the left icon.
	 */
	public void setLeftDrawablePadding(int dp){
		int px = DisplayUtils.dip2px(getContext(), dp);
		iv_left_drawable.setPadding(px, px, px, px);
	}
	
	public void setOnLeftDrawableClick(OnLeftDrawableClick onLeftDrawableClick) {
		this.onLeftDrawableClick = onLeftDrawableClick;
	}
	
	public void setOnRightDrawableClick(OnRightDrawableClick onRightDrawableClick) {
		this.onRightDrawableClick = onRightDrawableClick;
	}
	public void setOnRightTextClick(OnRightTextClick onRightTextClick) {
		this.onRightTextClick = onRightTextClick;
	}
	
	public void setOnLeftTextClick(OnLeftTextClick onLeftTextClick) {
		this.onLeftTextClick = onLeftTextClick;
	}
	/**
	 * Inflates into this layout and wires every clickable child to this view's onClick.
	 */
	private void init() {
		inflater = LayoutInflater.from(getContext());
		rootView = inflater.inflate(R.layout.ui_top_title, this);
		iv_left_drawable = (ImageView) findViewById(R.id.iv_left_drawable);
		iv_right_drawable = (ImageView) findViewById(R.id.iv_right_drawable);
		tv_right_text = (TextView) findViewById(R.id.tv_right_text);
		tv_left_text = (TextView) findViewById(R.id.tv_left_text);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left_drawable.setOnClickListener(this);
		tv_right_text.setOnClickListener(this);
		tv_left_text.setOnClickListener(this);
		iv_right_drawable.setOnClickListener(this);
		
		
	}

	/**
	 * A tap with no listener set for that view does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_drawable:
			if (onLeftDrawableClick != null) {
				onLeftDrawableClick.leftClick();
			}
			break;
		case R.id.iv_right_drawable:
			if (onRightDrawableClick != null) {
				onRightDrawableClick.rightClick();
			}
			break;
		case R.id.tv_left_text:
			if (onLeftTextClick != null) {
				onLeftTextClick.leftTextClick();
			}
			break;	
		case R.id.tv_right_text:
			if (onRightTextClick != null) {
				onRightTextClick.rightTextClick();
			}
			break;	
		default:
			break;
		}

	}
	
	/**
	 * Hiding uses GONE, so the hidden view takes no space in the layout.
	 */
	public void setLeftDrawableVisibily(boolean visible) {
		if (visible) {
			iv_left_drawable.setVisibility(View.VISIBLE);
		} else {
			iv_left_drawable.setVisibility(View.GONE);
		}

	}
	
	public void setRightTextVisibily(boolean visible) {
		if (visible) {
			tv_right_text.setVisibility(View.VISIBLE);
		} else {
			tv_right_text.setVisibility(View.GONE);
		}
	}
	
	public void setRightText(String rightText) {
		tv_right_text.setText(rightText);
	}
	
	public void setRightDrawableVisibily(boolean visible) {
		if (visible) {
			iv_right_drawable.setVisibility(View.VISIBLE);
		} else {
			iv_right_drawable.setVisibility(View.GONE);
		}
	}
	
	public void setTitle(String title) {
		tv_title.setText(title);
	}
	
	public void setLeftDrawable(int resId) {
		iv_left_drawable.setImageResource(resId);
	}
	
	/**
	 * Callback interfaces, one per clickable child, called from onClick.
	 */
	public static interface OnLeftDrawableClick {
		
		public void leftClick();
	}
	
	public static interface OnRightDrawableClick {
		
		public void rightClick();
	}

	public static interface OnRightTextClick{
		public void rightTextClick();
	}
	
	public static interface OnLeftTextClick{
		public void leftTextClick();
	}
	
}
