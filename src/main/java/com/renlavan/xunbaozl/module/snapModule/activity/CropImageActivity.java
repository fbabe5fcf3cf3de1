/*
 * Crops one image from ReleaseService's selected crop list, picked by the "index" extra. A
 * CropImageBorder overlay sits over a ZoomImageView. Its ratio comes from a positive "cropScale"
 * extra (custom ratio, bottom bar hidden) or from the item's saved scale type, which drives a
 * bottom bar of 1:1, 3:4, 4:3 and a preference item. On complete, rightClick saves the scale type,
 * and cropImage maps the border into bitmap and original-file coordinates on the CropImageVO. The
 * screen then either returns RESULT_OK or uploads and waits for the sync callback registered in
 * initData before finishing.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.callback.ListDialogCallBack;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.xunbaozl.base.ui.CropImageBorder;
import com.renlavan.xunbaozl.base.ui.ImageText;
import com.renlavan.twbase.ui.ZoomImageView;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.service.ReleaseService;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends ToolbarActivity implements ImageText.OnItemClickListener,ISynCallback{
	private ZoomImageView zoomImage;
	private CropImageBorder cropBorder;
	private List<ImageText> imgTextList;
	/**
	 * Starts at -1 so the first tap on any item is handled. initBottom does not set it, so tapping
	 * the preselected ratio applies it again.
	 */
	private int currId = -1;
	/**
	 * The ratio handed to the border. rightClick maps values above 1 to FOUR_THREE, below 1 to
	 * THREE_FOUR, and exactly 1 to ONE_ONE.
	 */
	private double currScale = 1;
	private ReleaseService rService;
	private LinearLayout ll_bottom;
	private RelativeLayout rl_image;
	private Dialog dialog;
	private int index;
	/**
	 * Read from the intent only when a positive cropScale extra arrived; otherwise it stays false
	 * and the screen just returns a result.
	 */
	private boolean needUpload;
	private boolean cropCustomScale;
	
	private CropImageVO cropImageVo;
	
	public enum CropScaleType{
		//不裁剪
		NO_CROP,
		//1:1
		ONE_ONE,
		//3:4
		THREE_FOUR,
		//4:3
		FOUR_THREE,
		//用户自定义裁剪
		CUSTOM
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_cropimage);
	}
	
	/**
	 * Sends no "index" extra, so initData falls back to item 0.
	 */
	public static void toThisActivity(Context context,double scale,boolean needUpload) {
		Intent intent = new Intent(context,CropImageActivity.class);
		intent.putExtra("cropScale", scale);
		intent.putExtra("needUpload", needUpload);
		context.startActivity(intent);
	}

	@Override
	public void initUI() {
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cancel);
		rService = serviceLocator.getInstance(ReleaseService.class);
		imgTextList = new ArrayList<ImageText>();
		rl_image = (RelativeLayout)findViewById(R.id.rl_image);
		ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
		zoomImage = (ZoomImageView)findViewById(R.id.zoom_view);
		initCropView();
	}
	
	private void initCropView(){
		cropBorder = new CropImageBorder(this);
		RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_image.addView(cropBorder, ll_param);
	}

	@Override
	public void initData() {
		// Paired with dischargeCallback in onDestroy. It lets the upload's completion reach
		// onSynCalled and close the screen.
		uiHandler.registerCallback(this, 1376257);
		index = getIntent().getIntExtra("index", 0);
		cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(), index);
		// With no item at this index, setup stops here: no ratio is applied and the bottom bar
		// stays empty.
		if (cropImageVo == null) return;
		String imagePath = cropImageVo.getOriginalImagePath();
		if (!StringUtils.isEmpty(imagePath)) {
			cropBorder.setImageView(zoomImage,imagePath);
		}
		// -1 marks a missing extra. Any non-positive value resets the ratio to 1 and leaves the
		// saved scale type in charge.
		currScale = getIntent().getDoubleExtra("cropScale", -1);
		if(currScale > 0){
			cropCustomScale = true;
			needUpload = getIntent().getBooleanExtra("needUpload", false);
			cropImageVo.setScaleType(CropScaleType.CUSTOM);
		}else{
			currScale = 1;
		}
		// For example, a saved THREE_FOUR highlights item 1 and sets 0.75. NO_CROP is treated as
		// 1:1. CUSTOM falls to default, which hides the bar and keeps the ratio from the extra.
		switch (cropImageVo.getScaleType()) {
		case NO_CROP:
		case ONE_ONE:
			initBottom(0);
			currScale = 1;
			break;
		case THREE_FOUR:
			initBottom(1);
			currScale = 3.0/4;
			break;
		case FOUR_THREE:
			initBottom(2);
			currScale = 4.0/3;
			break;
		default:
			ll_bottom.setVisibility(View.GONE);
			break;
		}
		cropCenter(currScale);
	}

	private void initBottom(int selectedIndex) {
		if (selectedIndex < 0) return;
		// The array order fixes the view ids 0–3 that onItemClick switches on. The fourth entry
		// has no drawable and is the preference item.
		int[] drawables = {R.drawable.iv_scale1_1_level,R.drawable.iv_scale3_4_level,R.drawable.iv_scale4_3_level,0};
		String[] texts = {"1:1","3:4","4:3","偏好设置"};
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		for(int i = 0;i < drawables.length; i++){
			ImageText itext = new ImageText(this);
			itext.setImage(drawables[i]);
			itext.setText(texts[i]);
			itext.setOnItemClickListener(this);
			itext.setId(i);
			imgTextList.add(itext);
			ll_bottom.addView(itext, ll);
		}
		ImageText imageText = ListUtils.getSafeItem(imgTextList, 3);
		if (imageText != null) {
			imageText.setTextSize(6);
			imageText.setImageVisible(View.GONE);
		}
		// Highlights only the chosen item; the others keep ImageText's default look.
		setSelected(selectedIndex, selectedIndex);
	}

    public void rightClick() {  
		if (cropImageVo != null) {
			// The scale type is written before cropping. A failed crop still leaves the new type
			// on the item.
			if (cropCustomScale) {
				cropImageVo.setScaleType(CropScaleType.CUSTOM);
			} else if (currScale > 1){
				cropImageVo.setScaleType(CropScaleType.FOUR_THREE);
			} else if (currScale < 1){
				cropImageVo.setScaleType(CropScaleType.THREE_FOUR);
			} else {
				cropImageVo.setScaleType(CropScaleType.ONE_ONE);
			}
		}
		// Exceptions from cropImage, for example createBitmap rejecting an out-of-range rectangle,
		// keep the screen open with a toast.
		try {
			cropImage();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast("裁剪失败，请调整裁剪范围");
			return;
		}
		if (needUpload) {
			uploadCropImage();
		} else {
			setResult(RESULT_OK, null);
			finish();
		}
    }

	/**
	 * Upload starts only when a non-empty token arrives. Otherwise nothing happens and the screen
	 * stays open. The progress dialog shown here is dismissed in onSynCalled.
	 */
	private void uploadCropImage() {
		rService.flushTempData(); //刷新数据
		RenlaVanApi.qiniuToken(new AutoParserHttpResponseListener<QiNiuToken>() {

			@Override
			public void onSuccess(QiNiuToken qiniuToken) {
				if (qiniuToken != null && !StringUtils.isEmpty(qiniuToken.upToken)) {
					getProgressDialog().show(true);
					rService.uploadImg(qiniuToken.upToken, 0);
				}
			}
		});
	}
	
	/**
	 * Works in three spaces: screen pixels of the border, bitmap pixels (screen divided by zoom
	 * scale) and original-file pixels (bitmap times optionScale). It writes all results onto the
	 * item taken from the list.
	 */
	private void cropImage(){
		CropImageVO cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(), index);
		if(cropImageVo == null) return;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the original file's dimensions into options, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(cropImageVo.getOriginalImagePath(),options);
		
		RectF rectf = zoomImage.getMatrixRectF();
		// The border position is taken relative to the image's drawn top-left corner, so it can go
		// negative when the image extends past the border.
		float x = cropBorder.getX() - rectf.left - 1;
		float y = cropBorder.getY() - rectf.top;
		int w = cropBorder.getW();
		int h = cropBorder.getH();
		
		float scale = zoomImage.getScale();
		Bitmap bitmap = ((BitmapDrawable)zoomImage.getDrawable()).getBitmap();
		int originalX = options.outWidth;
		int originalY = options.outHeight;
		// Example: bitmap width 1000 at scale 0.5 shows 500 px. With x 100 and w 450, the right
		// edge 550 overshoots, so w becomes 500-100-1=399.
		if(w + x > (bitmap.getWidth()*scale)){
			w =(int)((bitmap.getWidth()*scale)-x-1);
		}
		if(h + y > (bitmap.getHeight()*scale)){
			h =(int)((bitmap.getHeight()*scale) -y-1);
		}
		if(x<0){
			x=0;
		}
		if(y<0){
			y=0;
		}
		// Stops before dividing by the zoom scale, leaving the crop fields unset.
		if(w==0 || scale==0)return;
		// Example: a 4000×3000 original is landscape, so it uses 3000/h. With h 600 and min scale
		// 0.25, that gives 5 × 0.25 = 1.25.
		double optionScale = (originalX > originalY) ? ((originalY+0.0) / h) : ((originalX+0.0) / w);
		optionScale = optionScale * zoomImage.getMinScale();
		int newX = (int)(x / scale);
		int newY = (int)(y / scale);
		int newWidth = (int)(w / scale);
		int newHeight = (int)(h / scale);
		cropImageVo.setCropHeight(newHeight * optionScale);
		cropImageVo.setCropWidth(newWidth * optionScale);
		cropImageVo.setCropx(newX * optionScale);
		cropImageVo.setCropy(newY * optionScale);
		
		cropImageVo.setWidth(originalX);
		cropImageVo.setHeight(originalY);
		
		// Uses bitmap coordinates. Bitmap.createBitmap throws IllegalArgumentException if the
		// rectangle leaves the bitmap.
		Bitmap cropBitmap = Bitmap.createBitmap(bitmap, newX, newY, newWidth, newHeight);

		// Crop width in original pixels divided by the view's width in screen pixels.
		cropImageVo.setScreenScale((cropImageVo.getCropWidth()+0.0)/zoomImage.getWidth());
		cropImageVo.setZoomScale(scale);
		cropImageVo.setInnerCropBitmap(cropBitmap);
	}
	
	/**
	 * The border must be resized first, because its new width and height are what the image is
	 * fitted and centered to.
	 */
	private void cropCenter(double scale){
		cropBorder.setSize(scale);
		cropBorder.invalidate();
		zoomImage.checkCenterScale(cropBorder.getW(),cropBorder.getH());
		zoomImage.checkBorderAndCenterWhenScale();
		zoomImage.updateMatrix();
	}
	
	public void setSelected(int i,int id){
		ImageText imgText = ListUtils.getSafeItem(imgTextList, i);
		if(imgText == null) return;
		// Item i turns orange at level 2 only when it equals id; otherwise it is white at level 1.
		imgText.setTextColor(i == id?R.color.orange_crop:R.color.white);
		imgText.setImageLevel(i == id?2:1);
	}

	@Override
	public void onItemClick(View view) {
		int id = view.getId();
		// Item 3 never becomes currId, so the preference dialog can be reopened while the ratio
		// stays selected.
		if(currId == id) return;
		if(id != 3){
			currId = id;
			for (int i = 0; i < 3; i++) {
				setSelected(i,id);
			}
		}
		switch (id) {
		case 0:
			currScale = 1;
			cropCenter(currScale);
			break;
		case 1:
			currScale = 0.75;
			cropCenter(currScale);
			break;
		case 2:
			currScale = 4.0/3;
			cropCenter(currScale);
			break;
		case 3:
			// Created on the first tap and reused afterwards. The choice is only saved as
			// IS_BEST_CROP and does not change currScale here.
			if(dialog == null){
				dialog = DialogUtils.showListDialog(new String[]{"最佳比例显示","原图比例显示"}, this, new ListDialogCallBack() {
					
					@Override
					public void okCallback(int index) {
						switch (index) {
						case 0:
							SharePerferenceHelper.saveBoolean("IS_BEST_CROP", true);
							ToastUtil.showToast("当前比例为:最佳比例");
							break;
						case 1:
							SharePerferenceHelper.saveBoolean("IS_BEST_CROP", false);
							ToastUtil.showToast("当前比例为:原图比例");
							break;
						}
					}
					
					@Override
					public void cancelCallback() {
					}
				});
			}else{
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		// Upload finished: the progress dialog is closed and the screen ends without setting a
		// result.
		case 1376257:
			getProgressDialog().dismiss();
			finish();
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_complete,menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_complete:
			rightClick();
			break;
		}
		// Returns true for every item, including ones not handled above.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		uiHandler.dischargeCallback(this, 1376257);
		super.onDestroy();
	}
}
