package com.renlavan.xunbaozl.module.postDetailModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.listview.FixedImageListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ImageDetailBottomView;

/**
 * 图文详情: all images of a post, one under the other. The bottom bar follows the sale's status:
 * hidden before it starts, the buy bar while it runs (it leads back to the detail page, where the
 * buying is done) and the greyed sold-out bar once it is over.
 */
public class ImageDetailActivity extends ToolbarActivity implements View.OnClickListener {

	public enum Status {
		DEFAULT, ONGOING, END
	}

	private FixedImageListView lv_images;
	private ImageDetailBottomView bottomView;

	public static void toThisActivity(Context context, PostVO postVO, Status status) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("POSTVO", postVO);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_image_detail);
	}

	@Override
	protected void initUI() {
		lv_images = (FixedImageListView) findViewById(R.id.lv_images);
		bottomView = (ImageDetailBottomView) findViewById(R.id.bottomView);
	}

	@Override
	protected void initData() {
		setTitle("图文详情");
		PostVO postVO = (PostVO) getIntent().getSerializableExtra("POSTVO");
		lv_images.initData(postVO);
		Status status = (Status) getIntent().getSerializableExtra("status");
		if (status == Status.ONGOING) {
			bottomView.setStyle(ImageDetailBottomView.Type.DEFAULT);
			bottomView.setOnClickListener(this);
		} else if (status == Status.END) {
			bottomView.setStyle(ImageDetailBottomView.Type.NONE);
		} else {
			bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
