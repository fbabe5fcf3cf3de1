/*
 * A tag-entry field that shows each chosen tag as an image chip inside its own text and uses the
 * text typed after the chips as a search query. addTag only records a tag in imgTagList, allTags
 * and sb, the plain-text copy of the chips. The chip appears once setChips rebuilds the spannable
 * text from imgTagList and stores each chip's offsets. The TextWatcher uses sb's length to split
 * chip text from the query and sends the query to searchKey. A backspace onto a chip boundary
 * first marks the last chip, and a second one removes it.
 */
package com.garsarex.chipsedittextlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.TagVO;
import com.renlavan.xunbaozl.base.ui.ClickableImageSpan;
import com.renlavan.xunbaozl.base.ui.ListTextHeader;
import com.renlavan.xunbaozl.base.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.tagModule.other.ClickableMovementMethod;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChipsMultiAutoCompleteTextview extends MultiAutoCompleteTextView implements AdapterView.OnItemClickListener,View.OnKeyListener{
	/**
	 * Limit on the length of the query typed after the chips; a longer insertion is deleted again
	 * in onTextChanged.
	 */
	private static final int MAX_STRING_COUNT = 10;
	private static final String MAX_STRING_COUNT_ALERT = "最多只能输入10个字符";
	private static final String MORE_TAG_ALERT = "最多添加5个标签";
	private final String TAG= "ChipsMultiAutoComplete";
	public List<String> customTags = null;
	public List<TagVO> tags = null;
	private List<String> allTags = null;
	/**
	 * Holds each tag name followed by one space, in chip order, so sb.length() is the offset in
	 * the field where the typed query begins.
	 */
	private StringBuilder sb;
	/* 当前已使用的标签数量 */
	private int nowTagCount = 0;
	/* listview的headerView */
	private ListTextHeader userHeader;
	/**
	 * List of hot tags, shown while the query is blank and hidden when search results arrive.
	 */
	private ListView lv_used_tag;
	public Map<String,String> tagMap = new HashMap<String, String>();
	public Map<String,String> tagMapData = new HashMap<String, String>();
	/* 当前最新输入的字符串 */
	private String currentStr;
	/**
	 * Shared handler that receives the search results and the hot-tag request as posted callbacks
	 * with numeric codes.
	 */
	private UIHandler uiHandler = null;
	/* 标识最后一个标签的图片是否有被选中效果 */
	private boolean isLast = false;
	/**
	 * Chips in on-screen order; each chip's tagIndex, start and end follow its position here, and
	 * allTags is kept in the same order.
	 */
	public List<ImageTag> imgTagList = null ;
	public int getNowTagCount() {
		return nowTagCount;
	}
	public void setNowTagCount(int nowTagCount) {
		this.nowTagCount = nowTagCount;
	}
	public List<String> getAllTags() {
		return allTags;
	}
	public void setAllTags(List<String> allTags) {
		this.allTags = allTags;
	}
	public String getCurrentStr() {
		return currentStr;
	}
	public void setCurrentStr(String currentStr) {
		this.currentStr = currentStr;
	}
	public ChipsMultiAutoCompleteTextview(Context context) {
		super(context);
		init(context);
	}
	
	public ChipsMultiAutoCompleteTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ChipsMultiAutoCompleteTextview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Every constructor calls this, so the lists exist and the listeners are attached before any
	 * other method runs.
	 */
	public void init(Context context) {
		imgTagList = new ArrayList<ImageTag>();
		this.setMovementMethod(ClickableMovementMethod.getInstance());
		sb = new StringBuilder();
		customTags = new ArrayList<String>();
		tags = new ArrayList<TagVO>();
		allTags = new ArrayList<String>();
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		
		this.setTokenizer(new CommaTokenizer() );
		this.setOnItemClickListener(this);
		this.addTextChangedListener(textWather);
		this.setOnKeyListener(this);
	}
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		// Returning true consumes Enter, so it cannot insert a line break into the chip text.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		} 
		return false;
	}
	private Type tagType = new TypeToken<List<TagVO>>(){}.getType();
	
	/**
	 * 搜索标签
	 * @param key
	 */
	public void searchKey(String key) {
		Map<String ,String> paramMap = new HashMap<String, String>();
		paramMap.put("keyword", key);
		// A blank or whitespace-only query shows the hot tags instead of calling the remote
		// search.
		if (key.trim().equals("")) {
			searchHotKey();
		}else {
			RenlaVanApi.tagSearch(key,new AutoParserHttpResponseListener<List<TagVO>>(){

				@Override
				public void onSuccess(List<TagVO> data) {
					// Results replace the hot-tag list: the list is hidden and the data is handed
					// to the UI handler.
					if (lv_used_tag != null) {
						lv_used_tag.setVisibility(View.GONE);
					}
					SyncParam param = new SyncParam();
					param.data = data;
					uiHandler.postCallback(1702, param);
				};
			});
		}
	}
	
	/**
	 * 查询热门标签
	 */
	public void searchHotKey() {
		uiHandler.postCallback(1704, null);
		if (lv_used_tag != null) {
			lv_used_tag.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 改变并/或取消选中状态
	 */
	public void changeLastSpanBg() {
		// Toggles the last chip between normal and waiting-to-delete, then redraws so the chip
		// uses the other layout.
		if (imgTagList.size() > 0) {
			isLast = !isLast;
			imgTagList.get(imgTagList.size()-1).isWaitDelete = isLast;
			setChips();
		}
		
	}
	
	/**
	 * 取消最后一个标签的待删除状态
	 */
	public void changeBlankSpanBg() {
		// Only acts and redraws when the last chip is currently waiting to be deleted.
		if (imgTagList.size() > 0) {
			if (imgTagList.get(imgTagList.size()-1).isWaitDelete) {
				isLast = false;
				imgTagList.get(imgTagList.size()-1).isWaitDelete = false;
				setChips();
			}
		}
	}
	
	/**
	 * 将标签添加到editext中
	 */
	public void setChips() {
		// x is the running offset: each chip takes its name length plus one space. With tags "ab"
		// and "cde" the text is "ab cde ", the spans cover 0–2 and 3–6, and start/end become 0–3
		// and 3–7.
		int x = 0;
		StringBuilder sbuilder = new StringBuilder();
		for (ImageTag imgTag : imgTagList) {
			sbuilder.append(imgTag.tagName).append(" ");
		}
		
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(sbuilder);
		for (final ImageTag imgTag : imgTagList) {
			LayoutInflater lf = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			TextView textView = null;
			// A chip that is waiting to be deleted is drawn from a different layout.
			if (imgTag.isWaitDelete) {
				textView = (TextView) lf.inflate(R.layout.chips_blank_edittext, null);
			}else {
				textView = (TextView) lf.inflate(R.layout.chips_edittext, null);
			}
			textView.setText("#"+imgTag.tagName);
			int hdp = 30;
			int height  = DisplayUtils.dip2px(getContext(), hdp);
			// When the converted height is exactly 90 pixels, the height is raised to 120 and the
			// text size is set to 16dp.
			if (height == 90) {
				height = 120;
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
			// The width is left unspecified so the TextView sizes itself to its text, while the
			// height is forced.
			int w1 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h1 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			LogUtils.d(TAG,"w1:"+w1+",h1:"+h1);
			textView.measure(w1, h1);
			int w2 = textView.getMeasuredWidth();
			int h2 = textView.getMeasuredHeight();
			LogUtils.d(TAG,"w2:"+w2+",h2:"+h2);
			// Layout is needed so that getWidth/getHeight and the drawing cache have real sizes.
			textView.layout(0, 0, w2, h2);
			int tvW = textView.getWidth();
			int tvH = textView.getHeight();
			LogUtils.d(TAG,"tvH:"+tvH);
		    Bitmap b = Bitmap.createBitmap(tvW, tvH, Bitmap.Config.ARGB_8888); 
		    Canvas c = new Canvas(b); 
	        c.translate(-textView.getScrollX(), -textView.getScrollY());  
	        textView.draw(c);  
	        textView.setDrawingCacheEnabled(true);  
	        Bitmap cacheBmp = textView.getDrawingCache();  
	        // The cache bitmap is copied because destroyDrawingCache releases the original.
	        Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);  
	        textView.destroyDrawingCache();
	        BitmapDrawable bmpDrawable = new BitmapDrawable(viewBmp);
	        LogUtils.d(TAG,"viewBmpH:"+viewBmp.getHeight());
	        // Bounds are twice the intrinsic size, so each chip is drawn at double its measured
	        // size.
	        bmpDrawable.setBounds(0, 0, bmpDrawable.getIntrinsicWidth()*2, bmpDrawable.getIntrinsicHeight()*2);
	        // The click handler captures this index, so a tap removes the chip at this position.
	        // Indexes are renumbered each time setChips rebuilds after a removal.
	        int tagIndex = imgTagList.indexOf(imgTag);
	        imgTag.tagIndex = tagIndex;
	        ClickableImageSpan imageSpan = new ClickableImageSpan(bmpDrawable) {
				@Override
				public void onClick(View view) {
					removeTagSpan(tagIndex);
				}
			};
			// The span covers only the name; the trailing space stays plain text and separates the
			// chips.
			mSpannableStringBuilder.setSpan(imageSpan,x,x+(StringUtils.isEmpty(imgTag.tagName)? 0 : imgTag.tagName.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			imgTag.start = x;
			x = x+(StringUtils.isEmpty(imgTag.tagName)? 0 : imgTag.tagName.length()) + 1;
			imgTag.end = x;
		}
		// setText goes through textWather like any other edit.
		this.setText(mSpannableStringBuilder);
		// The cursor is put at the end so new typing follows the chips.
		this.setSelection(getText().length());
	}
	
	/**
	 * 当监测到用户点击退格时执行删除标签的操作
	 */
	private void removeTagSpan() {
		// Removes the last chip; the watcher calls this only when imgTagList is not empty. It
		// drops the last entry of allTags, which relies on allTags matching imgTagList's order.
		isLast = false;
		final ImageTag imgTag = imgTagList.get(imgTagList.size()-1);
		allTags.remove(allTags.size()-1);
		removeFromTagLists(imgTag);
		// start–end includes the trailing space, so after the delete sb again matches the chips
		// that are left.
		sb = sb.delete(imgTag.start, imgTag.end);
		imgTagList.remove(imgTag);
		setChips();
	}
	
	/**
	 * 去除指定索引的标签
	 * @param tagIndex
	 */
	private void removeTagSpan(int tagIndex) {
		isLast = false;
		// The same index is used for imgTagList and allTags, which relies on both lists being
		// added to in step.
		final ImageTag imgTag = imgTagList.get(tagIndex);
		allTags.remove(tagIndex);
		removeFromTagLists(imgTag);
		sb = sb.delete(imgTag.start, imgTag.end);
		imgTagList.remove(imgTag);
		setChips();
		
	}
	
	/**
	 * 添加标签的操作
	 * @param tagData
	 */
	public void addTag(String tagData) {
		// A name that is already a chip is removed instead of added, so adding it again toggles it
		// off.
		if (checkTagIsExist(tagData)){
			if (checkTagCount()) {
				changeBlankSpanBg();
				customTags.add(tagData);
				allTags.add(tagData);
				sb.append(tagData).append(" ");
				ImageTag imgTag = new ImageTag();
				// Type 0 marks a tag the user typed; it has no id.
				imgTag.type = 0;
				imgTag.tagName = tagData;
				imgTag.tagType = 0;
				imgTagList.add(imgTag);
			}
		}
		
	}
	/**
	 * 添加标签操作
	 * @param tagBean
	 */
	public void addTag(TagVO tagBean) {
		if (checkTagIsExist(tagBean.getName())) {
			if (checkTagCount()) {
				changeBlankSpanBg();
				tags.add(tagBean);
				allTags.add(tagBean.getName());
				sb.append(tagBean.getName()).append(" ");
				ImageTag imgTag = new ImageTag();
				// Type 1 marks a tag picked from search results and keeps its id.
				imgTag.type = 1;
				imgTag.id = tagBean.getId();
				imgTag.tagName = tagBean.getName();
				imgTag.tagType = 1;
				imgTagList.add(imgTag);
			}
		}
		
	}
	
	/**
	 * Removes the first matching string from customTags and the first TagVO with the same name
	 * from tags.
	 */
	private void removeFromTagLists(ImageTag imgTag) {
		customTags.remove(imgTag.tagName);
		for (int i = 0; i < tags.size(); i++) {
			if (imgTag.tagName.equals(tags.get(i).getName())) {
				tags.remove(i);
				break;
			}
		}
	}

	/**
	 * 检测标签的数量，如果超过5个标签则提示
	 * @return 如果小于5个，返回true；大于5个返回false
	 */
	private boolean checkTagCount() {
		// The cap of 5 counts tags already in use. With nowTagCount 2, sizes 0, 1 and 2 pass, so
		// three new chips fit and a fourth shows the toast.
		if (imgTagList.size() >= (5-nowTagCount)) {
			Toast.makeText(getContext(), MORE_TAG_ALERT, Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 检测标签是否已经添加过
	 * @param tagName
	 * @return 添加过是false，未添加过是true
	 */
	private boolean checkTagIsExist(String tagName){
		int index = -1;
		for (ImageTag imgTag : imgTagList) {
			if (imgTag.tagName.equals(tagName)) {
				// The index comes from tagIndex as stored by the last setChips.
				index = imgTag.tagIndex;
				break;
			}
		}
		if (index != -1) {
			removeTagSpan(index);
		} else {
			return true;
		}
		return false;
	}
	
	TextWatcher textWather = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.v("test", "onTextChanged:"+s+" start:"+start+" before:"+before+" count:"+count);
			//当前为空，加载热门标签
			if (s.toString().equals("")) {
				searchHotKey();
			}
			// Pure insertion. If the last chip was marked, clearing the mark redraws and setChips
			// replaces the text with chips only, so the inserted characters are appended again.
			if (before == 0 && count > 0) {
				//先判断之前是否有选中标签，如果有则清除旧标签，在追加新标签
				if (isLast) {
					changeLastSpanBg();
					getText().append(s.subSequence(start, start+count));
				}
				
				// The query is everything after sb. For example, with sb "ab " (length 3) and text
				// "ab xy", currentStr is "xy".
				if (s.length() > 0 && s.length() >= sb.length()) {
					//输入文字变动的时候拿到最新输入的字符串进行搜索
					currentStr = s.subSequence(sb.length(), s.length()).toString();
					if (currentStr.length() > MAX_STRING_COUNT) {
						// Too long: the inserted characters are deleted and the query is reset.
						getText().delete(start, start+count);
						currentStr = "";
						ToastUtil.showToast(MAX_STRING_COUNT_ALERT);
					} else {
						searchKey(currentStr);
					}
				}
				
			} else if (count == 0) {
				//当删除操作触发时
				if (imgTagList.size() > 0) {
					//退格操作
					if (start-before+1 >=0 && start+ 1 <= sb.length()) {
						// A deleted separator space first marks the last chip; a second backspace
						// while it is marked removes it.
						if (sb.length()>=start+1 && sb.subSequence(start-before+1, start+1).toString().equals(" ")) {
							//点击空格时触发
							if (!isLast) {
								//添加选中标签效果
								changeLastSpanBg();
							}else {
								//删除操作
								removeTagSpan();
							}
						}else if(sb.length() < start+1 ){
							//快速点击退格减少标签字符串实时获取数据搜索
							currentStr = s.subSequence(sb.length(), s.length()).toString();
							searchKey(currentStr);
						}
					} else if (s.length() >= sb.length()) {
						//删掉标签开头的字符串获取当前字符串
						currentStr = s.subSequence(sb.length(), s.length()).toString();
						searchKey(currentStr);
					}
				} else {
					//输入时快速退格减少字符串实时获取数据
					if (s!=null && !StringUtils.isEmpty(s.toString())) {
						searchKey(s.toString());
					}
				}
				
			} else if (before > 0 && count > 0) {
				//输入字符发送变动时获取最新输入的字符串进行搜索
				currentStr = s.subSequence(sb.length(), s.length()).toString();
				searchKey(currentStr);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * 对应MultiAutoCompleteTextview中内容对应的标签实体类
	 */
	public   class ImageTag {
		/** 标签图片在sb字符串中开始的索引 */
		public int start;
		/** 标签图片在sb字符串中结束的索引 */
		public int end;
		/** 标签为用户定义还是选择，0为用户自定义，1为选择 */
		public int type;
		/** tagId */
		public String id;
		/** 标签名称 */
		public String tagName;
		/** 标签对应imgTagList中的包含的索引 */
		public int tagIndex;
		/** 标签类型，0为用户自定义添加，1为选择已有标签添加 */
		public int tagType;
		/** 该标签是否等待被删除 */
		public boolean isWaitDelete;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		ChipsItem item  = (ChipsItem)getAdapter().getItem(position);
		setChips();
	}
	/**
	 * Stores the hot-tag list that searchKey and searchHotKey show or hide; until it is set, those
	 * calls skip it.
	 */
	public void setUserHeader(ListView lv_used_tag) {
		this.lv_used_tag = lv_used_tag;
	}
	
	
	
	
}
