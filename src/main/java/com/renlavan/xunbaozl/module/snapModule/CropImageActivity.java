/*
 * Lets the user choose a crop frame for one image from ReleaseService's selected list and turns
 * the frame into crop values stored on that image's CropImageVO. initContent builds the title bar,
 * the zoomable image and the CropImageBorder overlay, and initData depends on that overlay already
 * existing. initData loads the VO, preselects a ratio in the bottom bar and centres the frame.
 * Bottom-bar clicks change currScale and re-centre. The right title click then maps currScale back
 * to a scale type, computes the crop in cropImage and returns RESULT_OK.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.callback.ListDialogCallBack;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.ui.CropImageBorder;
import com.renlavan.xunbaozl.ui.ImageText;
import com.renlavan.xunbaozl.ui.TopTitle;
import com.renlavan.xunbaozl.ui.ZoomImageView;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.DialogUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ToastUtil;
import com.renlavan.xunbaozl.vo.CropImageVO;

import java.util.ArrayList;
import java.util.List;

public class CropImageActivity extends BaseActivity implements TopTitle.OnRightDrawableClick,ImageText.OnItemClickListener {
	private ReleaseService rService;
	private CropImageBorder cropBorder;
	private LinearLayout ll_bottom;
	private RelativeLayout rl_image;
	private List<ImageText> imgTextList;
	/**
	 * Starts at -1, and initBottom never sets it, so the first click on the preselected ratio
	 * still runs cropCenter.
	 */
	private int currId = -1;
	/**
	 * Width-to-height ratio of the crop frame; rightClick maps it back to a CropScaleType.
	 */
	private double currScale = 1;
	private CropImageVO cropImageVo;
	private ZoomImageView zoomImage;
	/**
	 * Position of the edited image in the selected list, read from the "index" extra with a
	 * default of 0.
	 */
	private int index;
	private TopTitle topTitle;
	private Dialog dialog;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_cropimage);
	}

	@Override
	public void initController() {
	}

	@Override
	public void initContent() {
		rService = serviceLocator.getInstance(ReleaseService.class);
		imgTextList = new ArrayList<ImageText>() ;
		topTitle = (TopTitle) findViewById(R.id.ui_toptitle);
		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom) ;
		zoomImage = (ZoomImageView) findViewById(R.id.zoom_view);

		topTitle.setOnLeftDrawableClick(new TopTitle.OnLeftDrawableClick() {
			@Override
			public void leftClick() {
				finish();
			}
		});
		topTitle.setOnRightDrawableClick(this);

		initCropView();
	}

	/**
	 * 添加裁剪
	 */
	private void initCropView() {
		cropBorder = new CropImageBorder(this);
		RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_image.addView(cropBorder, ll_param);
	}

	@Override
	public void initData() {
		index = getIntent().getIntExtra("index", 0);
		cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(),index);
		if(cropImageVo!=null) {
			String imagePath = cropImageVo.getOriginalImagePath();
			if (!StringUtils.isEmpty(imagePath)) {
				cropBorder.setImageView(zoomImage, imagePath);
			}

			// NO_CROP and ONE_ONE both open with a square frame, so confirming saves a NO_CROP
			// image as ONE_ONE.
			switch (cropImageVo.getScaleType()) {
				case NO_CROP:
					initBottom(0);
					currScale = 1;
					break;
				case ONE_ONE:
					initBottom(0);
					currScale = 1;
					break;
				case THREE_FOUR:
					initBottom(1);
					currScale = 3.0 / 4.0;
					break;
				case FOUR_THREE:
					initBottom(2);
					currScale = 4.0 / 3.0;
					break;
			}
			// If no case matches, currScale keeps its default of 1 and the frame is square.
			cropCenter(currScale); //居中裁剪
		}
	}

	/**
	 * 初始化bottombar
	 * @param selectedIndex (默认选中项)
	 */
	private void initBottom(int selectedIndex){
		// Entry i becomes the view id i that onItemClick switches on; entry 3 is the preferences
		// item, not a ratio, so it has drawable 0.
		int[] drawables = new int[]{R.drawable.iv_scale1_1_level,R.drawable.iv_scale3_4_level,R.drawable.iv_scale4_3_level,0};
		String[] texts = new String[]{"1:1", "3:4", "4:3", "偏好设置"};
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
		for(int i = 0 ;i<drawables.length;i++){
			ImageText itext = new ImageText(this);
			itext.setImage(drawables[i]);
			itext.setText(texts[i]);
			itext.setOnItemClickListener(this);
			itext.setId(i);
			imgTextList.add(itext);
			ll_bottom.addView(itext, ll);
		}
		ImageText imageText = ListUtils.getSafeItem(imgTextList, 3);
		if(imageText!=null){
			imageText.setTextSize(6f);
			imageText.setImageVisible(View.GONE);
		}
		// Passing the same value twice highlights only the preselected item; the other items keep
		// their default look.
		setSelected(selectedIndex, selectedIndex);
	}

	@Override
	public void rightClick() {
		// For example 4/3 is greater than 1, so it maps to FOUR_THREE; 0.75 maps to THREE_FOUR;
		// exactly 1 maps to ONE_ONE.
		if(cropImageVo!=null){
			if(currScale>1)
				cropImageVo.setScaleType(CropScaleType.FOUR_THREE);
			else if(currScale<1)
				cropImageVo.setScaleType(CropScaleType.THREE_FOUR);
			else
				cropImageVo.setScaleType(CropScaleType.ONE_ONE);
		}

		// Bitmap.createBitmap throws when the region falls outside the bitmap; the toast then
		// keeps the activity open without setting a result.
		try {
			cropImage();
		}catch (Exception e){
			e.printStackTrace();
			ToastUtil.showToast("裁剪失败，请调整裁剪范围");
			return;
		}
		setResult(RESULT_OK, null);
		finish();
	}

	/**
	 * 裁剪图片
	 */
	private void cropImage() {
		CropImageVO cropImageVo = ListUtils.getSafeItem(rService.getSelectedCropImageList(), index);
		if(cropImageVo!=null){
			//读取图片信息
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With this flag set, decodeFile only fills outWidth and outHeight and allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(cropImageVo.getOriginalImagePath(), options);
			//读取裁剪信息
			RectF rectf = zoomImage.getMatrixRectF();
			// Frame offset from the displayed image's top-left corner, in screen pixels.
			float x = cropBorder.getX() - rectf.left - 1;
			float y = cropBorder.getY() - rectf.top;
			int w = cropBorder.getW();
			int h = cropBorder.getH();
			float scale = zoomImage.getScale();
			Bitmap bitmap = ((BitmapDrawable) zoomImage.getDrawable()).getBitmap();
			int originalX = options.outWidth;
			int originalY = options.outHeight;

			//转化裁剪范围，防止越界
			if (w + x > bitmap.getWidth() * scale)
				w = (int) (bitmap.getWidth() * scale - x - 1);
			// The width and height are clamped to the displayed bitmap (bitmap size × scale). For
			// example, width 1000, scale 0.5, x 100 and w 450 give 550 > 500, so w becomes 500 -
			// 100 - 1 = 399.
			if (h + y > bitmap.getHeight() * scale)
				h = (int) (bitmap.getHeight() * scale - y - 1);
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;
			// Returning here leaves the VO unchanged, and rightClick still finishes with
			// RESULT_OK.
			if (w == 0 || scale == 0)
				return;
			//转化截取参数
			double readPix = originalX > originalY ? (originalY + 0.0) / h : (originalX + 0.0) / w;//显示range转显示真实的换算系数
			double readRate = (zoomImage.getMinScale());   //view显示范围对原图范围比率
			// Dividing by the zoom scale converts screen pixels to drawable-bitmap pixels; for
			// example x 200 at scale 0.5 gives 400.
			int readX = (int) (x / scale);
			int readY = (int) (y / scale);
			w = (int) (w / scale);
			h = (int) (h / scale);

			//保存至bean中返回
			cropImageVo.setCropHeight(h * (readPix*readRate));
			cropImageVo.setCropWidth(w * (readPix*readRate));
			cropImageVo.setCropx(readX * (readPix*readRate));
			cropImageVo.setCropy(readY * (readPix*readRate));
			cropImageVo.setWidth(originalX);
			cropImageVo.setHeight(originalY);


			Bitmap cropBitmap = Bitmap.createBitmap(bitmap, (int)(readX), (int)(readY), (int)(w), (int)(h));
			// Ratio of the stored crop width to the zoom view's width.
			cropImageVo.setScreenScale(((cropImageVo.getCropWidth()+0.0)/zoomImage.getWidth()));
			cropImageVo.setZoomScale(scale);

			cropImageVo.setInnerCropBitmap(cropBitmap);
		}
	}

	/**
	 * 以当前裁剪比例居中截取
	 * @param scale 裁剪框宽高比
	 */
	private void cropCenter(double scale) {
		// The frame size must be set first, because checkCenterScale reads the frame's new width
		// and height.
		cropBorder.setSize(scale);
		cropBorder.invalidate();
		zoomImage.checkCenterScale(cropBorder.getW(), cropBorder.getH());
		zoomImage.checkBorderAndCenterWhenScale();
		zoomImage.updateMatrix();
	}


	/**
	 * 设置选中状态
	 * @param i
	 */
	public void setSelected(int i ,int id) {
		ImageText imgText = ListUtils.getSafeItem(imgTextList, i);
		if(imgText!=null) {
			// The selected item gets orange text and image level 2; the others get white text and
			// level 1.
			imgText.setTextColor(i == id ? R.color.orange_crop : R.color.white);
			imgText.setImageLevel(i == id ? 2 : 1);
		}
	}

	@Override
	public void onItemClick(View view) {
		final int id = view.getId();
		// Repeat clicks on the current ratio are ignored. Id 3 never becomes currId, so the
		// preferences item can always be reopened.
		if(currId!=id) {
			if(id!=3) {
				currId = id;
				// Only the three ratio items are restyled; item 3 has no selected state.
				for (int i = 0; i < 3; i++) {
					setSelected(i, id);
				}
			}

			switch (id) {
				case 0:
					currScale = 1.0;
					cropCenter(currScale);
					break;
				case 1:
					currScale = 3.0 / 4.0;
					cropCenter(currScale);
					break;
				case 2:
					currScale = 4.0 / 3.0;
					cropCenter(currScale);
					break;
				case 3:
					// The dialog is built on the first click and kept in the field; later clicks
					// call show on it. A choice only saves IS_BEST_CROP and does not change the
					// current frame.
					if (dialog == null) {
						dialog = DialogUtils.showListDialog(new String[]{
								"最佳比例显示", "原图比例显示"}, this, new ListDialogCallBack() {
							@Override
							public void okCallback(int index) {
								switch (index) {
									case 0:
										AppDataUtils.saveBoolean("IS_BEST_CROP", true);
										ToastUtil.showToast("当前比例为:最佳比例");
										break;
									case 1:
										AppDataUtils.saveBoolean("IS_BEST_CROP", false);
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
	}

	/**
	 * Crop shape kept on CropImageVO; initData reads it and rightClick writes it.
	 */
	public enum CropScaleType {
		NO_CROP,
		ONE_ONE,
		THREE_FOUR,
		FOUR_THREE
	}

}
