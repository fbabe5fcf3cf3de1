/*
 * A draggable tag overlay that inflates an icon, a text and an animated circle, then places itself
 * inside an image area by calling layout() directly. It intercepts every touch. ACTION_DOWN
 * records the start and schedules a one-second long-press check, ACTION_MOVE drags the view within
 * the image bounds, and ACTION_UP reports a short click if the view moved less than 5 pixels
 * within one second. By default a short click flips the tag between its right and left
 * arrangements when editable, and otherwise opens a detail screen; a long press toggles a
 * PopWindow when editable. setImageStartX/Y and setParentWidth/Height must be called before
 * dragging, or the bounds are zero.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.IntUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import java.util.Date;

public class TagView extends RelativeLayout {

	private static final int LEFT_ERROR = 15;
	private static final int TOP_ERROR = 2;
	private TextView tagLeft;
	private TextView tagRight;
	private TextView tag_text;
	private ImageView tag_icon;
	/**
	 * When true, doUp copies the final position into layout params, so the next layout pass keeps
	 * it. Only the (Context, boolean) constructor sets it.
	 */
	private boolean record = false;
	public float left,top,x,y;
	private LayoutInflater inflater;
	RedirectListener mRedirectListener;
	private OnTagLeftClick onTagLeftClick;
	private OnTagRightClick onTagRightClick;
	private boolean isEidtable;
	private LinearLayout tag;
	private LinearLayout tagBackground;
	private float parentWidth;
	private float parentHeight;
	private boolean editable;
	/**
	 * Side of the flash circle: Right puts the circle before the background, Left puts it after.
	 */
	private int direct = Right;
	private boolean isDrawable = true;
	private TagType tagType;
	
	private onTagClickListener mTagListener;
	private ShortClickListener mTagShortClickListener;
	Context context;
	/**左边**/
	public static final int Left = 11;
	/**右边**/
	public static final int Right = 12;
	double move ;
	int firstLeft,firstTop;
	int lastX;
	int lastY;
	/**
	 * Token for the current touch: DOWN stores a fresh value, and UP and CANCEL reset it to 0, so
	 * the delayed long-press runnable can tell whether the same press is still held.
	 */
	private int clickEvent = 0;
	private boolean hasMoved = false;
	private long timeDowm,timeUp;
	private OnTagClick onTagClick;
	private String tagId;
	private Animation tagAnima;
	private FrameLayout flashCircle;
	private ImageView black_Circle;
	private LinearLayout container;
	public TagView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	public TagView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		init(context);
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public boolean isDrawable() {
		return isDrawable;
	}
	public void setDrawable(boolean isDrawable) {
		this.isDrawable = isDrawable;
	}
	/**是否可编辑**/
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	private int lastLeft,lastTop;
	public float getLastLeft() {
		// Before any drag, when lastLeft is still 0 and nothing has moved, it falls back to the
		// initial x + left: x=100 and left=20 give 120.
		return (lastLeft == 0 && !hasMoved) ? x + left : lastLeft;
	}
	public void setLastLeft(int lastLeft) {
		this.lastLeft = lastLeft;
	}
	public float getLastTop() {
		return (lastTop == 0 && !hasMoved) ? y + top : lastTop;
	}
	public void setLastTop(int lastTop) {
		this.lastTop = lastTop;
	}
	/**
	 * Switching on a null enum throws NullPointerException, so setTagType must be called first.
	 */
	public TagType getTagType(){
		TagType ret = null;
		switch (tagType) {
		case TAG:
			ret = TagType.TAG;
			break;
		case DESC:
			ret = TagType.DESC;
			break;
		}
		return ret;
	}
	int imageStartX,imageStartY;
	public int getImageStartX() {
		return imageStartX;
	}
	public void setImageStartX(int imageStartX) {
		this.imageStartX = imageStartX;
	}
	public int getImageStartY() {
		return imageStartY;
	}
	public void setImageStartY(int imageStartY) {
		this.imageStartY = imageStartY;
	}	
	public float getParentWidth() {
		return parentWidth;
	}
	public void setParentWidth(float parentWidth) {
		// Stores the width minus 15, so the right-hand limit in doMove stops 15 pixels short: 720
		// becomes 705.
		this.parentWidth = parentWidth - 15;
	}
	public float getParentHeight() {
		return parentHeight;
	}
	public void setParentHeight(float parentHeight) {
		// Stores the height minus 2, so doMove's bottom limit stops 2 pixels short.
		this.parentHeight = parentHeight - 2;
	}
	public void setLeftText(String leftText){
		tagLeft.setText(leftText);
	}
	public void setRightText(String rightText){
		tagRight.setText(rightText);
	}
	public String getTagText(){
		return tag_text.getText().toString();
	}
	public void setTagText(String tagText){
		tag_text.setText(tagText);
	}
	public void setTagIcon(int id){
		tag_icon.setImageResource(id);
	}
	public void setIsEidtable(boolean isEidtable){
		this.isEidtable=isEidtable;
	}
	int tagWidth,tagHeight;
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);  
		Log.v("TagView", "left:" + l + " top:" + t + " right:" + r + " bottom:" + b);
		Log.v("TagView", "left2:" + left + " top2:" + top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setTagLeftClick(final OnTagLeftClick onTagLeftClick){
		this.onTagLeftClick = onTagLeftClick;
	}
	public void setTagRightClick(final OnTagRightClick onTagRightClick){
		this.onTagRightClick = onTagRightClick;
	}
	public void setTagClick(final OnTagClick onTagClick){
		this.onTagClick = onTagClick;
	}
	public enum TagType{
		TAG,DESC
	}
	/**
	 * Creates the handler that doDown uses, inflates R.layout.tag into this view and finds its
	 * children. It installs the default short-click and tag-click listeners so taps work with no
	 * further setup, and mParams is reused by doUp when record is set.
	 */
	private void init(Context context){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		tagAnima = AnimationUtils.loadAnimation(context, R.anim.anim_tag_circle);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.tag, this);
		LogUtils.d("tagWidht", tagWidth+"");
		LogUtils.d("tagHeight", tagHeight+"");
		tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_text = (TextView) findViewById(R.id.tag_text);
		flashCircle = (FrameLayout) findViewById(R.id.flash_circle);
		tagBackground = (LinearLayout) findViewById(R.id.tag_background);
		container = (LinearLayout) findViewById(R.id.tag);
		black_Circle = (ImageView) findViewById(R.id.splash_black);
		black_Circle.startAnimation(tagAnima);
		setOnFocusChangeListener(new TagOnFocusChanageListener());
		mTagShortClickListener = new DefaultShortClickListener();
		mTagListener = new DefaultTagClickListener();
		mParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}
	
	private LayoutParams mParams;
	public TagView(Context context, boolean record) {
		super(context);
		this.context = context;
		init(context);
		this.record = record;
	}
	
	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Rebuilds the child order rather than toggling visibility. Left puts the reversed background
	 * at 70% alpha with text then icon before the circle; Right puts the circle first with icon
	 * then text. Any other value changes direct but not the layout. DefaultShortClickListener
	 * repeats these steps, so changes must be matched there.
	 */
	public void setDirect(int direct){
		this.direct = direct;
		if (direct == Left) {// left
			container.removeAllViews();
			container.addView(tagBackground);
			container.addView(flashCircle);
			black_Circle.startAnimation(tagAnima);
			tagBackground.setBackgroundResource(R.drawable.tag_back_reverse);
			tagBackground.setAlpha(0.7f);
			tagBackground.removeAllViews();
			tagBackground.addView(tag_text);
			tagBackground.addView(tag_icon);
			
		} else if (direct == Right) {//right
			container.removeAllViews();
			container.addView(flashCircle);
			container.addView(tagBackground);
			black_Circle.startAnimation(tagAnima);
			tagBackground.setBackgroundResource(R.drawable.tag_back);
			tagBackground.removeAllViews();
			tagBackground.addView(tag_icon);
			tagBackground.addView(tag_text);
		}
	}
	public void setRedirectListener(RedirectListener redirectListener){
		this.mRedirectListener = redirectListener;
	}
	interface RedirectListener{
		void redirect();
	}
	public void startAnimation(){
		black_Circle.startAnimation(tagAnima);
	}
	/**
	 * DESC uses GONE, so the hidden icon takes no space in the background.
	 */
	public void setTagType(TagType tagType){
		this.tagType = tagType;
		switch (tagType) {
		case TAG:
			setTagIcon(R.drawable.tag);
			setIconVisibily(true);
			break;
		case DESC:
			setIconVisibily(false);
			break;
		}
	}
	/**是否显示标签icon**/
	public void setIconVisibily(boolean visible){
		if(visible)
			tag_icon.setVisibility(View.VISIBLE);
		else tag_icon.setVisibility(View.GONE);
	}

	/**
	 * Returning true sends every touch to onTouchEvent, so child views never receive touches.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("GetWidth!!!!!!", "tagWidth:"+ getWidth() +"parentWidth:" + parentWidth);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			clickEvent = IntUtils.getNextInt();
			doDown(event.getRawX(), event.getRawY());
		}
			break;
		case MotionEvent.ACTION_UP: {
			clickEvent = 0;
			doUp();
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			// Set even when isDrawable is false, which ends the fallback in getLastLeft and
			// getLastTop.
			hasMoved = true;
			if(isDrawable)
				doMove(event.getRawX(), event.getRawY());
		}
			break;
		case MotionEvent.ACTION_CANCEL: {
			clickEvent = 0;
		}
			break;
		}
		return true;
	}
	private Handler handler; 
	/**
	 * Saves the view's position and the raw pointer position for doMove and doUp, stamps the press
	 * time and posts the long-press check 1000 ms later.
	 */
	public void doDown(final float rawx, float rawy) {
		Log.i("action", "down");
		firstLeft = getLeft();
		firstTop = getTop();
		lastX = (int) rawx;
		lastY = (int) rawy;
		timeDowm = new Date().getTime();
		final int currentClick = clickEvent;
		// long press: same touch still held after one second and barely moved
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Distance from the press-time position, measured when the check fires: 3 pixels
				// across and 4 down gives 5, which is not below 5, so no long press fires.
				move = Math.sqrt(Math.pow((getLeft() - firstLeft), 2)
						+ Math.pow((getTop() - firstTop), 2));
				if (currentClick == clickEvent && move < 5.0) {
					if(mTagListener != null){
						mTagListener.onTagClick(TagView.this);
					}
				}
			}

		}, 1000);
	}

	/**
	 * Shifts all four edges by the pointer delta since the last event, then clamps them to the box
	 * from imageStartX/Y to imageStartX/Y plus parentWidth/Height while keeping the size. Example:
	 * imageStartX=0, parentWidth=705 and width 100; a computed left of 650 gives right 750, which
	 * is clamped to 705 with left 605.
	 */
	public void doMove(float rawx, float rawy) {
		Log.i("action", "move");
		int dx = (int) rawx - lastX;
		int dy = (int) rawy - lastY;

		int left = getLeft() + dx;
		int top = getTop() + dy;
		int right = getRight() + dx;
		int bottom = getBottom() + dy;
		Log.i("@@@@@@", "position start" + left+", "+top+", "+right+", "+bottom);
		if (left < imageStartX) {
			left = imageStartX;
			right = left + getWidth();
		}
		if (right > parentWidth + imageStartX) {
			right = (int) parentWidth + imageStartX;
			left = right - getWidth();
		}
		if (top < imageStartY) {
			top = imageStartY;
			bottom = top + getHeight();
		}
		if (bottom > parentHeight + imageStartY) {
			bottom = (int) parentHeight  + imageStartY;
			top = bottom - getHeight();
		}
		// While the popup is showing, the view stays put, but lastX/lastY still update below, so a
		// later drag resumes without a jump.
		if(popWindow != null && popWindow.isShowing()){
			
		}else{
			layout(left, top, right, bottom);
		}
		Log.i("@@@@@@", "position\ufffd\ufffd"+ left+", "+top+", "+right+", "+bottom);
		lastX = (int) rawx;
		lastY = (int) rawy;
	}

	/**
	 * A short click needs both under 5 pixels of travel and a hold of at most 1000 ms. The
	 * long-press runnable no longer matches, because onTouchEvent has already reset clickEvent.
	 */
	public void doUp() {
		Log.i("action", "up");
		lastLeft = getLeft();
		lastTop = getTop();
		timeUp = new Date().getTime();
		long timeCount = timeUp - timeDowm;
		move = Math.sqrt(Math.pow((lastLeft - firstLeft), 2)
				+ Math.pow((lastTop - firstTop), 2));
		if (move < 5.0 && timeCount <= 1000 && mTagShortClickListener != null) {
			int left = getLeft();
			int top = getTop();
			int right = getRight();
			int bottom = getBottom();
			Log.i("clickLocation:", "click --" + "left :" + left + " top:　"
					+ top + " right :" + right + " bottom :" + bottom);
			mTagShortClickListener.onShortClick(left, top, right, bottom);
		}
		// layout() alone is undone by the next layout pass; margins in mParams keep the dragged
		// position.
		if (record) {
			mParams.leftMargin = getLeft();
			mParams.topMargin = getTop();
			setLayoutParams(mParams);
		}
		
	}
	/**
	 * Acts only when editable. It creates the PopWindow once, forwarding its left and right
	 * callbacks to the registered OnTagLeftClick and OnTagRightClick if any, and each long press
	 * toggles it shown or dismissed.
	 */
	public class DefaultTagClickListener implements onTagClickListener{

		@Override
		public void onTagClick(TagView tagView) {
			if(editable){
				if(popWindow == null){
					popWindow = new PopWindow(context, tagView) {
						
						@Override
						public void onTagRightClick() {
							if(onTagRightClick != null){
								onTagRightClick.tagRightClick();
							}
						}
						
						@Override
						public void onTagLeftClick() {
							if(onTagLeftClick != null){
								onTagLeftClick.tagleftClick();
							}
						}
					};
				}
				if(popWindow.isShowing()){
					popWindow.dismiss();
				}else{
					popWindow.show();
				}
			}
		}
		
	}
	private PopWindow popWindow;
	public void setOnShortClickListener(ShortClickListener TagShortClickListener){
		this.mTagShortClickListener = TagShortClickListener;
		
	}
	public void setOnTagClickListener(onTagClickListener listener){
		this.mTagListener = listener;
	}
	interface ShortClickListener {
		void onShortClick(int left,int top,int right,int bottom);
	}
	
	public interface onTagClickListener{
		void onTagClick(TagView tagView);
	}
	/**
	 * When editable, it swaps direct and rearranges the children, then stores the current bounds
	 * as margins so the flip survives relayout. When not editable, it opens TagDetailActivity only
	 * for a non-empty tagId.
	 */
	public class DefaultShortClickListener implements ShortClickListener{

		@Override
		public void onShortClick(int left, int top, int right, int bottom) {
				if(editable){
					if(direct == Right){// switch to left
						container.removeAllViews();
						container.addView(tagBackground);
						container.addView(flashCircle);
						black_Circle.startAnimation(tagAnima);
						tagBackground.setBackgroundResource(R.drawable.tag_back_reverse);
						tagBackground.setAlpha(0.7f);
						tagBackground.removeAllViews();
						tagBackground.addView(tag_text);
						tagBackground.addView(tag_icon);
						
						LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.leftMargin = left;
						params.topMargin = top;
						setLayoutParams(params);
						direct = Left;
					}else if(direct == Left){// switch to right
						// Only the Left-to-Right branch re-applies the bounds with layout() before
						// rearranging.
						layout(left, top, right, bottom);
						container.removeAllViews();
						container.addView(flashCircle);
						container.addView(tagBackground);
						black_Circle.startAnimation(tagAnima);
						tagBackground.setBackgroundResource(R.drawable.tag_back);
						tagBackground.removeAllViews();
						tagBackground.addView(tag_icon);
						tagBackground.addView(tag_text);
						
						LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.leftMargin = left;
						params.topMargin = top;
						setLayoutParams(params);
						direct = Right;
					}
				}else{
					if(StringUtils.isEmpty(tagId) ){
						
					} else{
						TagDetailActivity.toThisActivity(getContext(), tagId ,"8",null);
					}
					
				}
		}
		
	}
	public interface OnTagRightClick{
		void tagRightClick();
	}
	public interface OnTagLeftClick{
		void tagleftClick();
	}
	public interface OnTagClick{
		void tagClick();
	}
	/**
	 * Coordinates are relative to the image origin: left 30 with imageStartX 40 gives l=70. The
	 * size comes from the current width and height, so the view must already be measured.
	 */
	public void setLocation(int left,int top){
		int l = left + imageStartX;
		int t = top + imageStartY;
		int r = l + getWidth();
		int b = t + getHeight();
		Log.i("move", "left" + l + "top" + t + "right" + r + "bottom" + b + "imageStartX" + imageStartX + "imagStartY" + imageStartY);
		layout(l, t, r, b);
	}
	private class TagOnFocusChanageListener implements OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}
	}
	/**
	 * Dismisses a showing popup so it does not outlive this view's window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(popWindow != null){
			if(popWindow.isShowing()){
				popWindow.dismiss();
			}
		}
	}
	/**
	 * True for Left and for any value other than Right.
	 */
	public boolean isReversal(){
		return direct != Right ? true : false;
	}
}
