/*
 * Shows one image item in the upload editor, with delete, crop and preview controls. At
 * construction it registers with TWHandler under CROP_IMAGE, and a crop result whose index matches
 * this item's position among local-path images is loaded into media and shown again. Crop needs a
 * local path, while preview and display use the crop bitmap, then the local file, then the remote
 * URL. On delete, the entry is removed from ReleaseService's crop list by local-image position, or
 * else from its post-image list by remote-image position. Each index helper counts images in the
 * shared media list up to this item, matched by reference.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageMediaView extends UploadMediaView implements OnClickListener,TWSyncCallback {

	/**
	 * Key for sync callbacks; every instance registers under it and keeps only results whose index
	 * matches its own position.
	 */
	public static final String CROP_IMAGE = "ImageMediaView_Crop_Imaeg";
	
	protected ImageView iv_crop;
	private ImageView iv_image;
	private ImageView iv_delete;
	
	public ImageMediaView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		TWHandler.getInstance().registerCallback(this, CROP_IMAGE);
		mInflater.inflate(R.layout.view_imagemedia, this);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_crop = (ImageView) findViewById(R.id.iv_crop);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		pb_upload = (UploadProgressBar) findViewById(R.id.pb_upload);
		
		iv_delete.setOnClickListener(this);
		iv_crop.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		initImageHeight();
	}
	
	public ImageMediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Height = (screen width − 10dp) × 524/1242. For a 1080px screen at density 3 this is 1050 ×
	 * 524 / 1242.0 ≈ 442.99, which is truncated to 442px.
	 */
	private void initImageHeight() {
		DisplayMetrics dm = DisplayUtils.getOutMetrics(getContext());
		int width=dm.widthPixels;
		width=width-DisplayUtils.dip2px(getContext(), 10f);
		int height=(int) (width*524/1242.0);
		iv_image.getLayoutParams().height=height;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_crop) {
			if(!StringUtils.isEmpty(media.getImagePath())){
				// The crop screen gets this item's position among local-path images, the same
				// index onTWSyncCalled later compares.
				IntentManager.toCropImageActivity(getContext(),getImageMediaIndexWithOutUploaded());
			}else{
				ToastUtil.showToast("编辑状态不支持图片裁剪");
			}
		} else if (id == R.id.iv_delete) {
			delete();
		} else if (id == R.id.iv_image) {
			if(media.getCropBitmap()!=null){
				new PreviewDialog(getContext(),iv_image,media.getCropBitmap()).show();
			}else if(!StringUtils.isEmpty(media.getImagePath())){
				new PreviewDialog(getContext(),iv_image,"file://"+media.getImagePath()).show();
			}else{
				new PreviewDialog(getContext(),iv_image,media.getImgUrl()).show();
			}
		}
	}
	
	@Override
	public void initData(Media media) {
		super.initData(media);
		// The crop button appears only for items with a local path.
		if(!StringUtils.isEmpty(media.getImagePath())){
			iv_crop.setVisibility(View.VISIBLE);
		}else{
			iv_crop.setVisibility(View.GONE);
		}
		if(media.getCropBitmap()!=null){
			iv_image.setImageBitmap(media.getCropBitmap());
		}else{
			if(StringUtils.isEmpty(media.getImagePath())){
				ImageUtils.loadBabyImage(iv_image, media.getImgUrl(),DefaultBackImage.default_312x111);
			}else{
				ImageUtils.loadBabyImage(iv_image, "file://"+media.getImagePath(),DefaultBackImage.default_312x111);
			}
		}
	}

	@Override
	public void deleteOk() {
		// The service lists are updated only after the base class confirms the delete.
		super.deleteOk();
		removeSelectImage();
	}
	
	private void removeSelectImage() {
		ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		List<CropImageVO> cropImageList = releaseService.getCropImageList();
		List<PostImageEx> postImageExList = releaseService.getPostImageList();
		int localIndex = getLocalImageMediaIndex();
		// The local position is tried first, and only when it is missing or out of range is the
		// remote position used. For media [local A, remote B, local C], deleting C removes
		// cropImageList entry 1.
		if(localIndex>-1&&cropImageList!=null&&localIndex>=0&&cropImageList.size()>localIndex){
			cropImageList.remove(localIndex);
		}else{
			int remoteIndex = getRemoteImageMediaIndex();
			if(remoteIndex>-1&&postImageExList!=null&&remoteIndex>=0){
				if(postImageExList.size()>remoteIndex){
					postImageExList.remove(remoteIndex);
				}
			}
		}
	}
	
	/**
	 * The path test is on each item m. When this media has a local path, every image item with a
	 * local path before it is counted. Otherwise this returns -1.
	 */
	protected int getLocalImageMediaIndex(){
		int index = -1;
		if(media==null||getMediaList()==null){
			return index;
		}
		int position = 0;
		for(int i=0;i<getMediaList().size();i++){
			Media m = getMediaList().get(i);
			if(m.getType() == Media.Type.IMAGE.getType()&&!StringUtils.isEmpty(m.getImagePath())){
				if(m==media){
					return position;
				}
				position++;
			}
		}
		return -1;
	}
	
	/**
	 * Returns -1 when this media is not among the counted remote images.
	 */
	protected int getRemoteImageMediaIndex(){
		int index = -1;
		if(media==null||getMediaList()==null){
			return index;
		}
		int position = 0;
		LogUtils.e("onItemMove", "aaaaa:"+getMediaList().toString());
		for(int i=0;i<getMediaList().size();i++){
			Media m = getMediaList().get(i);
			// The URL test is on each item m, so only image items whose URL starts with "http" are
			// counted.
			if(!StringUtils.isEmpty(m.getImgUrl())&&m.getType() == Media.Type.IMAGE.getType()&&m.getImgUrl().startsWith("http")){
				if(m==media){
					LogUtils.e("onItemMove", "aaaaa:media:"+media+":"+position);
					return position;
				}
				position++;
			}
		}
		return -1;
	}


	/**
	 * Position among all image items, whatever their source; -1 when media is absent.
	 */
	protected int getImageMediaIndex(){
		int index = -1;
		if(media==null||getMediaList()==null){
			return index;
		}
		int position = 0;
		LogUtils.e("onItemMove", "aaaaa:"+getMediaList().toString());
		for(int i=0;i<getMediaList().size();i++){
			Media m = getMediaList().get(i);
			if(m.getType() == Media.Type.IMAGE.ordinal()){
				if(m==media){
					LogUtils.e("onItemMove", "aaaaa:media:"+media+":"+position);
					return position;
				}
				position++;
			}
		}
		return -1;
	}
	/**
	 * Position within the filtered local-path list, so remote-only images are skipped. For [remote
	 * X, local A, local C], C gives 1.
	 */
	protected int getImageMediaIndexWithOutUploaded(){
		List<Media> mediaList = getImageMediaListWithOutUploaded();
		int index = -1;
		if(media==null||mediaList==null){
			return index;
		}
		int position = 0;
		for(int i=0;i<mediaList.size();i++){
			Media m = mediaList.get(i);
			if(m.getType() == Media.Type.IMAGE.getType()){
				if(m==media){
					return position;
				}
				position++;
			}
		}
		return -1;
	}

	/**
	 * Builds a new list on each call; changes to it do not reach the media list.
	 */
	public List<Media> getImageMediaListWithOutUploaded(){
		List<Media> mediaList = getMediaList();
		List<Media> newMediaList = new ArrayList<Media>();
		for(Media m:mediaList){
			if(m.getType() == Media.Type.IMAGE.ordinal()&&!StringUtils.isEmpty(m.getImagePath())){
				newMediaList.add(m);
			}
		}
		return newMediaList;
	}
	/**
	 * Counts every image item; returns 0 when this view has no media.
	 */
	protected int getImageMediaCount(){
		int index = 0;
		if(media==null||getMediaList()==null){
			return index;
		}
		for(int i=0;i<getMediaList().size();i++){
			Media m = getMediaList().get(i);
			if(m.getType() == Media.Type.IMAGE.ordinal()){
				index++;
			}
		}
		return index;
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		// Bundle.getInt returns 0 for a missing key, so such a result is taken as meant for the
		// first local image.
		int index = bundle.getInt("index");
		if(getImageMediaIndexWithOutUploaded()==index){
			CropImageVO cropImageVO = (CropImageVO) bundle.getSerializable("CROPVO");
			// Crop data goes into the shared media object, and initData redraws from it, so the
			// crop bitmap now comes before the path.
			media.getDataFromCrop(cropImageVO);
			initData(media);
		}
	}
	
}
