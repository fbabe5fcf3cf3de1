/*
 * Draws a background image with a set of tag views placed on top of it by margins inside a
 * RelativeLayout. Callers first set the image start offset, background image id, parent size and
 * tag list through the setters, then call init, which adds the image and one TagView per list
 * entry. addTag can append more tags later. locationX and locationY are placement state shared by
 * init and addTag: the first tag sits 100 px right of and below the image start, and each added
 * tag moves the next position 80 px further on both axes. Clicking any tag opens a PopWindow whose
 * two buttons only show a toast.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.ImageTagBean;
import com.renlavan.twbase.utils.StringUtils;

import java.util.List;

public class DragTagView extends RelativeLayout {
	public static final int TAG = 1;
	public static final int DESC = 2;
	
	/**
	 * Pixel offset of the background image's top-left corner, used as the image's margins and
	 * handed to every TagView.
	 */
	int ImageStartX;
	int ImageStartY;
	public List<ImageTagBean> tagList;
	
	private int backImageId;
	
	/**
	 * Margins for the next tag to be added; init resets them from the image start, and every added
	 * tag advances them by 80.
	 */
	int locationX = 100;
	int locationY = 100;
	
	int lastX,lastY;
	boolean isDrag = false;
	
	ImageView imageView;
	
	/**
	 * Optional side labels read from the leftTagText and rightTagText attributes; init applies
	 * them to each tag only when non-empty, and addTag never applies them.
	 */
	String leftTagText;
	String rightTagText;
	
	/**
	 * Parent size in pixels, passed on to each TagView; set from XML attributes in the
	 * three-argument constructor or through the setters.
	 */
	private float parentWidth;
	
	private float parentHeight;
	private RelativeLayout.LayoutParams param;
	
	/**
	 * Returning true claims every touch that reaches this view itself, so it is not passed up to
	 * the parent; nothing is moved here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("dragTagView", "tagWidth");
        return true;
	}
	
	public float getImageStartX() {
		return ImageStartX;
	}
	public void setImageStartX(int imageStartX) {
		ImageStartX = imageStartX;
	}
	public float getImageStartY() {
		return ImageStartY;
	}
	public void setImageStartY(int imageStartY) {
		ImageStartY = imageStartY;
	}
	public List<ImageTagBean> getTagList() {
		return tagList;
	}
	public void setTagList(List<ImageTagBean> tagList) {
		this.tagList = tagList;
	}
	public float getParentWidth() {
		return parentWidth;
	}
	public void setParentWidth(float parentWidth) {
		this.parentWidth = parentWidth;
	}
	public float getParentHeight() {
		return parentHeight;
	}
	public void setParentHeight(float parentHeight) {
		this.parentHeight = parentHeight;
	}
	
	public int getBackImageId() {
		return backImageId;
	}
	public void setBackImageId(int backImageId) {
		this.backImageId = backImageId;
	}

	/**
	 * The one- and two-argument constructors read no attributes, so the side labels stay null and
	 * the parent size stays 0 unless the setters are called.
	 */
	public DragTagView(Context context) {
		super(context);
		
	}
	
	public DragTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DragTagView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		TypedArray typeArray =  context.obtainStyledAttributes(attrs,R.styleable.TagStyleable);
		// Only attributes actually written in XML are visited, so any absent attribute keeps its
		// field default.
		int N = typeArray.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = typeArray.getIndex(i);
            switch (attr)
            {
            case R.styleable.TagStyleable_tag_icon:
            	typeArray.getResourceId(R.styleable.TagStyleable_tag_icon, 0);
                break;
            case R.styleable.TagStyleable_tag_text:
            	int d = typeArray.getResourceId(R.styleable.TagStyleable_tag_text, 0);
            	if(d == 0){
            		typeArray.getString(R.styleable.TagStyleable_tag_text);
            	}else{
            		typeArray.getResources().getText(d).toString();
            	}
                break;
            case R.styleable.TagStyleable_leftTagText:
                // The text may be a string resource reference or a literal; getResourceId returns
                // 0 for a literal, which is then read with getString.
                int leftTagId = typeArray.getResourceId(R.styleable.TagStyleable_leftTagText, 0);
                if (leftTagId == 0)
                {
                	leftTagText = typeArray.getString(R.styleable.TagStyleable_leftTagText);
                    
                } else
                {
                	leftTagText = typeArray.getResources().getText(leftTagId)
                            .toString();
                }
                break;
            case R.styleable.TagStyleable_rightTagText:
                int rightTagId = typeArray.getResourceId(R.styleable.TagStyleable_rightTagText, 0);
    
                if (rightTagId == 0)
                {
                	rightTagText = typeArray.getString(R.styleable.TagStyleable_rightTagText);
                } else
                {
                	rightTagText = typeArray.getResources().getText(rightTagId)
                            .toString();
                }
                break;
            case R.styleable.TagStyleable_parentWidth:
            	// A dimension given as a reference is resolved through Resources; otherwise
            	// getDimension converts the literal to pixels, e.g. 200dp at density 2.0 gives
            	// 400.0.
            	int pare = typeArray.getResourceId(R.styleable.TagStyleable_parentWidth, 0);
                parentWidth = 0;
				if(pare != 0 ){
                	parentWidth = typeArray.getResources().getDimension(pare);
                }else{
                	parentWidth = typeArray.getDimension(R.styleable.TagStyleable_parentWidth, 0);
                }
                break;
            case R.styleable.TagStyleable_parentHeight:
            	int pareH = typeArray.getResourceId(R.styleable.TagStyleable_parentHeight, 0);
            	parentHeight = 0;
            	if(pareH != 0 ){
            		parentHeight = typeArray.getResources().getDimension(pareH);
            	}else{
            		parentHeight = typeArray.getDimension(R.styleable.TagStyleable_parentHeight, 0);
            	}
            	break;
            case R.styleable.TagStyleable_tagImage:
            	int imageRes = typeArray.getResourceId(R.styleable.TagStyleable_tagImage, 0);
            	imageView.setImageResource(imageRes);
            	break;
            default:
            	break;
            }
        }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Must run after the setters, because it reads the image offset, backImageId, parent size and
	 * tagList. Each call adds another image and another set of tags without removing earlier
	 * views. Example: with the start at (30, 50) and three tags, the tags land at (130, 150),
	 * (210, 230) and (290, 310).
	 */
	public void init(final Context context){
		
		locationX = (int) (this.getImageStartX()+100);
		locationY = (int) (this.getImageStartY()+100);
		
		imageView = new ImageView(context);
		imageView.setImageResource(backImageId);
		
		LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageParams.leftMargin = ImageStartX;
		imageParams.topMargin = ImageStartY;
		imageView.setLayoutParams(imageParams);
		addView(imageView);
		
		
		// With a null list only the background image is added.
		if(tagList != null){
			for (int i = 0; i < tagList.size(); i++) {
				ImageTagBean tagBean = tagList.get(i);
				final TagView tagView = new TagView(context);
				tagView.setTagText(tagBean.getTagText());
				if(!StringUtils.isEmpty(leftTagText)){
					tagView.setLeftText(leftTagText);
				}
				if(!StringUtils.isEmpty(rightTagText)){
					tagView.setRightText(rightTagText);
				}
				// Only type 1 gets the tag icon; other types keep TagView's default look.
				if(tagBean.getTagType() ==1){
					tagView.setTagIcon(R.drawable.tag);
				}
				tagView.setParentWidth(this.getParentWidth());
				tagView.setParentHeight(this.getParentHeight());
				tagView.setImageStartX(ImageStartX);
				tagView.setImageStartY(ImageStartY);
				tagView.setOnTagClickListener(new TagView.onTagClickListener() {
					
					@Override
					public void onTagClick(TagView tagView) {
						// A new PopWindow is built for the clicked tag on every click.
						PopWindow popWindow = new PopWindow(context,tagView) {
							@Override
							public void onTagRightClick() {
								Toast.makeText(context, "删除",Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onTagLeftClick() {
								Toast.makeText(context, "编辑",Toast.LENGTH_SHORT).show();
							}
						};
						popWindow.show();
					}
				});
				
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = locationX;
				params.topMargin = locationY;
				Log.i("locationX_Y","margin --locationX"+locationX+"locationY"+locationY);
				tagView.setLayoutParams(params);
				
				final float[] location = new float[2];
				
				// The posted runnable runs later on the UI thread, so the measured size it reads
				// comes from a layout pass; the array only feeds the log.
				tagView.post(new Runnable() {
				@Override
					public void run() {
						location[0] = tagView.getMeasuredWidth();
						location[1] = tagView.getMeasuredHeight();
						Log.i("tagSize","tagWidth"+tagView.getMeasuredWidth()+"tagHeight"+tagView.getMeasuredHeight());
						Log.i("location","内部location[0]"+location[0]+"location[1]"+location[1]);
					}
				});
				
				addView(tagView);
				locationX = locationX+80;
				locationY = locationY+80;
			}
		}
		
		
	}
	
	/**
	 * Builds a tag the same way as init's loop, without the side labels, and continues from the
	 * current placement. After init placed three tags starting at (100, 100), the next tag lands
	 * at (340, 340).
	 */
	public void addTag(ImageTagBean tagBean,final Context context){
		final TagView tagView = new TagView(context);
		String tagText = tagBean.getTagText();
		tagView.setTagText(tagText);
		if(tagBean.getTagType() ==1){
			tagView.setTagIcon(R.drawable.tag);
		}
		tagView.setParentWidth(this.getParentWidth());
		tagView.setParentHeight(this.getParentHeight());
		tagView.setImageStartX(ImageStartX);
		tagView.setImageStartY(ImageStartY);
		
		tagView.setOnTagClickListener(new TagView.onTagClickListener() {
			
			@Override
			public void onTagClick(TagView tagView) {
				PopWindow poPWindow = new PopWindow(context,tagView) {
					@Override
					public void onTagRightClick() {
						Toast.makeText(context, "删除",Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onTagLeftClick() {
						Toast.makeText(context, "编辑",Toast.LENGTH_SHORT).show();
					}
				};
				poPWindow.show();
				
			}
		});
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = locationX;
		params.topMargin = locationY;
		tagView.setLayoutParams(params);
		
		final float[] location = new float[2];
		
		tagView.post(new Runnable() {
		@Override
			public void run() {
				location[0] = tagView.getMeasuredWidth();
				location[1] = tagView.getMeasuredHeight();
				Log.i("tagSize","tagWidth"+tagView.getMeasuredWidth()+"tagHeight"+tagView.getMeasuredHeight());
			}
		});
		
		addView(tagView);
		locationX = locationX+80;
		locationY = locationY+80;
	}

}
