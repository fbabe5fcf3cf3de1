/*
 * Hosts the screen for composing a post: a title, a description, a grid of picked or cropped
 * images (the picker is opened with a cap of 9), topic tags, optional auction settings and share
 * toggles. Views and shared state are public fields that ReleaseController reads and writes.
 * afterInit hands control to the controller, which fetches the upload token and wires the click
 * handlers. Results from the picker, camera, tag and auction screens come back through
 * onActivityResult. Most image changes refresh the grid from ReleaseService's crop list rather
 * than from the returned intent.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.dialog.ProgressTextDialog;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.ui.ImageGridLayout;
import com.renlavan.xunbaozl.ui.ToEditTextView;
import com.renlavan.xunbaozl.utils.FileUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.AuctionVo;
import com.renlavan.xunbaozl.vo.CropImageVO;
import com.renlavan.xunbaozl.vo.TagVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发布界面
 * 
 */
public class ReleaseActivity extends BaseActivity {

	private final static String TAG = "ReleaseActivity";
	public ReleaseController controller;
	public LinearLayout ll_grid;
	public ImageView iv_auction;
	public EditText et_add_title;
	public ToEditTextView et_add_desc;
	public TextView tv_back;
	public TextView tv_release;
	public LinearLayout ll_addtag = null;
	public ImageView iv_tag;
	private TextView tv_tags;
	public TextView tv_auction;
	public ImageView iv_baby;
	public LinearLayout ll_auction;
	public ImageView iv_friends_cricle;
	public ImageView iv_sina_weibo;
	public TextView tv_wechat_circle;
	public TextView tv_sina_weibo;
	/**
	 * Request code for the description editor; the other request codes used below are bare
	 * literals matched in onActivityResult.
	 */
	final int EDIT_DESC = 11;// 跳转文本编辑界面
	/**
	 * Upload token; stays null until the controller's token request answers, and a publish ends at
	 * once without it.
	 */
	public QiNiuToken token = null;
	/**
	 * Upload keys indexed by image position; the controller clears it at each publish and fills
	 * slots as uploads succeed, which can be out of order.
	 */
	public List<String> keyList = null;
	public List<String> customTags = null; // 自定义标签
	public List<TagVO> tags = null;
	/**
	 * Fields from here are shared with ReleaseController; uploadCount counts finished uploads in
	 * the current publish and is compared with the crop list size to decide when to send the post.
	 */
	public Map<String, String> tagMap = null;
	public String imageFile = "";
	public ImageGridLayout imageGrid = null;
	public int uploadCount = 0;
	public ProgressTextDialog progressdiaog = null;
	private ReleaseService rService;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_release);
	}

	@Override
	public void initController() {
		controller = new ReleaseController(this);
	}

	@Override
	public void initContent() {
		
		rService = serviceLocator.getInstance(ReleaseService.class);
		progressdiaog = new ProgressTextDialog(this, R.style.TextProgressDialog);
		tagMap = new HashMap<String, String>();
		keyList = new ArrayList<String>();
		customTags = new ArrayList<String>();
		tags = new ArrayList<TagVO>();
		
		et_add_desc = (ToEditTextView) findViewById(R.id.et_add_desc);
		et_add_title = (EditText) findViewById(R.id.et_add_title);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_release = (TextView) findViewById(R.id.tv_release);

		ll_addtag = (LinearLayout) findViewById(R.id.ll_addtag);
		iv_tag = (ImageView) findViewById(R.id.iv_tag);
		ll_grid = (LinearLayout) findViewById(R.id.ll_grid);
		tv_tags = (TextView) findViewById(R.id.tv_tags);

		tv_auction = (TextView) findViewById(R.id.tv_auction);
		iv_auction = (ImageView) findViewById(R.id.iv_auction);
		ll_auction = (LinearLayout) findViewById(R.id.ll_auctionset);
		iv_friends_cricle = (ImageView) findViewById(R.id.iv_friends_cricle);
		iv_sina_weibo = (ImageView) findViewById(R.id.iv_sina_weibo);
		tv_wechat_circle = (TextView) findViewById(R.id.tv_wechat_circle);
		tv_sina_weibo = (TextView) findViewById(R.id.tv_sina_weibo);
	}

	@Override
	public void initData() {
		imageGrid = new ImageGridLayout(this);
		imageGrid.setOnLastImageClick(new ImageGridLayout.OnLastImageClick() {
			@Override
			public void onLastImageClick() {
				Intent intent = new Intent(ReleaseActivity.this, MultiImageSelectorActivity.class);
				// 最大可选择图片数量
				intent.putExtra("max_select_count", 9);
				// 选择模式
				intent.putExtra("select_count_mode", 1);
				// Passes the number of images already in the grid along with the cap of 9.
				intent.putExtra("nowSize", imageGrid.getImageViewList().size());
				// Request code 14; its result rebuilds the grid from the service's crop list, not
				// from intent extras.
				startActivityForResult(intent, 14);
			}
		});
		ll_grid.addView(imageGrid);
		// Seeds the grid from the crop list held by ReleaseService, so images already there show
		// as soon as the screen opens.
		imageGrid.setImageBitmap(rService.getCropImageList());
	}

	@Override
	public void afterInit() {
		super.afterInit();
		// requestData runs before initView, so the token request is already sent when the release
		// button gets its listener.
		controller.requestData();
		controller.initView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_DESC:
				// 编辑描述
				if (data != null) {
					String descString = null;
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						descString = bundle.getString("desc");
						et_add_desc.setText(descString);
					}
				}
				break;
			case 12:
				// A single path in "imgPath" takes precedence; only when it is empty is the
				// "imageList" array read.
				String imgPath = data.getStringExtra("imgPath");
				if (!StringUtils.isEmpty(imgPath)) {// 从单次选择图片点击后
					imageGrid.addView(imgPath);
				} else { // 从图片选择器返回
					ArrayList<String> pathList = data.getStringArrayListExtra("imageList");
					if (pathList != null)
						imageGrid.addView(pathList);
				}
				break;
			case 10:
				// Registers the last camera file with the service, then opens ImageDealActivity
				// under code 21, whose result refreshes the grid.
				rService.toggleCropImageVo(FileUtils.getLastPath());
				Intent i = new Intent(this, ImageDealActivity.class);
				i.putExtra("imagesize", 1);
				i.putExtra("isCamera", true);
				startActivityForResult(i, 21);
				break;
			case 21:
				imageGrid.setImageBitmap(rService.getCropImageList());
				break;
			case 14:
				imageGrid.setImageBitmap(rService.getCropImageList());
				break;
			case 23:
				imageGrid.setImageBitmap(rService.getCropImageList());
				break;
			case 13:// 添加标签
				// The tag screen returns both lists in full, replacing the previous selection
				// rather than adding to it.
				customTags = (List<String>) data.getSerializableExtra("customTags");
				tags = (List<TagVO>) data.getSerializableExtra("tags");
				if (customTags.size() > 0 || tags.size() > 0) {
					// Image level 2 marks that tags are chosen, level 1 that none are.
					iv_tag.setImageLevel(2);
					StringBuilder sb = new StringBuilder();
					for (String tag : customTags)
						sb.append("#").append(tag).append(",");
					for (TagVO tag : tags)
						sb.append("#").append(tag.getName()).append(",");
					// Safe only because at least one tag was appended; drops the trailing comma,
					// e.g. custom tag "a" and tag "b" give "#a,#b".
					sb.deleteCharAt(sb.length() - 1);
					tv_tags.setText(sb.toString());
					tv_tags.setTextColor(getResources().getColor(R.color.main_color));
				} else {
					iv_tag.setImageLevel(1);
					tv_tags.setText("添加标签");
					tv_tags.setTextColor(getResources().getColor(R.color.text_gray));
				}

				break;
			case 22:// 拍卖设置
				AuctionVo auctionVo = (AuctionVo) data.getSerializableExtra("AUCTIONVO");
				if(auctionVo != null) {
					iv_auction.setImageResource(R.drawable.ic_auctionset_selected);
					tv_auction.setTextColor(getResources().getColor(R.color.main_color));
					// Auction values reach the request only if the controller also found the user
					// to be an admin.
					controller.setAuctionVo(auctionVo);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Points each grid cell at the original image path of the crop item with the same index; null
	 * items are skipped.
	 */
	private void updateImages() {
		List<CropImageVO> list = rService.getCropImageList();
		for (int i = 0; i < list.size(); i++) {
			CropImageVO cropVo = ListUtils.getSafeItem(list, i);
			if (cropVo != null) {
				imageGrid.updateImage(i, cropVo.getOriginalImagePath());
			}
		}
	}

	@Override
	public void updateUI(int uid, SyncParam result) {
		super.updateUI(uid, result);
		switch (uid) {
		// Forwarded by the controller for this uid; the grid is rebuilt from the service's crop
		// list.
		case 1376258:
			imageGrid.setImageBitmap(rService.getCropImageList());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back runs the same handler as the back button, which the controller makes finish, reset
		// the service's data and open MainActivity.
		tv_back.performClick();
	}

}
