/*
 * Shows one post's images in a box as wide as the screen less 20dp and at most 400dp high, with
 * TagView markers placed over the current image and a thumbnail strip when the post has more than
 * one image. setModel sizes the main ImageView from the images' crop sizes and fills the strip,
 * then goes through setSelectedIndex, which loads the chosen picture and repositions its tags.
 * Strip clicks and scrolls write the selection and the offset back into the PostVO. A tap on the
 * main image either opens the post detail screen or previews the cached images, depending on
 * actionType. setTagList must be called before a model is set, because addTags reads tagList.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUrlUtil;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TWImageBrowerView extends RelativeLayout {
    /**
     * Height in pixels given to the main ImageView. It is recomputed on each setModel, and
     * getCurrentScale uses it to centre wide images vertically.
     */
    private int maxHeight = 0;
    private double scaleDp;
    private double currScale;
    /**
     * Pixel offsets of the displayed image inside the box. getCurrentScale writes them, and
     * addTags adds them to every tag margin.
     */
    private int left = 0;
    private int top = 0;
    private ImageService imageService;
    /**
     * 具体点击的是哪个点类型
     */
    private ClickAction actionType;

    public ImageView mImageView;
    /**
     * Box width in pixels, which is the screen width less 20dp. It is set in getMaxHeight, so it
     * stays 0 until a model with images is set.
     */
    private float widthDp;
    /**
     * Box height limit in pixels, converted from 400dp in initUI.
     */
    private float heightDp;
    private HorizonImageClickableListView mHorizonImageClickableListView;
    private PostVO mModel;//设置相关数据对象
    /**
     * Last selected image index, passed as nowIndex when the preview is opened.
     */
    private int index;

    /**
     * This constructor leaves actionType null and does not call initUI itself; onFinishInflate
     * still runs it after XML inflation.
     */
    public TWImageBrowerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * 获取点击的是哪个点
     */
    public ClickAction getActionType() {
        return actionType;
    }
    /**
     * 设置 点击的是哪个点
     */
    public void setActionType(ClickAction actionType) {
        this.actionType = actionType;
    }

    /**
     * Construtor.
     * @param context
     * @param attrs
     */
    public TWImageBrowerView(Context context, AttributeSet attrs){
        super(context, attrs);
        // A tap on the main image opens the detail screen unless setActionType changes this.
        actionType = ClickAction.ViewDetail;
        // During XML inflation the children are usually not added yet, so the lookups here can
        // find nothing. The null checks allow for that, and onFinishInflate repeats the setup.
        initUI();
    }

    /**
     * Leaves actionType null and never calls initUI itself.
     */
    public TWImageBrowerView(Context context) {
        super(context);
    }

    /**
     * 点击的是哪个点的枚举
     * 
     */
    public enum ClickAction {
        /** 查看详细 **/
        ViewDetail,
        /** 预览大图 **/
        Preview;
    }

    /**
     * Initialize the UI after inflation.
     *
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initUI();
    }

    private void initUI() {
        // Fetches the shared ImageService that loadBabyImage uses.
        imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
        // 400dp in pixels, for example 1200 at a density of 3.
        heightDp = getRawSize(TypedValue.COMPLEX_UNIT_DIP, 400f);
        mImageView = (ImageView) findViewById(R.id.iv_object);
        mHorizonImageClickableListView = (HorizonImageClickableListView) findViewById(R.id.horizonImageClickableListView);

        if(mHorizonImageClickableListView != null){
            mHorizonImageClickableListView.setCellWidth(80);
            HorizonImageClickableListView.IHorizonImageListViewListener clickListener = new HorizonImageClickableListView.IHorizonImageListViewListener() {
                @Override
                public void onHorizonImageListViewImageClick(int nIndex, String strImgUrl, View imgView) {
                    // A strip click has already marked the thumbnail, so the Click trigger updates
                    // only the model.
                    setSelectedIndex(nIndex, SelectTrigger.Click);
                    index  = nIndex;
                }
            };
            mHorizonImageClickableListView.setlistener(clickListener);

            OnScrollListener scrollListener = new OnScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Keeps the strip's horizontal scroll position in the model. setModel restores
                    // it from there, and the detail screen receives it as scrollX. mModel must be
                    // set before the strip scrolls.
                    mModel.setScrollOffset(l);//设置移动偏移量
                }
            };
            mHorizonImageClickableListView.setOnScrollListener(scrollListener);
        }

        if(mImageView != null ){
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detail mode passes the post id, the selected index and the strip offset as
                    // extras.
                    if(actionType == ClickAction.ViewDetail){
                        Intent intent = new Intent();
    					Bundle bundle = new Bundle();
    					bundle.putString("babyId", mModel.getId());
    					bundle.putInt("index", mModel.getSelectedIndex());
    					Log.d("shareBaby", String.format("mImageView.setOnClickListener %d", mModel.getSelectedIndex()));
    					bundle.putInt("scrollX", mModel.getScrollOffset());
    					intent.putExtras(bundle);
    					intent.setClass(getContext(), PostDetailActivity.class);
    					getContext().startActivity(intent);  
                    }else if(actionType == ClickAction.Preview){
                    	// Preview builds a list of local files from the image loader's disk cache;
                    	// images that are not cached yet are left out.
                    	ArrayList<String> imgList = new ArrayList<String>();
                    	for(PostImageEx imgBean :mModel.getImgs()){
                    		File file = DiskCacheUtils.findInCache(imgBean.getImgUrl(), ImageLoader.getInstance().getDiskCache());
                    		if(file != null){
                    			imgList.add(file.getAbsolutePath());
                    		}                    		
                    	}
                    	Intent intent = new Intent(getContext(), PreviewPicturesActivity.class);
                    	intent.putExtra("pics", imgList);
                    	// index holds the last value set by setSelectedIndex or by a strip click.
                    	intent.putExtra("nowIndex", index);
                    	getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Normal means the index comes from the model, so the strip must be updated. Click means it
     * comes from the strip, so the model must be updated.
     */
    private enum SelectTrigger {
        Normal,
        Click;
    }

    /**
     * 设置选择图片的下标
     * @param nIndex
     */
    public void setSelectedIndex(int nIndex, SelectTrigger trigger){
        // An index below 0 becomes 0, and an index at or past the image count becomes the count.
        // loadBabyImage returns without loading for that value.
        if(nIndex >= mModel.getImgs().size()){
        	nIndex = mModel.getImgs().size();
        } else if(nIndex < 0){
        	nIndex = 0;
        }
        // Each trigger updates only one side, because the other side is where the index came from.
        if(trigger == SelectTrigger.Normal){
            mHorizonImageClickableListView.setSelectedIndex(nIndex);
        } else if(trigger == SelectTrigger.Click){
            mModel.setSelectedIndex(nIndex);
        }
        index = nIndex;
        loadBabyImage(mImageView, mModel, nIndex);
        addTags(nIndex);
    }

    /**
     * Each tag of the image at index takes the TagView slot at the same position. Tags beyond the
     * length of tagList are not shown, and slots after the last tag are hidden. When getSafeItem
     * yields null, the slots are left as they are.
     */
    private void addTags(int index) {
        PostImageEx pie = ListUtils.getSafeItem(mModel.getImgs(), index);
        if(pie != null){
            List<PostTag> list = pie.getImgTags();
            int i = 0;
            for (i = 0; i < list.size(); i++) {
                if(tagList.length > i){
                    // The scale comes from the image view size the tag was placed on. As a side
                    // effect the call also sets left and top, which the margins below use.
                    double scale = getCurrentScale(list.get(i).getImgViewW(),list.get(i).getImgViewH());
                    tagList[i].setTagText(list.get(i).getName());
                    RelativeLayout.LayoutParams rl_param = (RelativeLayout.LayoutParams) tagList[i].getLayoutParams();
                    tagList[i].setDrawable(false);
                    // A TagView without layout params is treated as not yet a child and is added
                    // with wrap_content size.
                    if(rl_param == null){
                        rl_param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        addView(tagList[i], rl_param);
                    }

                    // Tag positions are stored as strings in the source image's units. For
                    // example, locationX "100" with a scale of 1.275 and left 0 gives a leftMargin
                    // of 127.
                    rl_param.leftMargin = left+(int)(Double.parseDouble(list.get(i).getLocationX())*scale);
                    rl_param.topMargin = top+(int)(Double.parseDouble(list.get(i).getLocationY())*scale);

                    // Type 1 shows as a TAG; any other value shows as a DESC.
                    tagList[i].setTagType(list.get(i).getType() == 1?TagView.TagType.TAG:TagView.TagType.DESC);
                    tagList[i].setVisibility(View.VISIBLE);
                    tagList[i].setTagId(list.get(i).getTagId()); 
                    // A reversal of 1 reverses the tag. Any other value sets a view that showed a
                    // reversed tag before back to the normal direction.
                    if(list.get(i).getReversal() == 1){
                    	//反向
                    	tagList[i].setDirect(11);
                    }else if(tagList[i].isReversal()){
                    	tagList[i].setDirect(12);
                    }
                    
                }	
            }
            // i equals the tag count here, so every slot from i on is hidden, and all slots are
            // hidden when the image has no tags.
            for(int j =i;j<tagList.length;j++){
                tagList[j].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fits a width x height image into the box, keeps its ratio and returns pixels per image unit.
     * An image wider than the box ratio fills the width and is centred vertically within
     * maxHeight; any other image fills heightDp and is centred horizontally. Example: box
     * 1020x1200 (ratio 0.85) and image 800x600 (ratio 1.33) give a scale of 1020/800 = 1.275, top
     * = (maxHeight - 765)/2 and left 0.
     */
    private double getCurrentScale(double width, double height){
        double scale = widthDp/heightDp;
        double nowScale = width/height;
        double currScale = 1.0;
        if(nowScale>scale){
            top = (int)((maxHeight - widthDp*height/width)/2);
            left = 0;
            currScale = widthDp / width;

        }else{
            left = (int)((widthDp-heightDp*width/height)/2);
            top = 0;
            currScale = heightDp / height;
        }
        return currScale;
    }

    public HorizonImageClickableListView getHorizonImageClickableListView(){
        return mHorizonImageClickableListView;
    }
    /**
     * maxHeight is computed before mModel is replaced. A post whose getImgCount is above 1 gets
     * the strip plus its restored selection and scroll; otherwise the strip is hidden and image 0
     * is shown.
     */
    public void setModel(PostVO postlist) {

        maxHeight = 0;
        if((postlist != null && postlist.getImgs() != null)){
            maxHeight = (int)getMaxHeight(postlist.getImgs());
        }
        mModel = postlist;
        float definedSize = 240;

        if(postlist.getImgCount() > 1){
            controlHeight(mImageView, maxHeight);
            mHorizonImageClickableListView.setVisibility(View.VISIBLE);
            mHorizonImageClickableListView.setCellWidth(80);
            List<PostImageEx> imgs = postlist.getImgs();
            ArrayList<String> strImgs = new ArrayList<String>();
            for(int i = 0; i < imgs.size(); i++){
                double imageWidth = imgs.get(i).getWidth();
                double imageHeight = imgs.get(i).getHeight();
                String baseUrl = imgs.get(i).getImgUrl();
                // Thumbnail URLs are built for a size of 240 from each image's original width and
                // height.
                String resultUrl = ImageUrlUtil.createUrl(baseUrl,definedSize ,(float)imageWidth,(float)imageHeight);
                Log.i("imageUrlResult","imageWidth:"+imageWidth + "imageHeight:"+imageHeight+"baseUrl:"+baseUrl+"resultUrl:"+resultUrl);
                strImgs.add(resultUrl);
            }

            int padding_5 = DisplayUtils.dip2px(getContext(), 5);
            mHorizonImageClickableListView.setImageView(strImgs,padding_5, HorizonImageClickableListView.Type.REMOTE);
            // The selection is restored after the strip is filled with its cells, then the strip's
            // scroll offset is restored.
            setSelectedIndex(postlist.getSelectedIndex(), SelectTrigger.Normal);//设置选择项
            mHorizonImageClickableListView.setImgScrollX(postlist.getScrollOffset());//设置移动偏移量
        }else{
            controlHeight(mImageView, maxHeight);
            mHorizonImageClickableListView.setVisibility(View.GONE);
            this.loadBabyImage(mImageView, mModel, 0);
            addTags(0);
        }
    }

    /*获取最大图片的高度*/
    private double getMaxHeight(List<PostImageEx> imgs){
        // Picks a reference image: the tallest crop among images wider than the box ratio, unless
        // an image no wider than the box ratio appears, which is taken at once and ends the scan.
        // Its crop height is scaled to the box width and capped at heightDp. Example with box
        // 1020x1200: crop 800x600 gives 600/800*1020 = 765; crop 600x900 is taken at once and
        // gives 1530, which is capped to 1200.
        if(imgs != null){
            double currentHeight = 0;
            double maxWidth = 0;
            DisplayMetrics dm = DisplayUtils.getOutMetrics();
            // widthDp and scaleDp are set here as side effects, and getCurrentScale relies on
            // them.
            widthDp = dm.widthPixels - DisplayUtils.dip2px(getContext(), 20);
            scaleDp = widthDp/heightDp;
            for(int i=0;i<imgs.size();i++){
                PostImageEx img = ListUtils.getSafeItem(imgs, i);
                if(img != null){
                    double imageHeight = img.getCropHeight();
                    double imageWidth = img.getCropWidth();
                    double scale = imageWidth/imageHeight;
                    //判断哪个大
                    if(scale>scaleDp){
                        if(imageHeight > currentHeight){
                            currentHeight = imageHeight;
                            maxWidth = img.getCropWidth();
                        }
                    }else{
                        currentHeight = imageHeight;
                        maxWidth = img.getCropWidth();
                        break;
                    }
                }
            }

            currentHeight = currentHeight / maxWidth * widthDp;
            if(currentHeight > heightDp){
                currentHeight = heightDp;
            }
            return currentHeight;
        }
        return 0;
    }

    /**
     * 获取像素大小｛用于 setTextSize｝
     * @param unit     TypedValue.COMPLEX_UNIT_PX:px    TypedValue.COMPLEX_UNIT_DIP:dp
     * @param value
     * @return
     */
    public float getRawSize(int unit, float value) {
        Resources res = getContext().getResources();
        // Example: TypedValue.COMPLEX_UNIT_DIP with a value of 400 at a density of 3 gives 1200.
        return TypedValue.applyDimension(unit,value,res.getDisplayMetrics());
    }

    public void controlHeight(ImageView imageView, int height){
        // Layout params are read from mImageView but applied to the imageView argument; both
        // callers in this class pass mImageView.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.height = height;
        imageView.setLayoutParams(params);
    }

    /**
     * Load baby image.
     * @param imageView
     * @param model
     * @param index
     */
    public void loadBabyImage(ImageView imageView, PostVO model, int index){
        // Returns without loading for a null view, a null model or image list, or an index at or
        // past the list size, which covers the count value that setSelectedIndex can pass.
        if(imageView == null || model == null || model.getImgs() == null || model.getImgs().size() <= index){
            return;
        } else {
        	String url = model.getImgs().get(index).getImgUrl();
        	 if(url != null){
        		 // The URL stored in the view tag skips a reload when the same image is shown
        		 // again. The tag is written after the load is started.
        		 if (imageView.getTag(R.id.image_url_tag) == null
        		   || !imageView.getTag(R.id.image_url_tag).equals(model.getImgs().get(index).getImgUrl())){
        		        imageService.loadBabyImage(imageView, model.getImgs().get(index), ImageService.ImageType.HOME_BIG);
        		        imageView.setTag(R.id.image_url_tag, model.getImgs().get(index).getImgUrl());
        		      }
        	 }
        }
    }
    /**
     * TagView slots filled by addTags. They must be set before setModel or setSelectedIndex runs.
     */
    private TagView[] tagList;

    public void setTagList(TagView[] tagList) {
        this.tagList = tagList;
    }

}
