/*
 * A draggable tag label that can sit over an image. It inflates a text, an icon and an animated
 * circle, and arranges them facing left or right. Because onInterceptTouchEvent takes every touch,
 * onTouchEvent gets them all and passes down, move and up to doDown, doMove and doUp. doMove moves
 * the view with layout() and keeps it inside the box set by setImageStartX/Y and
 * setParentWidth/Height. doUp treats a press that moved under 5 px and lasted at most 1000 ms as a
 * short click. A delayed check posted by doDown fires the long-press listener instead. By default
 * a short click flips the direction when editable, or else opens the detail screen. By default a
 * long press toggles a popup when editable.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.Intent;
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
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.Date;

public class TagView extends RelativeLayout {
	private TextView tag_text;
	private ImageView tag_icon, black_Circle;
	private LinearLayout container, tagBackground, tag;
	private FrameLayout flashCircle;
	private TextView tagLeft;
	private TextView tagRight;
	private LayoutInflater inflater;
	/**
	 * Public offsets: until a drag is recorded, getLastLeft and getLastTop return x + left and y +
	 * top.
	 */
	public float left, top, x, y;
	/**
	 * Width and height of the drag area, stored already reduced by LEFT_ERROR and TOP_ERROR.
	 */
	private float parentWidth, parentHeight;
	private String tagId; // 标签页的id

	/**
	 * Holds Left (11) or Right (12) and starts as Right; isReversal is true for any value other
	 * than Right.
	 */
	private int direct = 12;
	private static final int TOP_ERROR = 2;
	private static final int LEFT_ERROR = 15;
	/**
	 * Used only to post the delayed long-press check from doDown; it handles no messages of its
	 * own.
	 */
	private Handler handler;
	/**
	 * Reused by doUp when record is true, so the dragged position is kept as margins across the
	 * next layout pass.
	 */
	private RelativeLayout.LayoutParams mParams;
	public static final int Left = 11;
	public static final int Right = 12;
	private Animation tagAnima;
	private boolean record = false;
	private OnTagLeftClick onTagLeftClick;
	private OnTagRightClick onTagRightClick;
	private PopWindow popWindow;
	Context context;
	private onTagClickListener mTagListener;
	private OnTagClick onTagClick;
	private ShortClickListener mTagShortClickListener;
	/** 是否可以拖动 */
	private boolean isDrawable = true;
	/**
	 * Id of the press in progress: a fresh number on down and 0 on up or cancel. The long-press
	 * runnable compares its saved copy against it to know the same press is still held.
	 */
	private int clickEvent = 0;
	private TagType tagType;
	private boolean isEidtable;
	/**
	 * Decides whether the default listeners flip direction and show the popup (true) or open the
	 * tag detail screen (false).
	 */
	private boolean editable;
	/**是否已经移动过*/
	private boolean hasMoved = false;
	private boolean isFirstLayout = true;
	/**
	 * Origin of the image inside the parent; setLocation adds it, and doMove uses it as the lowest
	 * allowed left and top.
	 */
	int imageStartX;
	int imageStartY;
	int tagWidth;
	int tagHeight;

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

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public float getLastLeft() {
		// Example: with x = 10 and left = 30 and no drag yet, this returns 40. After any
		// ACTION_MOVE, hasMoved is true, so it returns lastLeft, even when that is 0.
		return lastLeft == 0&&!hasMoved ? x + left : lastLeft;
	}

	public void setLastLeft(int lastLeft) {
		this.lastLeft = lastLeft;
	}

	public float getLastTop() {
		return lastTop == 0&&!hasMoved? y + top  : lastTop;
	}

	public void setLastTop(int lastTop) {
		this.lastTop = lastTop;
	}

	public TagType getTagType() {
		// setTagType must have been called first, because a switch on a null enum throws
		// NullPointerException.
		TagType tagType = null;
		switch (this.tagType) {
		case TAG:
			tagType = TagType.TAG;
			break;
		case DESC:
			tagType = TagType.DESC;
			break;
		}
		return tagType;
	}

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
		// Example: a parent 720 wide is stored as 705, so the right edge stops 15 short of it.
		this.parentWidth = parentWidth - LEFT_ERROR;
	}

	public float getParentHeight() {
		return parentHeight;
	}

	public void setParentHeight(float parentHeight) {
		this.parentHeight = parentHeight - TOP_ERROR;
	}

	public void setLeftText(String text) {
		tagLeft.setText(text);
	}

	public void setRightText(String text) {
		tagRight.setText(text);
	}

	public String getTagText() {
		return tag_text.getText().toString();
	}

	public void setTagText(String text) {
		tag_text.setText(text);
	}

	public void setTagIcon(int id) {
		tag_icon.setImageResource(id);
	}

	public void setIsEidtable(boolean isEidtable) {
		this.isEidtable = isEidtable;
	}

	public TagView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TagView(Context context, boolean record) {
		super(context);
		this.context = context;
		init(context);
		// Set after init, so it only affects later doUp calls.
		this.record = record;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log.v("TagView", "left:" + left + " top:" + top + " right:" + right
				+ " bottom:" + bottom);
		Log.v("TagView", "left2:" + this.left + " top2:" + this.top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setTagLeftClick(OnTagLeftClick onTagLeftClick) {
		this.onTagLeftClick = onTagLeftClick;
	}

	public void setTagRightClick(OnTagRightClick onTagRightClick) {
		this.onTagRightClick = onTagRightClick;
	}

	public void setTagClick(OnTagClick onTagClick) {
		this.onTagClick = onTagClick;
	}

	private void init(Context context) {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

			}
		};
		tagAnima = AnimationUtils.loadAnimation(context,
				R.anim.anim_tag_circle);
		// The layout must be inflated into this view before any findViewById below, or every
		// lookup returns null.
		LayoutInflater.from(context).inflate(R.layout.tag, this);
		LogUtils.d("tagWidht", tagWidth + "");
		LogUtils.d("tagHeight", tagHeight + "");

		tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_text = (TextView) findViewById(R.id.tag_text);
		flashCircle = (FrameLayout) findViewById(R.id.flash_circle);
		tagBackground = (LinearLayout) findViewById(R.id.tag_background);
		container = (LinearLayout) findViewById(R.id.tag);
		black_Circle = (ImageView) findViewById(R.id.splash_black);
		black_Circle.startAnimation(tagAnima);
		setOnFocusChangeListener(new TagOnFocusChanageListener());
		// Default short-click and long-press listeners; the setters below replace them.
		mTagShortClickListener = new DefaultShortClickListener();
		mTagListener = new DefaultTagClickListener();
		mParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setDirect(int direct) {
		// Rebuilds the child order. Left puts the background before the circle and the text before
		// the icon, with the reversed drawable at 0.7 alpha. Right puts the circle and the icon
		// first. Any other value only stores direct.
		this.direct = direct;
		if (direct == Left) {
			container.removeAllViews();
			container.addView(tagBackground);
			container.addView(flashCircle);
			black_Circle.startAnimation(tagAnima);
			tagBackground.setBackgroundResource(R.drawable.tag_back_reverse);
			tagBackground.setAlpha(0.7f);
			tagBackground.removeAllViews();
			tagBackground.addView(tag_text);
			tagBackground.addView(tag_icon);

		} else if (direct == Right) {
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

	RedirectListener mRedirectListener;

	public void setRedirectListener(RedirectListener mRedirectListener) {
		this.mRedirectListener = mRedirectListener;
	}

	public void startAnimation() {
		black_Circle.startAnimation(tagAnima);
	}

	public void setTagType(TagType tagType) {
		this.tagType = tagType;
		// DESC hides the icon with GONE, so it takes no space; TAG sets the tag drawable and shows
		// it.
		switch (tagType) {
		case DESC:
			setIconVisibily(false);
			break;
		case TAG:
			setTagIcon(R.drawable.tag);

			setIconVisibily(true);
			break;

		}
	}

	public void setIconVisibily(boolean visibility) {
		if (visibility) {
			tag_icon.setVisibility(View.VISIBLE);
		} else {
			tag_icon.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking every event here keeps the children from handling touches, so the whole tag drags
		// as one piece.
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("GetWidth!!!!!!", "tagWidth:" + getWidth() + "parentWidth:"
				+ parentWidth);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clickEvent = IntUtils.getNextInt();
			doDown(event.getRawX(), event.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Set even when dragging is off, so getLastLeft and getLastTop stop falling back to x
			// + left after any move.
			hasMoved = true;
			if (isDrawable) {
				doMove(event.getRawX(), event.getRawY());
				
			}
			break;
		case MotionEvent.ACTION_UP:
			clickEvent = 0;
			doUp();
			break;
		case MotionEvent.ACTION_CANCEL:
			clickEvent = 0;
			break;
		}
		return true;
	}

	private long timeDowm;
	private long timeUp;
	int lastX;
	int lastY;
	/**
	 * Raw screen coordinates are used because layout() moves the view itself, so view-relative
	 * coordinates would shift with it during the drag.
	 */
	public void doDown(float rawX, float rawY) {
		Log.i("action", "down");
		firstLeft = getLeft();
		firstTop = getTop();
		lastX = (int) rawX;
		lastY = (int) rawY;
		timeDowm = new Date().getTime();
		// Captured so the runnable can tell whether this same press is still held a second later.
		final int currentClick = clickEvent;
		// 按住一秒且未移动时视为长按
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				move = Math.sqrt(Math.pow(getLeft()-firstLeft, 2)+Math.pow(getTop()-firstTop, 2));
				// Example: if the view moved 3 px right and 4 px down, the distance is 5, which is
				// not below 5, so no long press fires.
				if (currentClick==clickEvent && move<5 && mTagListener != null) {
					mTagListener.onTagClick(TagView.this);
				}
			}
		}, 1000);
	}

	
	public void doMove(float rawX, float rawY) {
		Log.i("action", "move");
		// The delta since the last event is applied to all four edges, so the size stays the same.
		int dx = (int) rawX - lastX;
		int dy = (int) rawY - lastY;
		int left = getLeft() + dx;
		int top = getTop() + dy;
		int right = getRight() + dx;
		int bottom = getBottom() + dy;

		Log.i("@@@@@@", "position start" + left + ", " + top + ", " + right
				+ ", " + bottom);
		// Example: with imageStartX = 0, parentWidth = 705 and a width of 100, a left of 650 gives
		// right = 750. That is clamped to right 705 and left 605. The right and bottom clamps run
		// last, so they win when the tag is larger than the area.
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
			bottom = (int) parentHeight + imageStartY;
			top = bottom - getHeight();
		}
		// While the popup is showing the tag does not move, but lastX and lastY still update, so
		// it does not jump when the popup closes.
		if(popWindow !=null && popWindow.isShowing()){
			
		}else{
			layout(left, top, right, bottom);
		}
		
		Log.i("@@@@@@", "position\ufffd\ufffd" + left + ", " + top + ", " + right + ", "
				+ bottom);
		lastX = (int) rawX;
		lastY = (int) rawY;
	}

	int firstLeft;
	int firstTop;
	double move;
	private int lastLeft;
	private int lastTop;

	public void doUp() {
		Log.i("action", "up");
		// Saved for getLastLeft and getLastTop and for the distance check below.
		lastLeft = getLeft();
		lastTop = getTop();
		timeUp = new Date().getTime();
		long duration = timeUp - timeDowm;
		move = Math.sqrt(Math.pow(lastLeft - firstLeft, 2)
				+ Math.pow(lastTop - firstTop, 2));
		// Example: held 400 ms and moved 2 px, so onShortClick gets the current bounds; held 1200
		// ms, it does not.
		if (move < 5 && duration <= 1000 && mTagShortClickListener != null) {
			int left = getLeft();
			int top = getTop();
			int right = getRight();
			int bottom = getBottom();
			Log.i("clickLocation:", "click --left :" + left + " top:　" + top
					+ " right :" + right + " bottom :" + bottom);
			mTagShortClickListener.onShortClick(left, top, right, bottom);
		}

		if (record) {
			mParams.leftMargin = getLeft();
			mParams.topMargin = getTop();
			setLayoutParams(mParams);
		}
	}

	public void setOnShortClickListener(ShortClickListener TagShortClickListener) {
		this.mTagShortClickListener = TagShortClickListener;
	}

	public void setOnTagClickListener(onTagClickListener listener) {
		this.mTagListener = listener;
	}

	public void setLocation(int left, int top) {
		// Coordinates are relative to the image origin. Before the view has been laid out,
		// getWidth and getHeight are 0, so the bounds have no size.
		left = left + imageStartX;
		top = top + imageStartY;
		int right = left + getWidth();
		int bottom = top + getHeight();
		Log.i("move", "left" + left + "top" + top + "right" + right + "bottom"
				+ bottom + "imageStartX" + imageStartX + "imagStartY"
				+ imageStartY);
		layout(left, top, right, bottom);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes the popup so it does not stay on screen after the tag is removed.
		if(popWindow!=null && popWindow.isShowing()){
			popWindow.dismiss();
		}
	}

	interface ShortClickListener {
		/**
		 * 短时间按下view的回调
		 */
		void onShortClick(int left, int top, int right, int bottom);
	}

	/**
	 * 长按 tag标签的回调
	 * 
	 * @see com.renlavan.xunbaozl.ui.TagView.DefaultTagClickListener
	 */
	public interface onTagClickListener {
		void onTagClick(TagView tag);
	}

	interface RedirectListener {
		void redirect();
	}

	/**
	 * {@link com.renlavan.xunbaozl.ui.TagView.ShortClickListener}
	 * 的默认实现，可编辑时切换方向，否则打开标签详情
	 * 
	 */
	public class DefaultShortClickListener implements ShortClickListener {

		@Override
		public void onShortClick(int left, int top, int right, int bottom) {
			if (editable) {
				if (direct == Right) {
					container.removeAllViews();
					container.addView(tagBackground);
					container.addView(flashCircle);
					black_Circle.startAnimation(tagAnima);
					tagBackground
							.setBackgroundResource(R.drawable.tag_back_reverse);
					tagBackground.setAlpha(0.7f);
					tagBackground.removeAllViews();
					tagBackground.addView(tag_text);
					tagBackground.addView(tag_icon);
					// Margins from the bounds at tap time keep the tag in place when the parent
					// lays it out again.
					LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = left;
					params.topMargin = top;
					setLayoutParams(params);
					// Stored so the next tap flips back the other way.
					direct = Left;

				} else if (direct == Left) {
					layout(left, top, right, bottom);
					container.removeAllViews();
					container.addView(flashCircle);
					container.addView(tagBackground);
					black_Circle.startAnimation(tagAnima);
					tagBackground.setBackgroundResource(R.drawable.tag_back);
					tagBackground.removeAllViews();
					tagBackground.addView(tag_icon);
					tagBackground.addView(tag_text);
					LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.leftMargin = left;
					params.topMargin = top;
					setLayoutParams(params);
					direct = Right;
				}
			} else {
				// Nothing happens when tagId is null or empty.
				if (!StringUtils.isEmpty(tagId)) {
					Intent intent = new Intent(getContext(),
							TagDetailActivity.class);
					intent.putExtra("tagId", tagId);
					getContext().startActivity(intent);
				}
			}	

		}

	}

	public class DefaultTagClickListener implements onTagClickListener {

		@Override
		public void onTagClick(final TagView tag) {

			if (editable) {
				// The popup is created once and reused. Its left and right callbacks forward to
				// OnTagLeftClick and OnTagRightClick only if they are set.
				if (popWindow == null) {
					popWindow = new PopWindow(context, tag) {

						@Override
						public void onTagRightClick() {
							if (onTagRightClick != null) {
								onTagRightClick.tagRightClick();
							}
						}

						@Override
						public void onTagLeftClick() {
							if (onTagLeftClick != null) {
								onTagLeftClick.tagleftClick();
							}
						}
					};
				}

				// Each long press toggles the popup between shown and dismissed.
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				} else {
					popWindow.show();
				}

			}
		}

	}

	public boolean isReversal() {
		return direct == Right ? false : true;
	}

	public interface OnTagClick {
		void tagClick();

	}

	public interface OnTagLeftClick {
		void tagleftClick();
	}

	public interface OnTagRightClick {
		void tagRightClick();
	}

	public enum TagType {
		TAG, DESC
	}

	private class TagOnFocusChanageListener implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

		}

	}

}
