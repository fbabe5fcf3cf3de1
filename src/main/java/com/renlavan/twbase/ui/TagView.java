/*
 * A draggable tag marker placed over an image: it inflates a layout with an icon, text and a
 * pulsing circle, and handles every touch itself. A press starts a one-second timer; if the view
 * has stayed in place, the long-press handler runs, which in edit mode shows or hides a pop-up
 * window. Moves shift the view inside a box defined by the image offset (imageStartX/Y) and the
 * parent size, which callers set first. A release counts as a short click when the view moved
 * under 5 px within a second. In edit mode that flips the tag between right- and left-facing
 * layouts; otherwise it opens tag details for a non-empty tag id. With record set, the final
 * position is stored as layout margins.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.IntUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.Date;

public class TagView extends RelativeLayout {

	/**
	 * Both constants are subtracted in the parent size setters, shrinking the drag box by 2 px
	 * vertically and 15 px horizontally.
	 */
	private static final int TOP_ERROR = 2;
	private static final int LEFT_ERROR = 15;
	private int imageStartX;
	private int imageStartY;
	private String tagId;

	private boolean editable;
	private float parentWidth;
	private float parentHeight;
	/**
	 * Together with top, x and left below, these are public fields that callers set; getLastLeft
	 * and getLastTop return x + left and y + top until the tag has been dragged.
	 */
	public float y;
	private RelativeLayout.LayoutParams mParams;
	/**
	 * Position captured on release; lastX and lastY hold the previous raw touch point, used for
	 * move deltas.
	 */
	private int lastLeft;
	private int lastTop;
	private int lastX;
	private int lastY;
	/**
	 * Position at press time, the reference for the under-5-px click and long-press checks.
	 */
	private int firstLeft;
	private int firstTop;
	/**
	 * When true, each release writes the position into layout margins.
	 */
	private boolean record;
	/**
	 * Straight-line distance in pixels between the press position and the current position,
	 * computed in the long-press check and in doUp.
	 */
	private double move;

	// 是否允许拖动
	private boolean isDrawable = true;
	private boolean isFirstLayout = true;
	public float top;
	public float x;
	public float left;
	public static final int Left = 11;
    public static final int Right = 12;
    /**
     * Starts as Right (12), the icon-then-text layout.
     */
    private int direct = 12;
	public enum TagType {
		TAG, DESC
	}

	private RedirectListener mRedirectListener;
	private TagType tagType;
	private ImageView tag_icon;
	private TextView tag_text;
	private FrameLayout flashCircle;
	private LinearLayout tagBackground;
	private LinearLayout container;
	private ImageView black_Circle;
	private Animation tagAnima;

	private LinearLayout tag;
	private ShortClickListener mTagShortClickListener;
	private onTagClickListener mTagListener;

	private static final String TAG = TagView.class.getSimpleName();
	private Handler handler;
	private long timeDowm;
	private long timeUp;
	/**
	 * Token for the current press; it is reset to 0 on release or cancel, so a pending long-press
	 * check sees a different value and does nothing.
	 */
	private int clickEvent = 0;

	private TextView tagLeft; // 左侧标签
	private TextView tagRight; // 右侧标签
	private Context mContext; // 上下文
	private LayoutInflater inflater; // 获取子布局文件
	private PopWindow popWindow; // 弹出选择标签提示
	private int tagWidth;
	private int tagHeight;
	private boolean hasMoved = false;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		LogUtils.v(TAG,"onLayout().\nleft:" + l + " top:" + t + " right:" + r + " bottom:" + b);
		LogUtils.v(TAG,"left2:" + left + " top2:" + top);
	}

	public TagView(Context context) {
		this(context,false);
	}
	public TagView(Context context,boolean record) {
		super(context);

		init(context,record);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context,false);

	}

	private void init(Context context, boolean record) {
		LogUtils.d(TAG, "init().\tcontext：" + context + "\trecord:" + record);
		this.mContext = context;
		this.record = record;
		this.handler = new Handler();
		this.tagAnima = AnimationUtils.loadAnimation(context,
				R.anim.anim_tag_circle);
		inflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children directly to it.
		inflater.inflate(R.layout.tag, this);
		LogUtils.d(TAG,"init(). tagWidth:"+tagWidth+",tagHeight:"+tagHeight);

		tag_icon = (ImageView) findViewById(R.id.tag_icon);
		tag_text = (TextView) findViewById(R.id.tag_text);
		flashCircle = (FrameLayout) findViewById(R.id.flash_circle);
		tagBackground = (LinearLayout) findViewById(R.id.tag_background);
		container = (LinearLayout) findViewById(R.id.tag);
		black_Circle = (ImageView) findViewById(R.id.splash_black);
		// The circle animation starts here and is restarted each time the children are rearranged.
		black_Circle.startAnimation(tagAnima);
		this.setOnFocusChangeListener(new TagOnFocusChanageListener());
		mTagShortClickListener = new DefaultShortClickListener();
		// The defaults flip direction or open details on a short click and toggle the pop-up on a
		// long press; the setters can replace both.
		mTagListener = new DefaultTagClickListener();
		// Reused by doUp whenever record is true.
		mParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Left puts the text before the icon and the circle after a reversed background at 70%
	 * opacity; Right puts the circle first, then the icon and text. Any other value is only
	 * stored.
	 */
	public void setDirect(int direct) {
		this.direct = direct;
		if(direct == Left){
			container.removeAllViews();
			container.addView(tagBackground);
			container.addView(flashCircle);
			black_Circle.startAnimation(tagAnima);
			tagBackground.setBackgroundResource(R.drawable.tag_back_reverse);
			tagBackground.setAlpha(0.7f);
			tagBackground.removeAllViews();
			tagBackground.addView(tag_text);
			tagBackground.addView(tag_icon);
		}else if(direct == Right){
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
        mRedirectListener = redirectListener;
    }

	public void startAnimation(){
		black_Circle.startAnimation(tagAnima);
	}

	public void setTagType(TagType tagType) {
		this.tagType = tagType;
		// tagType must not be null, because a switch on null throws.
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

	public void setIconVisibily(boolean visible) {
		if (visible)
			tag_icon.setVisibility(View.VISIBLE);
		else
			tag_icon.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Intercepting every event sends all touches on the children to this view's onTouchEvent,
		// so the tag is dragged as a whole.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtils.i(TAG,"onTouchEvent(). tagWidth:"+getWidth()+",parentWidth:"+parentWidth);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Set even while dragging is off, which makes getLastLeft and getLastTop return the
			// stored release position from then on.
			hasMoved = true;
			if (isDrawable) {
				doMove(event.getRawX(), event.getRawY());
			}
			break;

		case MotionEvent.ACTION_DOWN:
			// The value from IntUtils.getNextInt marks this press; the delayed check in doDown
			// compares against it.
			clickEvent = IntUtils.getNextInt();
			doDown(event.getRawX(), event.getRawY());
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

	public void doDown(final float rawX, final float rawY) {
		LogUtils.i(TAG,"doDown(). rawX:"+rawX+",rawY:"+rawY);
		firstLeft = getLeft();
		firstTop = getTop();
		lastX = (int) rawX;
		lastY = (int) rawY;
		timeDowm = new Date().getTime();
		// Captured so the delayed check can tell whether the same press is still in progress.
		final int currentClick = clickEvent;
		// 按住不动超过1秒视为长按
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Runs on this view's Handler after 1000 ms. A shift from (100,200) to (103,204)
				// gives sqrt(9+16) = 5, which is not under 5, so no long press fires.
				move = Math.sqrt(Math.pow(getLeft() - firstLeft, 2)
						+ Math.pow(getTop() - firstTop, 2));
				if (currentClick == clickEvent && move < 5) {
					if (mTagListener != null) {
						mTagListener.onTagClick(TagView.this);
					}
				}
			}
		}, 1000);
	}

	public void doMove(float rawX, float rawY) {
		LogUtils.i(TAG,"doMove().rawX:"+rawX+",rawY:"+rawY);
		// Raw coordinates are screen-based, so the delta is measured from the previous move event
		// rather than from the view's own position.
		int dx = (int) rawX - lastX;
		int dy = (int) rawY - lastY;
		int left = getLeft() + dx;
		int top = getTop() + dy;
		int right = getRight() + dx;
		int bottom = getBottom() + dy;
		Log.i(TAG,"position start.l:"+left+",t:"+top+",r:"+right+",b:"+bottom);
		// Clamps the box to [imageStartX, imageStartX + parentWidth]. With imageStartX 20,
		// parentWidth 300 and width 80, a left of 250 gives right 330, which is pulled back to
		// 320, so left becomes 240.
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
		// While the pop-up is showing, the view stays put but lastX and lastY still advance, so
		// the finger movement in that time is dropped.
		if (popWindow == null || !popWindow.isShowing())
			layout(left, top, right, bottom);
		Log.i(TAG,"position end.l:"+left+",t:"+top+",r:"+right+",b:"+bottom);
		lastX = (int) rawX;
		lastY = (int) rawY;
	}



	public void doUp() {
		LogUtils.i(TAG,"doUp().");
		lastLeft = getLeft();
		lastTop = getTop();
		timeUp = new Date().getTime();

		// Milliseconds from press to release; a short click needs at most 1000 ms and under 5 px
		// of movement.
		long duration = timeUp - timeDowm;
		this.move = Math.sqrt(Math.pow(lastLeft - firstLeft, 2)
				+ Math.pow(lastTop - firstTop, 2));
		if (move < 5 && duration <= 1000) {
			if (mTagShortClickListener != null) {
				int left = getLeft();
				int top = getTop();
				int right = getRight();
				int bottom = getBottom();
				Log.i(TAG,"short click.\nl:"+left+" t:　"+top+" r:"+right+" b:"+bottom);
				mTagShortClickListener.onShortClick(left, top,right,bottom);
			}
		}
		// Stores the dragged position as margins so the parent's next layout pass places the tag
		// there.
		if (record){
			mParams.leftMargin = getLeft();
			mParams.topMargin = getTop();
			setLayoutParams(mParams);
		}
		
	}

	public void setOnShortClickListener(ShortClickListener TagShortClickListener) {
		this.mTagShortClickListener = TagShortClickListener;
	}

	public void setOnTagClickListener(onTagClickListener TagClickListener) {
		this.mTagListener = TagClickListener;
	}

	public void setLocation(int left, int top) {
		LogUtils.d(TAG,"setLocation().left:"+left+",top:"+top);
		// The arguments are offsets within the image; adding the image start turns them into
		// parent coordinates before layout is applied directly.
		left += imageStartX;
		top += imageStartY;

		int right = left + imageStartX + getWidth();
		int bottom = top + imageStartY + getHeight();
		LogUtils.i(TAG, "layout(). left" + left + "top" + top + "right" + right
				+ "bottom" + bottom + "imageStartX" + imageStartX + "imagStartY"
				+ imageStartY);
		layout(left, top, right, bottom);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dismisses the pop-up so it does not stay on screen after the tag is gone.
		if (popWindow != null && popWindow.isShowing())
			popWindow.dismiss();
	}

	private OnTagRightClick mOnTagRightClick;
	private OnTagLeftClick mOnTagLeftClick;
	private OnTagClick mOnTagClick;

	public interface OnTagClick {
		void tagClick();
	}

	public void setTagLeftClick(OnTagLeftClick onTagLeftClick) {
		this.mOnTagLeftClick = onTagLeftClick;
	}

	public void setTagRightClick(OnTagRightClick onTagRightClick) {
		this.mOnTagRightClick = onTagRightClick;
	}

	public void setTagClick(OnTagClick onTagClick) {
		this.mOnTagClick = onTagClick;
	}

	public interface OnTagRightClick {
		void tagRightClick();
	}

	public interface OnTagLeftClick {
		void tagleftClick();
	}

	// 判断控件方向
	public boolean isReversal() {
		// Any direction other than Right, including Left, counts as reversed.
		if(direct == Right){
			return false;
		}else{
			return true;
		}
	}


	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public class DefaultShortClickListener implements ShortClickListener {

		@Override
		public void onShortClick(int left, int top,int right,int bottom) {
			// In edit mode the tag switches direction; both branches write the current left and
			// top into new margins so the rearranged tag stays where it was.
			if (editable) {
				if (direct == Right) {
					container.removeAllViews();
					container.addView(tagBackground);
					container.addView(flashCircle);
					black_Circle.startAnimation(tagAnima);
					tagBackground.setBackgroundResource(R.drawable.tag_back_reverse);
					tagBackground.setAlpha(0.7f);
					tagBackground.removeAllViews();
					tagBackground.addView(tag_text);
					tagBackground.addView(tag_icon);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.leftMargin = left;
					params.topMargin = top;
					setLayoutParams(params);

					direct = Left;
				} else if(direct == Left){
					layout(left, top, right, bottom);
					container.removeAllViews();
					container.addView(flashCircle);
					container.addView(tagBackground);
					black_Circle.startAnimation(tagAnima);
					tagBackground.setBackgroundResource(R.drawable.tag_back);
					tagBackground.removeAllViews();
					tagBackground.addView(tag_icon);
					tagBackground.addView(tag_text);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.leftMargin = left;
					params.topMargin = top;
					setLayoutParams(params);

					direct = Right;
				}
			} else if (!StringUtils.isEmpty(tagId)) {
				// Outside edit mode, details open only when a tag id has been set and is not
				// empty.
				IntentManager.toTagDetailActivity(getContext(), tagId,"8",null);
			}
		}

	}

	public class DefaultTagClickListener implements onTagClickListener {
		@Override
		public void onTagClick(TagView tagView) {
			if (editable) {
				// The pop-up is created once, anchored to this tag; its callbacks use whichever
				// left and right listeners are set when the user taps them.
				if (popWindow == null) {
					popWindow = new PopWindow(mContext, tagView) {

						@Override
						public void onTagRightClick() {
							if (mOnTagRightClick != null) {
								mOnTagRightClick.tagRightClick();
							}
						}

						@Override
						public void onTagLeftClick() {
							if (mOnTagLeftClick != null) {
								mOnTagLeftClick.tagleftClick();
							}
						}

					};

				}
				// Each long press toggles the same pop-up between shown and hidden.
				if (popWindow.isShowing())
					popWindow.dismiss();
				else {
					popWindow.show();
				}
			}
		}

	}

	private class TagOnFocusChanageListener implements
			android.view.View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		}

	}

	interface ShortClickListener {
        public void onShortClick(int l,int t,int r ,int b);
    }

	public interface onTagClickListener {
		public void onTagClick(TagView tagView);
	}

	public interface RedirectListener{
        public void redirect();
    }


	/**------------------------------Getter && Setter---------------------------**/

	public boolean isDrawable() {
		return isDrawable;
	}

	public void setDrawable(boolean isDrawable) {
		this.isDrawable = isDrawable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public TagType getTagType() {
		TagType type;
		// setTagType must have been called first, because a switch on a null tagType throws.
		switch (tagType) {
		case TAG:
			type = TagType.TAG;
			break;

		case DESC:
			type = TagType.DESC;
			break;

		default:
			type = null;
			break;
		}
		return type;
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
		// Passing 315 stores 300; doMove uses the reduced value as the drag box width.
		this.parentWidth = parentWidth - LEFT_ERROR;
	}

	public float getParentHeight() {
		return parentHeight;
	}

	public void setParentHeight(float parentHeight) {
		// Passing 600 stores 598, the height doMove clamps against.
		this.parentHeight = parentHeight - TOP_ERROR;
	}

	public void setLeftText(String leftText) {
		tagLeft.setText(leftText);
	}

	public void setRightText(String rightText) {
		tagRight.setText(rightText);
	}

	public String getTagText() {
		return tag_text.getText().toString();
	}

	public void setTagText(String tagText) {
		tag_text.setText(tagText);
	}

	public void setTagIcon(int id){
		tag_icon.setImageResource(id);
	}

	public float getLastLeft(){
		// Before any drag, while lastLeft is still 0, with x 50 and left 10 this returns 60; after
		// a move or a release at a non-zero spot it returns lastLeft.
		if(lastLeft == 0 && !hasMoved){
			return x + left;
		}else{
			return lastLeft;
		}
	}
	public void setLastLeft(int lastLeft){
		this.lastLeft = lastLeft;
	}
	public float getLastTop(){
		if(lastTop == 0 && !hasMoved){
			return y + top;
		}else{
			return lastTop;
		}
	}
	public void setLastTop(int lastTop){
		this.lastTop = lastTop;
	}

}
