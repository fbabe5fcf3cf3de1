/*
 * A settings-style row: init inflates item_click into this LinearLayout, looks up its icons, texts
 * and arrow, and sends clicks on the whole row to an OnItemClick callback. The attribute
 * constructor then walks the ItemStyleable attributes set in XML and applies each one to the
 * matching child view. Optional parts such as the right icon, the label and the right text become
 * visible only when a value is given.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.StringUtils;

public class ItemClickButton extends LinearLayout implements View.OnClickListener{
	
	private ImageView iv_left_drawable = null;
	private ImageView iv_right_drawable = null;
	private ImageView iv_arrow = null;
	private TextView tv_left_text = null;
	private TextView tv_left_lable = null;
	private TextView tv_right_text = null;
	private LayoutInflater inflater = null;
	private OnItemClick onItemClick = null;
	
	public interface OnItemClick{
		void onClick();
	}
	
	public ItemClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public ItemClickButton(Context context) {
		super(context);
		init();
	}
	
	public ItemClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ItemStyleable);
		
		// getIndexCount counts only attributes actually present in the XML, so unset ones keep the
		// layout's defaults.
		final int N = typeArray.getIndexCount();
		int icons;
		int icons2;
		// attribute indexes within R.styleable.ItemStyleable
		for(int i=0;i<N;i++){
			int attr = typeArray.getIndex(i);
			switch (attr) {
			case 0:
				icons = typeArray.getResourceId(0, 0);
				// A missing resource falls back to ic_launcher.
				iv_left_drawable.setImageResource(icons > 0 ? icons : R.drawable.ic_launcher);
				break;
			case 1:
				icons2 = typeArray.getResourceId(1, 0);
				// The right icon becomes visible only for a nonzero resource id.
				if(icons2 != 0){
					iv_right_drawable.setImageResource(icons2);
					iv_right_drawable.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				icons = typeArray.getResourceId(2, 0);
				// A string resource is resolved through Resources; otherwise the literal attribute
				// text is used.
				tv_left_text.setText(icons > 0 ? typeArray.getResources().getText(icons) : typeArray.getString(2));
				break;
			case 9:
				icons = typeArray.getResourceId(9, 0);
				tv_left_lable.setText(icons > 0 ? typeArray.getResources().getText(icons) : typeArray.getString(9));
				// The label is shown whenever the attribute is present, even if its text is empty.
				tv_left_lable.setVisibility(View.VISIBLE);
				break;
			case 3:
				String text = "";
				icons = typeArray.getResourceId(3, 0);
				if(icons == 0)
					text = typeArray.getString(3);
					else
						text = typeArray.getResources().getText(icons).toString();
				// Right text is shown only when it is non-empty after resolving the resource or
				// literal.
				if(!StringUtils.isEmpty(text)){
					tv_right_text.setText(text);
					tv_right_text.setVisibility(View.VISIBLE);
				}
				break;
			case 8:
				// The arrow stays visible unless the attribute is explicitly false.
				boolean hasArrow = typeArray.getBoolean(8, true);
				if(hasArrow == false){
					iv_arrow.setVisibility(View.GONE);
				}
				break;
			case 10:
				icons = typeArray.getResourceId(10, 0);
				float dime;
				if(icons != 0)
					dime = typeArray.getResources().getDimension(icons);
				else{
					dime = typeArray.getDimension(10, 0);
				}
				// Sets a square icon size from a dimension resource or a literal dimension in
				// pixels, truncated to int, so 40.7 px gives 40; getLayoutParams is non-null
				// because the image came from a layout inflated into this view.
				iv_left_drawable.getLayoutParams().width = (int) dime;
				iv_left_drawable.getLayoutParams().height = (int) dime;
				break;
			default:
				break;
			}
		}
	}
	
	public void setOnItemClick(OnItemClick onItemClick){
		this.onItemClick = onItemClick;
	}
	
	public void init(){
		inflater = (LayoutInflater) LayoutInflater.from(getContext());
		// Inflated with this as root and attached, so the lookups below find the children directly
		// on this view.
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
	public void onClick(View v) {
		// With no callback set, clicks are ignored.
		if(onItemClick != null){
			onItemClick.onClick();
		}
	}
}
