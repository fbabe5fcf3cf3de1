/*
 * Base for the per-row view builders used with a BaseAdapter; subclasses supply getView. It
 * collects short pieces of text into a Text list. It joins them into one TextView where user, tag
 * and post pieces get click spans that open the matching screen through IntentManager. It also
 * lays out up to three post thumbnails in a LinearLayout, loading each post's first image through
 * the ImageService found via the ServiceLocator singleton in the constructor.
 */
package com.renlavan.twbase.listview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.ui.TextClickSpan;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

public abstract class BaseListBehavior {

	private final static String TAG = "BaseListBehavior";
	protected BaseAdapter mAdapter;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ServiceLocator serviceLocator;
    /**
     * Looked up once per instance in the constructor and used by initImageLinearLayout to load
     * thumbnails.
     */
    protected ImageService imageService = null;


    public BaseListBehavior(Context context, BaseAdapter adapter) {
        this.mAdapter = adapter;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.serviceLocator = ServiceLocator.GetInstance();
        imageService = this.serviceLocator.getInstance(ImageService.class);
    }

    /**
     * Parameters follow BaseAdapter.getView: the row position, a view that may be reused, and the
     * parent.
     */
    public abstract View getView(int position, View view, ViewGroup parent);

    protected static enum TextType {
		/**
		 * Pieces of type DEFAULT appear as plain text with no span.
		 */
		USER, TAG, POST, DEFAULT
    }
    
	/**
	 * One piece of the joined text. The id is handed to the click listener chosen by type.
	 */
	protected class Text {
		public TextType type;
		public String text;
		public String id;
	}
    
	protected List<Text> addText(List<Text> list, String text, TextType type, String id) {
		// Empty text is skipped, so it adds neither a separator space nor a span. The same list is
		// returned so calls can be chained.
		if (!StringUtils.isEmpty(text)) {
			Text t = new Text();
			t.text = text;
			t.type = type;
			t.id = id;
			list.add(t);
			LogUtils.d(TAG, "add text:"+t);
		}
		
		return list;
	}
	
	/**
	 * 设置可以链接的TextView
	 */
	@SuppressWarnings("deprecation")
	protected void setTextViewText(TextView valueTextView, List<Text> nameList) {
		
		if (valueTextView == null || nameList == null) {
			return;
		}
		
		// Each non-null piece is followed by one space, so the joined string ends with a trailing
		// space.
		StringBuilder sb = new StringBuilder();
		for (Text t: nameList) {
			if (t.text != null) {
				sb.append(t.text).append(' ');
			}
		}
		SpannableString nameSpannableString = new SpannableString(sb);
		// Each span covers the entry's own place in the joined string.
		int pos = 0;
		for (Text t: nameList) {
			int at = pos;
			if (t.text != null) {
				// Moves past the piece and its separator space. For "Ann" and "cats" the string is
				// "Ann cats ", so the second span covers positions 4 to 8.
				pos += t.text.length() + 1;
			}
			// DEFAULT has no case, so such pieces keep only their place in the text.
			switch (t.type) {
			case USER:
				{
					int start = at;
					int end = start + t.text.length();
					
					TextClickSpan span = new TextClickSpan(new UserOnClickListener(t.id), Color.BLACK);
					nameSpannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				break;
			case TAG:
				{
					int start = at;
					int end = start + t.text.length();
					
					TextClickSpan span = new TextClickSpan(new TagOnClickListener(t.id), Color.BLACK);
					nameSpannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				break;
			case POST:
				{
					int start = at;
					int end = start + t.text.length();
					
					// Post links use a gray color resource, while user and tag links are black.
					TextClickSpan span = new TextClickSpan(new PostOnClickListener(t.id), mContext.getResources().getColor(R.color.gray_level_2));
					nameSpannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				break;
			}
			
		}
		valueTextView.setText(nameSpannableString);
		// The movement method lets taps on the text reach the spans.
		valueTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}

    /**
     * 适配linearlayout中有3个imageview
     * @param llImages
     * @param twImages
     * @param pv
     * @param imageType
     * @param isEnable 为true时图片为正方形
     */
     protected void initImageLinearLayout(LinearLayout llImages, TWMultiImageView[] twImages, List<PostVO> pv, int imageType, boolean isEnable){
        
    	// Children are re-added on every call, so a reused row never keeps thumbnails from an
    	// earlier bind.
    	llImages.removeAllViews();
        int space = (int)mContext.getResources().getDimension(R.dimen.linear_image_margin);
    	int width = ImageUtils.getShareAverageWidth(mContext);
    	int height = 0;
        // Shows at most three posts. twImages must hold at least as many views as are shown.
        for(int i = 0;i<3 && i < pv.size(); i++){
        	TWMultiImageView iv = twImages[i];
            iv.setImgCount(pv.get(i).getImgCount());
        	final String postId = pv.get(i).getId();
        	if (pv.get(i) != null && pv.get(i).getImgs() != null && pv.get(i).getImgs().size() > 0) {
        		// The tag holds the URL last loaded into this view, so rebinding the same post
        		// skips a repeat load.
        		if(iv.getTag(R.id.image_url_tag) == null || !iv.getTag(R.id.image_url_tag).equals(pv.get(i).getImgs().get(0).getImgUrl())){
                    imageService.loadBabyImage(iv, pv.get(i).getImgs().get(0), imageType, imageService.new ToOtherActivityListener(mContext, postId));
                    iv.setTag(R.id.image_url_tag, pv.get(i).getImgs().get(0).getImgUrl());
                }
        	}

        	// Square when isEnable is true; otherwise taller than wide, e.g. width 240 gives
        	// height 320.
        	if (isEnable)
        		height = width;
        	else
				height = (int)(width / 0.75);
            LinearLayout.LayoutParams lippsimages = new LinearLayout.LayoutParams(width, height);
            // Only a left margin, so each thumbnail is spaced from the one before it.
            lippsimages.setMargins(space,0,0,0);
            twImages[i].invalidate();
            llImages.addView(twImages[i],lippsimages);
        }
        
    }

	protected class PostOnClickListener implements View.OnClickListener {
		
		private String postId;
		/**
		 * Passed through to toPostDetailActivity. The one-argument constructor sets it to false.
		 */
		private boolean isCommit;
		
		public PostOnClickListener(String postId) {
			this.postId = postId;
			this.isCommit = false;
		}
		
		public PostOnClickListener(String postId, boolean isCommit) {
			this.postId = postId;
			this.isCommit = isCommit;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toPostDetailActivity(view.getContext(), postId, this.isCommit);
		}
		
	}
	
	protected class UserOnClickListener implements View.OnClickListener {
		
		private String userId;
		
		public UserOnClickListener(String userId) {
			this.userId = userId;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toOtherUserActivity(view.getContext(), userId);
		}
		
	}
	
	protected class TagOnClickListener implements View.OnClickListener {
		
		private String tagId;
		
		public TagOnClickListener(String tagId) {
			this.tagId = tagId;
		}

		@Override
		public void onClick(View view) {
			IntentManager.toTagDetailActivity(view.getContext(), tagId);
		}
		
	}
}
