/*
 * Title bar that toggles a popup list below itself. The title comes from the topText attribute,
 * given as text or as a string resource, or from setTopText. setAdapter and setListener have to be
 * called before initList, which inflates the list, attaches both and wraps the list in a
 * TWPopupWindow. After that, a click on the bar, setPopupShow or the end of setpopUpAnimation
 * shows or hides the popup.
 */
package com.renlavan.xunbaozl.base.ui;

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

import com.renlavan.common.view.TWPopupWindow;
import com.renlavan.xunbaozl.R;

import java.util.List;

/**
 * T is stored untyped but cast to ListAdapter in initList, so it must be one by then; S is the
 * element type given to setList.
 */
public class DropDownList<T,S> extends RelativeLayout implements View.OnClickListener {
	
	/**下拉列表*/
	ListView list;
	/** 弹出窗口是否显示*/
	Boolean isPopWindowShow = false;
	/** 标题点击监听 */
	TopTextClickListener topTextClickListener;
	/**弹出式窗口*/
	PopupWindow popupWindow = null;
	/**与ListView对应的Adapter*/
	T adapter;
	/**与ListView对应的OnItemListen*/
	AdapterView.OnItemClickListener listener;
	/**与ListView对应的List*/
	List<S> folderList;
	/**选中的文件夹路径*/
	private String selectedFolderPath;
	/**资源加载器*/
	private LayoutInflater inflater;
	private View rootView,contentView;
	/**标题*/
	private TextView topTextView;
	private ImageView iv_toggle_down;
	/**上下文*/
	private Context context;
	
	public DropDownList(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DropDownList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropDownList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();	
		// Read after init so that topTextView already exists.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownListStyleable);
		int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
			int attr = typeArray.getIndex(i);
			switch (attr) {
			case R.styleable.DropDownListStyleable_topText:
				// A literal string has no resource id, so 0 selects getString.
				int resourceId = typeArray.getResourceId(R.styleable.DropDownListStyleable_topText, 0);
				String topText;
				if(resourceId == 0) {
					topText = typeArray.getString(R.styleable.DropDownListStyleable_topText);
				} else {
					topText = typeArray.getResources().getText(resourceId).toString();
				}
				topTextView.setText(topText);
				break;

			default:
				break;
			}
		}
		// The TypedArray must be recycled once it has been read.
		typeArray.recycle();
	}

	public void setListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(T adapter) {
		this.adapter = adapter;
	}

	public void setList(List<? extends S> list) {
		// Unchecked cast; the caller's list is kept as is, not copied.
		folderList = (List<S>) list;
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout and returns this view. rootView is
		// therefore the bar itself, and the click listener covers all of it.
		rootView = inflater.inflate(R.layout.drop_down_list, this);
		rootView.setOnClickListener(this);
		topTextView = (TextView) findViewById(R.id.dropDownTitle);
		iv_toggle_down = (ImageView) findViewById(R.id.iv_toggle_down);
	}

	@SuppressWarnings("deprecation")
	public void initList() {
		// Inflated without a parent because it becomes the popup content.
		contentView = LayoutInflater.from(context).inflate(R.layout.dropdown_popwindow, null);
		list = (ListView) contentView
				.findViewById(R.id.dropdown_list);
		list.setAdapter((ListAdapter) adapter);
		list.setOnItemClickListener(listener);
		popupWindow = new TWPopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		// The empty BitmapDrawable constructor is deprecated, which is why the warning is
		// suppressed.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	public void setTopText(String text) {
		topTextView.setText(text);
	}
	
	public void setTopTextColor(int resId) {
		// resId is a color resource id, not a color value.
		topTextView.setTextColor(getResources().getColor(resId));
	}
	
	public void setTopTextClickListener(TopTextClickListener topTextClickListener) {
		this.topTextClickListener = topTextClickListener;
	}
	
	public interface TopTextClickListener {
		void ontopTextClick();
	}
	
	public String getSelectedPath() {
		return selectedFolderPath;
	}

	/**
	 * popupWindow exists only after initList, so this method and onClick must not run before it.
	 */
	public void setPopupShow(boolean tag) {
		if(tag) {
			popupWindow.showAsDropDown(this);
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Because rootView is this view, the check passes for every click on the bar.
		if(v == rootView) {
			Log.i("onClick", "onClick");
			if(popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(this);
			}
		}
	}
	
	/**
	 * Arguments go straight to TranslateAnimation, with startOffset and duration in milliseconds.
	 * fillAfter keeps contentView at the end position, and the popup is hidden when the animation
	 * ends. Needs initList first, since contentView is created there.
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
