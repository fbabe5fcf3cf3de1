/*
 * Text field that shows picked users as avatar chips at the start of its text, followed by free
 * text used as a search query. Each chip is backed by four index-aligned stores: userImageList,
 * idList, userVos and sb, which mirrors the chip text as "nick " per chip. Adding or removing a
 * chip updates those stores, and setChips rebuilds the whole text from them, drawing each avatar
 * into a clickable image span. The TextWatcher reports the text after the chips to the listener
 * and turns backspace over a chip's trailing space into a two-step delete: the first press marks
 * the last chip and the second removes it.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ClickableImageSpan;
import com.renlavan.xunbaozl.module.tagModule.other.ClickableMovementMethod;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ImageMultiAutoCompleteTextView extends MultiAutoCompleteTextView implements View.OnKeyListener {
	private static final String TAG = "ImageMultiAutoCompleteTextView";
	private Context mContext;
	public List<UserVo> userVos = null;
	private UIHandler uiHandler;
	private List<ImageView> images;
	private int mImageWidth;
	private List<String> idList;// record user_id
	private List<UserImage> userImageList;
	private StringBuilder sb;
	private int mNowImageCount = 0;
	private String currentStr;
	/**
	 * True while the last chip is marked for deletion and drawn with the alpha layout.
	 */
	private boolean isLast = false;
	private static final int MAX_IMAGE_SIZE = 5;
	private static final String MAX_COUNT_ALERT = "最多选取" + MAX_IMAGE_SIZE + "个";
	private IContentChangedExt mContentChangedExt;
	private java.lang.reflect.Type userType = new TypeToken<List<UserVo>>() {
	}.getType();

	public ImageMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ImageMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public ImageMultiAutoCompleteTextView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
		idList = new ArrayList<String>();
		images = new ArrayList<ImageView>();
		userImageList = new ArrayList<UserImage>();
		userVos = new ArrayList<UserVo>();
		sb = new StringBuilder();
		mImageWidth = (int) getResources().getDimension(R.dimen.width_at_header);
		this.setMovementMethod(ClickableMovementMethod.getInstance());
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		addTextChangedListener(mTextWatcher);
		setOnKeyListener(this);
		
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().equals("") && mContentChangedExt != null) {
				mContentChangedExt.onSearchClick("");
			}
			// Insertion. If the last chip was marked, changeLastSpanBg unmarks it and setChips
			// resets the text to the chips alone, so the typed characters are appended again.
			if (before == 0 && count > 0) {
				if (isLast) {
					changeLastSpanBg();
					getText().append(s.subSequence(start, start + count));
				}
				// The query is everything after the chip prefix; sb.length() equals that prefix
				// length because setChips builds the text from the same "nick " pieces.
				currentStr = s.subSequence(sb.length(), s.length()).toString();
				// The query is capped at MAX_IMAGE_SIZE (5) characters: the characters just
				// inserted are deleted and the chip-count alert is shown.
				if (currentStr.length() > MAX_IMAGE_SIZE) {
					getText().delete(start, start + count);
					ToastUtil.showToast(MAX_COUNT_ALERT);
				} else if (mContentChangedExt != null) {
					mContentChangedExt.onSearchClick(currentStr);
				}
			} else {
				// Pure deletion with chips present, inside the chip prefix. Example: text "ab "
				// gives sb length 3, and a backspace at the end gives start 2 and before 1, so
				// sb[2,3) is " " and the chip's space was hit.
				if (count == 0 && userImageList.size() > 0 && (start - before + 1 >= 0) && (start + 1) <=sb.length()) {
					// The first hit marks the last chip and the second hit removes it; in both
					// cases setChips restores the chip text.
					if(sb.length()>=start + 1&&sb.subSequence(start - before + 1, start + 1).toString().equals(" ")) {
						if (!isLast) {
							changeLastSpanBg();
						} else {
							removeImageSpan();
						}
					}else if(sb.length()<start + 1){
						currentStr = s.subSequence(sb.length(), s.length()).toString();
						if (mContentChangedExt != null) {
							mContentChangedExt.onSearchClick(currentStr);
						}
					}
					
				}
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// 添加图片
	public void addImage(UserVo userVo) {
		// 过滤重复tag
		if (userVo.getNick() == null) {
			return;
		}
		// checkTagIsExist returns false after removing a chip whose nick matches, so picking the
		// same user twice toggles the chip off.
		if (!checkTagIsExist(userVo.getNick())) {
			return;
		}
		// 限制数量
		if (!checkTagCount()) {
			return;
		}
		// Any pending delete mark is cleared first. addImage does not call setChips for the new
		// chip, so that chip is drawn only on a later setChips call.
		changeBlankSpanBg();
		userVos.add(userVo);
		idList.add(userVo.getId());
		sb.append(userVo.getNick()).append(" ");
		UserImage userImage = this.new UserImage();
		userImage.type = 1;
		userImage.id = userVo.getId();
		userImage.nick = userVo.getNick();
		if (userImage.nick == null) {
			userImage.nick = " ";
		}
		userImage.url = userVo.getAvatarUrl();
		userImage.imageType = 1;
		userImageList.add(userImage);

	}

	private boolean checkTagCount() {
		if (userImageList.size() >= MAX_IMAGE_SIZE) {
			Toast.makeText(getContext(), MAX_COUNT_ALERT, 0).show();
			return false;
		}
		return true;
	}

	// 检测重复tag
	private boolean checkTagIsExist(String nick) {
		// Matches by nick, not id; imageIndex is the position assigned at the last setChips run.
		int index = -1;
		for (UserImage userImage : userImageList) {
			if (userImage.nick.equals(nick)) {
				index = userImage.imageIndex;
				break;
			}
		}
		if (index != -1) {
			removeImageSpan(index);
			return false;
		}
		return true;
	}

	// 删除图片
	private void removeImageSpan() {
		// Removes the last entry from each aligned store, and sb.delete over the chip's start/end
		// drops its "nick " text.
		isLast = false;
		UserImage userImage = userImageList.get(userImageList.size() - 1);
		idList.remove(idList.size() - 1);
		userVos.remove(userVos.size() - 1);
		sb = sb.delete(userImage.start, userImage.end);
		userImageList.remove(userImage);
		setChips();
	}

	// 重置图片
	public void setChips() {
		mNowImageCount = userImageList.size();
		SpannableStringBuilder ssb;
		StringBuilder sbuilder = new StringBuilder();
		for (UserImage userImage : userImageList) {
			sbuilder.append(userImage.nick).append(" ");
		}
		ssb = new SpannableStringBuilder(sbuilder);
		int x = 0;
		for (final UserImage userImage : userImageList) {

			LayoutInflater lf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ImageView iv;
			if (userImage.isWaitDelete) {
				iv = (ImageView) lf.inflate(R.layout.chips_image_alpha, null);
			} else {
				iv = (ImageView) lf.inflate(R.layout.chips_image, null);
			}
			ImageUtils.loadHeadImage(iv, userImage.url, mContext);
			int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			iv.measure(spec, spec);
			// The view is measured unspecified and then laid out as an mImageWidth square, so it
			// can be drawn into a bitmap without being attached to a window.
			iv.layout(0, 0, mImageWidth, mImageWidth);
			Bitmap b = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			canvas.translate(-iv.getScrollX(), -iv.getScrollY());
			iv.draw(canvas);
			iv.setDrawingCacheEnabled(true);
			Bitmap cacheBmp = iv.getDrawingCache();
			Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
			iv.destroyDrawingCache();
			BitmapDrawable bmpDrawable = new BitmapDrawable(viewBmp);
			// The drawable's bounds are twice the bitmap's intrinsic size.
			bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth() * 2, bmpDrawable.getIntrinsicHeight() * 2);
			// 设置图片点击后获取点击的Image Span边界事件,剔除图片
			final int imageIndex = userImageList.indexOf(userImage);
			userImage.imageIndex = imageIndex;
			// The handler captures the index at build time; setChips runs again after every
			// removal, so the captured indices are refreshed.
			ClickableImageSpan span = new ClickableImageSpan(bmpDrawable) {
				@Override
				public void onClick(View view) {
					removeImageSpan(imageIndex);
				}
			};

			// The span covers only the nick, while start/end also include the trailing space.
			// Example: chips "ab" and "cde" give text "ab cde ", with the first chip at [0,3) and
			// the second at [3,7).
			ssb.setSpan(span, x, x + userImage.nick.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			userImage.start = x;
			x = x + userImage.nick.length() + 1;
			userImage.end = x;
		}
		// Replaces any typed query, so only the chip text remains, with the caret at the end.
		setText(ssb);
		setSelection(getText().length());
		if (mContentChangedExt != null) {
			mContentChangedExt.onImageChanged(idList);
		}

	}

	/**
	 * Doc:移除UserImageList中的某个UserImage ,重置剩余文字和图片
	 * 
	 * @param imageIndex
	 */
	private void removeImageSpan(int imageIndex) {
		isLast = false;
		// The same index addresses all the aligned stores.
		UserImage userImage = userImageList.get(imageIndex);
		idList.remove(imageIndex);
		userVos.remove(imageIndex);
		sb = sb.delete(userImage.start, userImage.end);
		userImageList.remove(userImage);
		setChips();
	}

	// 处理回车键,吞噬掉,UserImageList不增加
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;

	}

	/**
	 * Doc:改变末尾的ImageSpan背景
	 */
	public void changeLastSpanBg() {
		if (userImageList.size() > 0) {
			// Toggles the mark: marks the last chip if it is unmarked and unmarks it if it is
			// marked.
			isLast = !isLast;
			userImageList.get(userImageList.size() - 1).isWaitDelete = isLast;
			setChips();
		}

	}
	public void changeBlankSpanBg(){
		// Unlike changeLastSpanBg, this only clears the mark, and it redraws only when a mark was
		// set.
		if(userImageList.size()>0&&userImageList.get(userImageList.size() - 1).isWaitDelete){
			isLast = false;
			userImageList.get(userImageList.size() - 1).isWaitDelete = false;
			setChips();
		}
		
	}

	public class UserImage {
		public int type = 0;
		public String id;
		public String url;
		public int imageType;
		public String nick;
		/**
		 * Offsets of the chip's "nick " text, both in sb and in the rebuilt text.
		 */
		public int start;
		public int end;
		public int imageIndex;
		public boolean isWaitDelete;
	}

	public interface IContentChangedExt {
		/**
		 * Receives the live idList after each rebuild.
		 */
		void onImageChanged(List<String> idList);

		/**
		 * Receives the text after the chip prefix, or "" when the field becomes empty.
		 */
		void onSearchClick(String currentStr);
	}

	public int getNowImageCount() {
		return mNowImageCount;
	}

	public void setNowImageCount(int nowImageCount) {
		// Overwritten with the chip count on the next setChips run.
		mNowImageCount = nowImageCount;
	}

	public String getCurrentStr() {
		return currentStr;
	}

	public void setCurrentStr(String currentStr) {
		this.currentStr = currentStr;
	}

	public void setContentChangedExt(IContentChangedExt contentChangedExt) {
		mContentChangedExt = contentChangedExt;
	}

	public List<String> getIdList() {
		// Returns the internal list itself, so edits by the caller break its alignment with the
		// other stores.
		return idList;
	}

	public List<UserVo> getUserVos() {
		return userVos;
	}

}
