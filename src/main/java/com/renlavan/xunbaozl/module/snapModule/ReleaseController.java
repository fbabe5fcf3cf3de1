/*
 * Drives the publishing flow for ReleaseActivity, reading and writing its public fields. A publish
 * first uploads every cropped image with a token fetched at start-up. Each upload success fills
 * one slot of the activity's key list, and when the count reaches the crop list size the post's
 * form parameters are built and sent. The server's answer triggers tag statistics and, if enabled,
 * sharing to WeChat Moments and Sina Weibo, then a return to MainActivity. Network results arrive
 * through OnSynCall by uid and are forwarded to the activity's updateUI.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.CreateTagParam;
import com.renlavan.xunbaozl.bean.QiNiuToken;
import com.renlavan.xunbaozl.bean.QiniuResponse;
import com.renlavan.xunbaozl.bean.ReleasedResult;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.db.table.UsedTagTable;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.shellModule.MainActivity;
import com.renlavan.xunbaozl.module.userModule.activity.AccountBindActivity;
import com.renlavan.xunbaozl.service.ReleaseService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.service.converter.PostImageConverter;
import com.renlavan.xunbaozl.ui.TagView;
import com.renlavan.xunbaozl.utils.AppDataUtils;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.ShareUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.TimeUtils;
import com.renlavan.xunbaozl.utils.ToastUtil;
import com.renlavan.xunbaozl.vo.AuctionVo;
import com.renlavan.xunbaozl.vo.CropImageVO;
import com.renlavan.xunbaozl.vo.ImgTagVo;
import com.renlavan.xunbaozl.vo.PostImage;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseController extends BaseController {
	private final static String TAG = "ReleaseController";
	public ReleaseActivity activity = null;
	private QiniuResponse reponse = null;
	private final static String url = "https://api.shop.example/v2/post/upToken";
	/**
	 * Share toggles, loaded from app preferences in the constructor and saved back on each switch.
	 */
	private boolean toWechat = true;
	private boolean toSina = false;
	private String shareText = null;
	private String title = null;
	/**
	 * desc and tags are captured in release() and reused by onReleasedResult to build the share
	 * text.
	 */
	private String desc = null;
	private String tags = null;
	private String imgPath = null;
	private UsedTagTable usedTagTable;
	private boolean isAdmin;
	private AuctionVo auctionVo;
	private UserService userService;
	private ReleaseService rService;
	/**
	 * Crop list taken once at construction; its size is the upload target shown in the progress
	 * text and checked in uploadSuccess.
	 */
	private List<CropImageVO> cropImageList;
	/**
	 * Names of topic, custom and image tags gathered by the last release(), scanned by
	 * mtaCreateTag.
	 */
	private List<String> tagNameList;

	public ReleaseController(ReleaseActivity activity) {
		super(activity);
		this.activity = activity;
		usedTagTable = serviceLocator.getInstance(UsedTagTable.class);
		userService = serviceLocator.getInstance(UserService.class);
		rService = serviceLocator.getInstance(ReleaseService.class);
		cropImageList = rService.getCropImageList();
		toWechat = AppDataUtils.getBoolean("TO_WECHART");
		toSina = AppDataUtils.getBoolean("TO_SINA");
		tagNameList = new ArrayList<String>();
	}
	
	public AuctionVo getAuctionVo() {
		return auctionVo;
	}

	public void setAuctionVo(AuctionVo auctionVo) {
		this.auctionVo = auctionVo;
	}

	@Override
	public void setUidArr() {
		super.setUidArr();
		// Index 0 is the post save, 2 the token request and 3 an image upload success; requests
		// pick a uid and a response type by the same index in uidArr and typeArr.
		uidArr = new int[] {1101, 1103, 1102, 1376257, 1376258 };
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		typeArr = new Type[] { new TypeToken<ReleasedResult>() {
		}.getType(), new TypeToken<QiniuResponse>() {
		}.getType(), new TypeToken<QiNiuToken>() {
		}.getType() };
	}

	public void requestData() {

		// Uses uid 1102 and the QiNiuToken type, so the reply lands in OnSynCall and sets
		// activity.token.
		HttpUtils.post(url, null, activity, uidArr[2], typeArr[2]);
	}

	@Override
	public void initView() {
		activity.tv_release.setOnClickListener(this);
		activity.ll_addtag.setOnClickListener(this);
		activity.ll_auction.setOnClickListener(this);
		activity.tv_back.setOnClickListener(this);
		activity.iv_friends_cricle.setOnClickListener(this);
		activity.iv_sina_weibo.setOnClickListener(this);
		activity.tv_wechat_circle.setOnClickListener(this);
		activity.tv_sina_weibo.setOnClickListener(this);
		activity.iv_friends_cricle.setImageResource(toWechat ? R.drawable.release_wechat : R.drawable.release_un_wechat);
		activity.iv_sina_weibo.setImageResource(toSina ? R.drawable.release_weibo : R.drawable.release_un_weibo);
		checkAdminUser();
	}

	private void checkAdminUser() {
		UserInfo userInfo = userService.getCurrentUser();
		// With no user or an empty admin value, isAdmin stays false and the auction row stays
		// visible; only "-1" enables auction parameters, and any other value hides the row.
		if(userInfo != null && !StringUtils.isEmpty(userInfo.getAdmin())) {
			// 超级管理员允许拍卖
			if("-1".equals(userInfo.getAdmin())) {
				isAdmin = true;
			} else {
				activity.ll_auction.setVisibility(View.GONE);
				isAdmin = false;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_back:
			// Finishes, resets the service's shared publishing data and opens MainActivity;
			// onBackPressed also reaches this path.
			activity.finish();
			rService.resetData();
			toOtherActivity(MainActivity.class, null);
			break;
		case R.id.tv_release:
			activity.progressdiaog.show();
			// Counter and key list are reset before uploading so keys from an earlier attempt are
			// not counted again.
			activity.uploadCount = 0;
			activity.keyList.clear();
			activity.progressdiaog.setText("正在上传中(0/" + cropImageList.size() + ")");
			uploadAllImg();
			break;
		case R.id.ll_addtag:
			Intent intent = new Intent();
			intent.setClass(activity, AddTagActivity.class);
			intent.putExtra("customTags", (Serializable) activity.customTags);
			intent.putExtra("tags", (Serializable) activity.tags);
			activity.startActivityForResult(intent, 13);
			break;
		case R.id.ll_auctionset:
			Bundle bundle = new Bundle();
			// The current auction settings, possibly null, go to the settings screen; its result
			// comes back under code 22.
			bundle.putSerializable("AUCTIONVO", auctionVo);
			IntentManager.toActivityForResult(activity, AuctionSetActivity.class, bundle, 22);
			break;
		case R.id.iv_friends_cricle:
		case R.id.tv_wechat_circle:
			switchWechat();
			break;
		case R.id.tv_sina_weibo:
		case R.id.iv_sina_weibo:
			switchWeibo();
			break;
		default:
			break;
		}
	}

	private void switchWechat() {
		// The icon is chosen from the old value before the flip, so it shows the new state.
		activity.iv_friends_cricle.setImageResource(toWechat ? R.drawable.release_un_wechat : R.drawable.release_wechat);
		toWechat = !toWechat;
		AppDataUtils.saveBoolean("TO_WECHART", toWechat);
	}

	private void switchWeibo() {
		if (toSina) {
			activity.iv_sina_weibo.setImageResource(R.drawable.release_un_weibo);
			toSina = false;
		} else {
			// Turning on needs a bound Weibo account; otherwise toSina stays false, the bind
			// screen opens, and false is still saved below.
			if (userService.getCurrentUserIsBindWeibo()) {
				activity.iv_sina_weibo.setImageResource(R.drawable.release_weibo);
				toSina = true;
			} else {
				ToastUtil.showToast("分享到微博需要先绑定微博帐号");
				toOtherActivity(AccountBindActivity.class, null);
			}

		}
		AppDataUtils.saveBoolean("TO_SINA", toSina);
	}

	/**
	 * 发布至服务器
	 */
	public void release() {
		// Called from uploadSuccess once the upload count reaches the crop list size. Builds
		// indexed form fields imgs[i], tags[i] and customTags[i], e.g. two keys give imgs[0] and
		// imgs[1].
		Map<String, Object> paramMap = new HashMap<String, Object>();
		desc = activity.et_add_desc.getText().toString();
		paramMap.put("description", desc);
		title = activity.et_add_title.getText().toString();
		paramMap.put("title", title);
		int i;
		for (i = 0; i < activity.keyList.size(); i++)
			paramMap.put("imgs[" + i + "]", activity.keyList.get(i));
		StringBuffer sbTags = new StringBuffer();
		tagNameList.clear();
		for (i = 0; i < activity.tags.size(); i++) {
			paramMap.put("tags[" + i + "]", activity.tags.get(i).getId());
			// Each topic and custom tag is recorded in the used-tag table and added to
			// tagNameList; sbTags gathers "#name " pieces for the share text.
			usedTagTable.insertOrUpdate(activity.tags.get(i).getName());
			tagNameList.add(activity.tags.get(i).getName());
			sbTags.append("#").append(activity.tags.get(i).getName()).append(" ");
		}
		for (i = 0; i < activity.customTags.size(); i++) {
			paramMap.put("customTags[" + i + "]", activity.customTags.get(i));
			usedTagTable.insertOrUpdate(activity.customTags.get(i));
			tagNameList.add(activity.customTags.get(i));
			sbTags.append("#").append(activity.customTags.get(i)).append(" ");
		}

		List<CropImageVO> cropImageList = this.rService.getCropImageList();
		/* 发布Image */
		List<PostImage> postList = new ArrayList<PostImage>();
		int size = activity.keyList.size();
		PostImageConverter converter = new PostImageConverter();
		// Loops over keys, not crops; a missing crop or a failed conversion skips that image, so
		// postImages can hold fewer entries than there are keys.
		for (i = 0; i < size; i++) {
			CropImageVO cropImage = (CropImageVO) ListUtils.getSafeItem(cropImageList, i);
			if (cropImage != null) {
				PostImage postImage = converter.convertFrom(cropImage);
				if (postImage != null) {
					postImage.setImg(activity.keyList.get(i));
					postList.add(postImage);
				}
			}
		}

		paramMap.put("postImages", new Gson().toJson(postList));
		HashMap<String, List<TagView>> tagListMap = this.rService.getTagListMap();
		
		List<ImgTagVo> tagVoList = new ArrayList<ImgTagVo>();
		for (i = 0; i < cropImageList.size(); i++) {
			CropImageVO cropImageVo = (CropImageVO) ListUtils.getSafeItem(cropImageList, i);
			// Image tags are looked up by each crop's original path and paired with the key at the
			// same index.
			List<TagView> list = tagListMap.get(cropImageVo.getOriginalImagePath());
			if (list != null) {
				for (TagView t : list) {
					ImgTagVo tagVo = new ImgTagVo();
					tagVo.setImgKey(activity.keyList.get(i));
					tagVo.setNameStr(t.getTagText());
					tagNameList.add(t.getTagText());
					// TAG type maps to "1", every other type to "2".
					tagVo.setType(t.getTagType() == TagView.TagType.TAG ? "1" : "2");
					Log.e("ReleaseService", "t.getLastLeft():" + t.getLastLeft() + "  t.left:" + t.left);
					Log.e("ReleaseService", "t.getLastTop():" + t.getLastTop() + "  t.top:" + t.top);
					Log.e("ReleaseService", "getScreenScale:" + cropImageVo.getScreenScale());
					// Position is the tag's offset from its left/top scaled by the crop's screen
					// scale, e.g. lastLeft 150, left 50 and scale 2.0 give "200.0".
					tagVo.setImgX(String.valueOf((t.getLastLeft() - t.left) * cropImageVo.getScreenScale()));//float
					tagVo.setImgY(String.valueOf((t.getLastTop() - t.top) * cropImageVo.getScreenScale()));
					tagVo.setImgViewH(String.valueOf(cropImageVo.getCropHeight()));
					tagVo.setImgViewW(String.valueOf(cropImageVo.getCropWidth()));
					if(t.isReversal()) tagVo.setReversal(1);
					tagVoList.add(tagVo);
				}
			}
		}
		paramMap.put("imgTags", new Gson().toJson(tagVoList));
		
		// 添加拍卖参数
		addAuctionParam(paramMap);
		
		this.tags = sbTags.toString();

		Log.d(TAG, "Tag:" + tags);

		// The dialog closes before the save request goes out; the reply arrives as uid 1101.
		activity.progressdiaog.dismiss();

		String url = "https://api.shop.example/v2/post/save";
		HttpUtils.post(url, paramMap, activity, uidArr[0], typeArr[0]);
	}

	private void addAuctionParam(Map<String, Object> param) {
		// Auction fields are sent only for admins who set an auction; stopTime is formatted as
		// yyyy-MM-dd HH:mm.
		if(isAdmin && auctionVo != null) {
			param.put("raisePriceRange", auctionVo.getMinAdd());
			param.put("startPrice", auctionVo.getStartPrice());
			String limitTime = TimeUtils.getTimeStr("yyyy-MM-dd HH:mm", auctionVo.getLimitTime());
			param.put("stopTime", limitTime);
		}
	}

	private void uploadAllImg() {
		// Without a token nothing uploads and only the dialog closes, so the publish ends with no
		// request.
		if (activity.token != null && !StringUtils.isEmpty(activity.token.upToken)) {
			rService.uploadAllImg(activity.token.upToken);
		} else {
			activity.progressdiaog.dismiss();
		}
	}

	private void uploadSuccess(SyncParam param) {
		// param.flag carries the image index and param.data the upload response; a null flag or
		// response is ignored and not counted.
		QiniuResponse qr = (QiniuResponse) param.data;
		if(param.flag != null) {
			int index = (Integer) param.flag;
			// Guards the shared counter and key list between success callbacks.
			synchronized (this) {
				reponse = qr;
				if (reponse != null) {
					// Uploads can finish out of order, so the list is padded with empty keys up to
					// the index, e.g. index 2 arriving first on an empty list gives ["", "", key].
					while (activity.keyList.size() <= index) {
						activity.keyList.add("");
					}
					activity.keyList.set(index, reponse.key);
					activity.uploadCount++;
					activity.progressdiaog.setText("正在上传中(" + activity.uploadCount + "/" + cropImageList.size() + ")");
					Log.e("test", "uploadCount:" + activity.uploadCount + " " + cropImageList.size());
					// Release happens once the count equals the size of the crop list captured at
					// construction.
					if (activity.uploadCount == cropImageList.size()) {
						release();
					}
				}
			}
		}
	}

	@Override
	public void OnSynCall(int ulID, SyncParam result) {
		super.OnSynCall(ulID, result);
		switch (ulID) {
		case 1101:
			// Post saved: statistics and sharing run, then MainActivity opens on fragment 0 with a
			// refresh flag, the service is reset and this screen closes.
			ReleasedResult data = (ReleasedResult) result.data;
			onReleasedResult(data);
			Bundle bundle = new Bundle();
			bundle.putInt("fragId", 0);
			bundle.putBoolean("refresh", true);
			toOtherActivity(MainActivity.class, bundle);
			rService.resetData();
			activity.finish();
			break;
		case 1102:
			activity.token = (QiNiuToken) result.data;
			break;
		case 1376257:
			uploadSuccess(result);
			break;
		default:
			break;
		}
		// Each uid, handled above or not, is passed on to the activity.
		activity.updateUI(ulID, result);
	}

	/**
	 * 发布成功回调
	 * @param data
	 */
	private void onReleasedResult(ReleasedResult data) {
		if (data != null) {
			String postId = data.getPostId();
			// Statistics run even when postId is empty; sharing needs a non-empty id.
			mtaCreateTag(postId);
			if (!StringUtils.isEmpty(postId)) {
				// desc and tags come from the latest release() call.
				shareText = ShareUtils.getShareText(desc, tags, postId);
				if (toWechat) {
					ShareUtils.shareToFriendsWithPlatForm(activity, imgPath, shareText, WechatMoments.NAME, postId);
				}
				if (toSina) {
					ShareUtils.shareToFriendsWithPlatForm(activity, imgPath, shareText, SinaWeibo.NAME, postId);
				}
			}
			Integer num = data.getNum();
			// A non-negative num reports how many more posts can still reach the home page today.
			if(num != null && num >= 0) {
				String alert = "您今天还可以有" + num +"条帖子可以上首页";
				ToastUtil.showToast(alert);
			}
		}
	}
	
	/**
	 * MTA TAG统计
	 */
	public void mtaCreateTag(String postId) {
		// Fires one event for each pair of a tag name and a tagNames entry it contains, named by
		// that entry's index; e.g. a tag containing entries 1 and 4 fires "1" and "4", and a
		// repeated tag name fires again.
		int size = CreateTagParam.tagNames.length;
		for(String tagName : tagNameList) {
			for(int j = 0; j < size; j ++) {
				if(tagName.contains(CreateTagParam.tagNames[j])) {
					mtaCreateTagEvent(String.valueOf(j), postId);
				}
			}
		}
	}
	
	/**
	 * 统计标签事件
	 * @param name
	 * @param postId
	 */
	public void mtaCreateTagEvent(String name, String postId) {
		CreateTagParam createTag = new CreateTagParam();
		createTag.setName(name);
		createTag.setPostId(postId);
		createTag.mtaEvent();
	}
}
