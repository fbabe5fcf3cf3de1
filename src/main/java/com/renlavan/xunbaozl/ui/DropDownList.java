/*
 * A clickable header row that toggles a popup ListView below itself. init inflates drop_down_list
 * into this layout and makes the whole view toggle the popup on click. The caller must set the
 * adapter and item listener and then call initList before any click, setPopupShow or
 * setpopUpAnimation, because those use popupWindow and contentView, which initList creates. T is
 * the adapter type and S is the element type of the stored list.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

import java.util.List;

/**
 * 下拉列表
 */
public class DropDownList<T,S> extends RelativeLayout implements android.view.View.OnClickListener {
	
	private View rootView,contentView;
	private TextView topTextView;
	private ImageView iv_toggle_down;
	/**
	 * Stored untyped and cast to ListAdapter in initList, so a T that is not a ListAdapter fails
	 * with ClassCastException there.
	 */
	T adapter;
	private LayoutInflater inflater;
	ListView list;
	AdapterView.OnItemClickListener listener;
	private String selectedFolderPath;
	List<S> folderList;
	Boolean isPopWindowShow = false;
	PopupWindow popupWindow = null;
	private Context context;
	
	public DropDownList(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	/**
	 * init runs before the attributes are read so that topTextView exists when topText is applied.
	 */
	public DropDownList(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		init();
		TypedArray typeArray =  context.obtainStyledAttributes(attrs,R.styleable.DropDownListStyleable);
		int N = typeArray.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = typeArray.getIndex(i);
            switch (attr)
            {
            case R.styleable.DropDownListStyleable_topText:
            	// A resource reference is resolved to its text; for a literal, getResourceId
            	// returns 0 and getString reads the value.
            	int d = typeArray.getResourceId(R.styleable.DropDownListStyleable_topText, 0);
            	String topText;
            	if(d == 0){
            		topText = typeArray.getString(R.styleable.DropDownListStyleable_topText);
            	}else{
            		topText = typeArray.getResources().getText(d).toString();
            	}
            	topTextView.setText(topText);
                break;
            default:
            	break;
            }
        }
	}
	
	/**
	 * Delegates with defStyle 0 so that views inflated from XML also get topText applied; the
	 * one-argument constructor reads no attributes.
	 */
	public DropDownList(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public void setListener(AdapterView.OnItemClickListener listener){
		this.listener = listener;
	}
	
	public void setAdapter(T adapter){
		this.adapter = adapter;
	}
	
	/**
	 * Unchecked cast; the caller's list is stored as the same object.
	 */
	public void setList(List<? extends S> list){
		folderList = (List<S>) list;
	}
    
	private void init(){
		inflater = LayoutInflater.from(context);
		// Inflating with this as root returns this view, so rootView is the DropDownList itself
		// and its click listener covers the whole header.
		rootView = inflater.inflate(R.layout.drop_down_list, this);
		rootView.setOnClickListener(this);
		topTextView = (TextView) findViewById(R.id.dropDownTitle);
		iv_toggle_down = (ImageView) findViewById(R.id.iv_toggle_down);
		
	}
	
	public void initList(){
		// Inflated without a parent, so its size comes from the PopupWindow's width and height.
		contentView = LayoutInflater.from(context).inflate(R.layout.dropdown_popwindow, null);
		list = (ListView) contentView.findViewById(R.id.dropdown_list);
		list.setAdapter((ListAdapter) adapter);
		list.setOnItemClickListener(listener);
		DisplayUtils.dip2px(context, 144); 
		// Full width and wrap-content height; focusable true lets the popup take focus, and the
		// non-null background lets outside touches dismiss it.
		popupWindow = new PopupWindow(contentView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
	}
	
	public void setTopText(String text){
		topTextView.setText(text);
	}
	
	public void setTopTextColor(int resId){
		topTextView.setTextColor(getResources().getColor(resId));
	}
	
	public void setTopTextClickListener(TopTextClickListener topTextClickListener) {
		this.topTextClickListener = topTextClickListener;
	}
	
	public String getSelectedPath(){
		return selectedFolderPath;
	}
	
	/**
	 * true shows the popup anchored below this view; false dismisses it.
	 */
	public void setPopupShow(boolean tag){
		if(tag){
			popupWindow.showAsDropDown(DropDownList.this);
		}else{
			popupWindow.dismiss();
		}
	}

	TopTextClickListener topTextClickListener;
	
	public interface TopTextClickListener{
		void ontopTextClick();
	}
	
	@Override
	public void onClick(View v) {
		// Toggles the popup: a click while it is shown dismisses it, otherwise it opens below this
		// view.
		if(v == rootView){
			Log.i("onClick", "onClick");
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}else{
				popupWindow.showAsDropDown(DropDownList.this);
			}
		}
	}
	
	/**
	 * Slides the list content with a translate animation after startOffset ms, keeping the end
	 * position through fillAfter, then dismisses the popup when the animation ends.
	 */
	public void setpopUpAnimation(float fromXDelta,float toXDelta,float fromYDelta,float toYDelta,int startOffset,int duration){
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setDuration(duration);
		animation.setStartOffset(startOffset);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				setPopupShow(false);
				
			}
		});
		contentView.startAnimation(animation);
	}
	
}
