/*
 * Native editor for a release post, made of a description field and a grid of images. Both are
 * backed by the shared ReleaseService obtained from ServiceLocator. On construction the view
 * inflates ui_native_release, adds an ImageGridLayout into ll_grid, and fills both from the
 * service's saved description, post image list and crop image list. Tapping the grid's last cell
 * opens the multi-image selector. saveContent writes the description back to the service and, in
 * edit mode 2, validates the input before closing the activity.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.model.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.ui.ImageGridLayout;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.List;

import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;

public class NativeReleaseView extends FrameLayout implements ImageGridLayout.OnLastImageClick{

	private static final String TAG= "NativeReleaseView";
	private Context mContext;
	private EditText etAddDesc;

	private ImageGridLayout imageGrid;
	private ReleaseService releaseService;

	public NativeReleaseView(Context context) {
		super(context);
		init();
	}

	public NativeReleaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NativeReleaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The service is fetched before initContent, because initContent reads its description and
		// image lists.
		releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		mContext = getContext();
		LayoutInflater.from(mContext).inflate(R.layout.ui_native_release, this);
		initContent();
	}

	/**
	 * 初始化布局内容
	 */
	private void initContent() {
		etAddDesc = (EditText) findViewById(R.id.et_add_desc);
		imageGrid = new ImageGridLayout(mContext);
		LinearLayout llGrid = (LinearLayout) findViewById(R.id.ll_grid);
		llGrid.addView(imageGrid);
		imageGrid.setOnLastImageClick(this);

		// Only a non-empty saved description replaces the field's text.
		if (!StringUtils.isEmpty(releaseService.getDesc())) {
			etAddDesc.setText(releaseService.getDesc());
		}
		setImageList(releaseService.getPostImageList(),releaseService.getCropImageList());
	}

	/**
	 * Passes the cropped images to the ImageGridLayout.
	 * 
	 * @param bitmap
	 */
	public void setImageBitmap(List<CropImageVO> bitmap) {
		imageGrid.setImageBitmap(bitmap);
	}

	/**
	 * Sets the post images and cropped images into the ImageGridLayout.
	 * 
	 * @param postImageExList
	 * @param cropImageVOList
	 */
	public void setImageList(List<PostImageEx> postImageExList, List<CropImageVO> cropImageVOList) {
		imageGrid.setImageList(postImageExList,cropImageVOList);
	}

	/**
	 * 获取描述信息
	 * @return
	 */
	public String getDescText() {
		return etAddDesc.getText().toString();
	}

	/**
	 * 设置描述信息
	 * @param descText
     */
	public void setDescText(String descText) {
		etAddDesc.setText(descText);
		// Moves the cursor to the end of the new text. A null value skips this, so length is never
		// read from null.
		if (descText != null)
			etAddDesc.setSelection(descText.length());
	}
	@Override
	public void onLastImageClick() {
        // The selector is started for a result with 9 and the number of post images already held
        // by the service. The cast requires the context to be an Activity.
        int nowSize = releaseService.getPostImageList().size();
		MultiImageSelectorActivity.toThisActivityForResult((Activity) getContext(), 9, nowSize, null);
	}
	
	public void saveContent() {
		int editMode = releaseService.getEditMode();
		// The description is saved on every call, even when the service reports cancel or the mode
		// is not 2.
		releaseService.setDesc(etAddDesc.getText().toString());//保存商品简介到服务中

		// Checks run in order: an empty description first, then an empty crop list. The activity
		// finishes only when both pass. For example, text present with no cropped images shows the
		// second alert and the screen stays open.
		if (!releaseService.isCancel()) {
			// 2: native edit mode
			if (editMode == 2) {
				String desc = etAddDesc.getText().toString();
				if(StringUtils.isEmpty(desc)){
					DialogUtils.showAlertDialog("请输入商品简介", mContext, null);
				}else if(releaseService.getCropImageList().size()<=0){
					DialogUtils.showAlertDialog("请至少添加一张图片", mContext, null);
				}else{
					// Records mode 2 as the post edit type, which TextImageMixView.checkType later
					// reads to highlight the selected button.
					releaseService.setLimitPostEditType(editMode);
					((Activity)mContext).finish();
				}

			}
		}
	}

}
