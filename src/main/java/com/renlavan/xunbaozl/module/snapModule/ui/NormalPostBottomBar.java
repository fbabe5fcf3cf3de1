/*
 * The post editor's bottom toolbar. Each BottomItem tags its layout with a Media.Type, and a tap
 * reaches the registered listener as that type. setBarStyle shows or hides the text and video
 * buttons. While attached, the bar listens on the shared TWHandler for tag and remind-friend
 * results, stores them in ReleaseService, and then refreshItemStatus highlights the tag and
 * at-user buttons whenever the service holds any entries.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class NormalPostBottomBar extends LinearLayout implements View.OnClickListener, TWSyncCallback{

	
	
	private static final String TAG = NormalPostBottomBar.class.getSimpleName();
	private static final int MEDIA_KEY = 11;
	private MediaBottomLayout.OnMediaButtonClickListener onMediaButtonClickListener;
	private BottomItem textItem;
	private BottomItem imageItem;
	private BottomItem videoItem;
	private BottomItem previewItem;
	private BottomItem tagItem;
	private BottomItem atUserItem;
	private ReleaseService rService;
	private TWHandler twHandler;
	/**
	 * Callback keys this bar registers under on TWHandler; senders must post results under these
	 * exact strings.
	 */
	public static final String GET_TAG = "NormalPostBottomBar_GET_TAG";
	public static final String REMIND_FRIEND = "NormalPostBottomBar_remind_friend";
	public enum BarStyle{
		FOUR,SIX
	}
	
	public  NormalPostBottomBar(Context context) {
		this(context,null);
	}
	
	public  NormalPostBottomBar(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	private void init() {
		LogUtils.d(TAG, "init().");
		inflate(getContext(), R.layout.ui_normal_post_bottom,this);
		// BottomItem looks up its views with findViewById, so every item must be built after the
		// inflate above.
		textItem = new BottomItem(R.id.llText,R.id.tvText,R.id.ivText,Media.Type.TEXT);
		imageItem = new BottomItem(R.id.llImage, R.id.tvImage,R.id.ivImage,Media.Type.IMAGE);
		videoItem = new BottomItem(R.id.llVideo,R.id.tvVideo,R.id.ivVideo,Media.Type.VEDIO);
		previewItem = new BottomItem(R.id.llPreview,R.id.tvPreview,R.id.ivPreview,Media.Type.PREVIEW);
		tagItem = new BottomItem(R.id.llTag,R.id.tvTag,R.id.ivTag,Media.Type.TAG);
		atUserItem = new BottomItem(R.id.llAtUser,R.id.tvAtUser,R.id.ivAtUser,Media.Type.ATUSER);
		rService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		twHandler = TWHandler.getInstance();
	}
	
	public void setBarStyle(BarStyle barStyle) {
		LogUtils.d(TAG, "init().Barstyle:"+barStyle);
		// FOUR hides the text and video buttons and leaves four visible. SIX shows all six.
		switch (barStyle) {
		case FOUR:
			textItem.setVisibility(View.GONE);
			videoItem.setVisibility(View.GONE);
			break;
		case SIX:
			textItem.setVisibility(View.VISIBLE);
			videoItem.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void refreshItemStatus(){
		LogUtils.d(TAG, "refreshItemStatus().");
		if(rService == null){
			LogUtils.d(TAG, "refreshItemStatus(). rService is null.");
			return;
		}
		//at user item
		if(rService.getAtUserVos() != null && rService.getAtUserVos().size() > 0){
			atUserItem.setSelected(true);
		}else{
			atUserItem.setSelected(false);
		}
		
		//tag item
		if((rService.getCustomTags() != null && rService.getCustomTags().size() > 0)
				|| (rService.getTags() != null && rService.getTags().size() > 0)){
			tagItem.setSelected(true);
		}else{
			tagItem.setSelected(false);
		}
		
	}

	@Override
	public void onClick(View v) {
		if (onMediaButtonClickListener != null) {
			// Only BottomItem layouts get this listener, and each carries its Media.Type as the
			// view tag. Taps with no listener set are ignored.
			onMediaButtonClickListener.onMediaButtonClick((Media.Type) v.getTag());
		}
	}
	
	private class BottomItem {
		private LinearLayout layout;
		private ImageView iv;
		private TextView tv;
		private Media.Type type;
		
		public BottomItem(int layoutId,int tvId,int ivId,Media.Type type) {
			layout = (LinearLayout) findViewById(layoutId);
			tv = (TextView) findViewById(tvId);
			iv = (ImageView) findViewById(ivId);
			this.type = type;
			layout.setTag(type);
			layout.setOnClickListener(NormalPostBottomBar.this);
		}
		
		/**
		 * Selected shows the main color with image level 2; unselected shows gray (102,102,102)
		 * with level 1.
		 */
		private void setSelected(boolean selected){
			LogUtils.d(TAG, "setSelected()."+selected);
			if(selected){
				tv.setTextColor(getResources().getColor(R.color.main_color));
				iv.setImageLevel(2);
			}else{
				tv.setTextColor(Color.rgb(102, 102, 102));
				iv.setImageLevel(1);
			}
		}
		
		private void setVisibility(int visibilty){
			LogUtils.d(TAG, "setVisibility()."+visibilty);
			layout.setVisibility(visibilty);
		}

		public Media.Type getType() {
			return type;
		}

	}

	public void setOnMediaButtonClickListener(
			MediaBottomLayout.OnMediaButtonClickListener onMediaButtonClickListener) {
		this.onMediaButtonClickListener = onMediaButtonClickListener;
		
	}
	
	/**
	 * Registration is tied to attach and detach so the handler stops calling back into a view that
	 * has left the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		twHandler.registerCallback(this, GET_TAG);
		twHandler.registerCallback(this, REMIND_FRIEND);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this, GET_TAG);
		twHandler.unRegisterCallback(this, REMIND_FRIEND);
	}
	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// Reads the bundle keys "customTags" and "tags". A missing key stores null, which
		// refreshItemStatus then treats as empty.
		if(StringUtils.equals(ulID, GET_TAG)){
			List<String> customTags = (List<String>) bundle.getSerializable("customTags");
			List<TagVO> tags = (List<TagVO>) bundle.getSerializable("tags");
			rService.setCustomTags(customTags);
			rService.setTags(tags);
			refreshItemStatus();
		}
		// This is a separate check, not an else, so each key is tested on every call. The users
		// come from the "list" key.
		if(StringUtils.equals(ulID, REMIND_FRIEND)){
			List<UserVo> userVos = (List<UserVo>) bundle.getSerializable("list");
			rService.setAtUserVos(userVos);
			refreshItemStatus();
		}
		
	}
}
