/*
 * Builds one-key share panels: each public method fills an OnekeyShare.Builder with a title, text,
 * link and either a remote image URL or the local app picture, then shows it on the application or
 * on a given context. The post share also adds custom panel buttons for copy link, report or
 * delete, QR code and edit. Their click handlers call the Retrofit API on an io thread, observe on
 * the main thread, and announce results through the UIHandler service. The getShareText overloads
 * build hashtag-prefixed text that fits a 140-character budget, and shareWithRequestParam maps a
 * web JSON request onto inviteByWeb.
 */
package com.renlavan.twbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.share.EliteOnClickListenter;
import com.renlavan.share.ShareConfig;
import com.renlavan.twbase.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.QcodeShareDialog;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.ShareQrcodeCallBack;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享工具类
 */
public class ShareUtils {
	/**
	 * Landing page used as the link for the plain invite shares; the invite texts below also embed
	 * the same address inline.
	 */
	public static final String SHAREURL = "http://m2.share-app.example/xunweb/mobileIndex.html";
	public static final String SHARE_SOURCE = "sharesource=";
	public static final String URL_FROM = "platform=Android";
	private static final String TAG = "ShareUtils";

	/**
	 * 邀请好友
	 * 
	 * @param callBack
	 */
	public static void inviteFriends(PlatformActionListener callBack) {
		// A local picture file is used here, so the panel needs no network image.
		String imagePath = ImageUtils.getApppicPath();
		String text = "一个专注于和田玉领域的第三方交易平台，开启“寻玉”收获心中挚爱!http://m2.share-app.example/xunweb/mobileIndex.html";
		// The statistics call gets no platform or address because the user has not picked a target
		// yet at this point.
		StatisticsApi.inviteFriend(null, null, null);
		OnekeyShare oks = new OnekeyShare.Builder().setCallback(callBack).setTitle(ApkUtils.getAppName(RenlaVanApplication.getInstance())).setUrl(SHAREURL).setText(text).setImagePath(imagePath).setCanElite(false).build();
		oks.show(RenlaVanApplication.getInstance());
	}
	/**
	 * 分享用户信息
	 * @param imagePath
	 * @param text
	 * @param title
	 * @param url
	 * @param callBack
	 */
	public static void shareUserIntr(String imagePath, String text, String title, String url, PlatformActionListener callBack){
		// No image fallback or null handling: the caller's values go straight to the builder.
		new OnekeyShare.Builder().setCallback(callBack).setImagePath(imagePath).setText(text)
			.setTitle(title).setUrl(url).build().show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * 分享文章
	 * 
	 * @param topic
	 * @param callBack
	 */
	public static void shareArticle(Topic topic, PlatformActionListener callBack) {
		if(topic == null){
			LogUtils.e(TAG, "shareArticle(),topic is null");
			return ;
		}
		// The article link is this prefix plus the topic's object id, passed through getShareUrl,
		// which currently returns its input unchanged.
		String urlFirst = "http://m2.share-app.example/articleDetail.html?id=";
		String title = topic.getTitle();
		String text = topic.getSubTitle();
		String fullUrl = getShareUrl(urlFirst + topic.getObjectId(),UrlType.OUTSIDE);
		// A null title falls back to the app name; an empty but non-null title is kept as is.
		OnekeyShare.Builder builder = new OnekeyShare.Builder().setCallback(callBack)
				.setTitle(title == null ? ApkUtils.getAppName(RenlaVanApplication.getInstance()) : title)
				.setUrl(fullUrl).setText(text);
		// Prefer the topic's own picture URL; otherwise share the bundled app picture from its
		// local path.
		if(!StringUtils.isEmpty(topic.getImageUrl())){
			builder.setImageUrl(topic.getImageUrl());
		}else{
			builder.setImagePath(ImageUtils.getApppicPath());
		}
		builder.build().show(RenlaVanApplication.getInstance());
	}

	
	/**
	 * 邀请好友
	 * 
	 * @param platForm
	 * @param address
	 */
	public static void inviteFriendsWithPlatForm(String platForm,String address) {
		String imagePath = ImageUtils.getApppicPath();
		String text = "最好玩的分享平台,最牛B的行家达人,最专业的资讯报道,开启“寻玉”吧!http://m2.share-app.example/xunweb/mobileIndex.html";
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		builder.setText(text);
		// With a null platform only the text is set and no statistics are sent, so the user picks
		// the target in the panel.
		if(platForm != null) {
			builder.setPlatform(platForm);
			StatisticsApi.inviteFriend(platForm, null, address);
			// An SMS share gets only the text (which already holds the link) and the recipient
			// address; the other platforms get a title, link and local image instead.
			if(platForm.equals(ShortMessage.NAME)) {
				builder.setAddress(address);
			} else {
				builder.setTitle(ApkUtils.getAppName(RenlaVanApplication.getInstance())).setUrl(SHAREURL).setImagePath(imagePath);
			}
		}
		builder.build().show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * 通过WebView分享
	 * @param platForm
	 * @param url
	 * @param title
	 * @param content
	 * @param imageUrl
	 */
	public static void inviteByWeb(String platForm,String url,String title,String content,String imageUrl) {
	   	// Both values arrive URL-encoded from a web page. Title is decoded after content, so if
	   	// decoding stopped with an exception the title would keep its encoded form.
	   	try {
	   		content = URLDecoder.decode(content, "utf-8");
	   		title = URLDecoder.decode(title, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		builder.setText(content).setTitle(title)
		.setUrl(getShareUrl(url,UrlType.OUTSIDE));
		// The local app picture stands in when the page supplies no image URL.
		if(StringUtils.isEmpty(imageUrl)) {
			builder.setImagePath(ImageUtils.getApppicPath());
		} else {
			builder.setImageUrl(imageUrl);
		}
		// A null platform opens the full chooser and skips the invite statistics.
		if(platForm != null) {
			builder.setPlatform(platForm);
			StatisticsApi.inviteFriend(platForm, null, null);
		}
		builder.build().show(RenlaVanApplication.getInstance());	
	}

	/**
	 * 分享到好友。
	 * 
	 * @param mContext
	 * @param postVO
	 * @param callBack
	 */
	public static void shareToFriends(Context mContext, PostVO postVO,PlatformActionListener callBack) {
		// Convenience overload that never shows the QR-code button.
		shareToFriends(mContext, postVO, false, callBack);
	}
	
	/**
	 * 分享到好友。
	 */
	public static void shareToFriends(final Context mContext, final PostVO postVO,final boolean hasQcode,PlatformActionListener callBack) {
		// Nothing is shown for a null post; the error is only logged.
		if(postVO == null){
			LogUtils.e(TAG, "postVo is null.");
			return ;
		}
		final String postId = postVO.getId();
		String shareText = getShareText(postVO);
		String title = postVO.getTitle();
		// Auction and fixed-price posts get a bracketed prefix on the title; other types keep the
		// raw title.
		if(postVO.getType() == PostVO.BID_TYPE){
			title = "【拍卖】" + title;
		}else if(postVO.getType() == PostVO.FIXED_TYPE){
			title = "【商品】" + title;
		}
		String imgUrl = null;
		// Only the first image of the post is used; getSafeItem yields null for an empty list or a
		// missing index, and the app picture is used instead.
		PostImageEx postImageEx = ListUtils.getSafeItem(postVO.getImgs(),0);
		if(postImageEx != null){
			imgUrl = postImageEx.getImgUrl();
		}
		boolean hasDeleteAuth = UserUtils.hasDeleteAuth(postVO);
		final boolean hasEdit = postVO.isEdit();
		// Report and delete are mutually exclusive: a user who may delete the post sees delete,
		// every other user sees report.
		boolean hasReport = !hasDeleteAuth;
		StatisticsApi.postAction("1");
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		builder.setText(shareText);
		if (StringUtils.isEmpty(title)) {
			builder.setTitle(ApkUtils.getAppName(RenlaVanApplication.getInstance()));
		} else {
			builder.setTitle(title);
		}
		if(StringUtils.isEmpty(imgUrl)){
			builder.setImagePath(ImageUtils.getApppicPath());
		}else{
			builder.setImageUrl(imgUrl);
		}

		String urlFirst = UrlConstant.SHARE_DIRECT + postId;
		String fullUrl = getShareUrl(urlFirst,UrlType.OUTSIDE);
		builder.setUrl(fullUrl);

		// The copy button puts the same full link that the platforms receive on the clipboard, as
		// plain text with no label.
		String copyUrl = fullUrl;
		Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_copy);
		String label = mContext.getResources().getString(R.string.copy_url);
		View.OnClickListener copylistener = new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setPrimaryClip(ClipData.newPlainText(null, copyUrl));
				ToastUtil.showToast("复制成功");
			}

		};
		builder.addCustomerLogo(enableLogo, label, copylistener);

		if(hasReport){
			Bitmap reportLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_report);
			String reportlabel = mContext.getResources().getString(R.string.report);
			View.OnClickListener reportlistener = new View.OnClickListener() {
				public void onClick(View v) {
					// Only a logged-in user may report. Otherwise the panel's showing flag is
					// cleared, so another panel can open after the login check.
					if(UserUtils.checkUserLogin(mContext)){
						ServiceLocator serviceLocator = ServiceLocator.GetInstance();
						final UserService userService = serviceLocator.getInstance(UserService.class);
						// Only a successful response posts MESSAGE_COMMON_POST_REPORT; onError shows a failure
						// message.
						RetrofitHelper.getApi().reportPost(postId, userService.getCurrentUserId())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<String>() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								ToastUtil.showToast("举报失败");
							}

							@Override
							public void onNext(String data) {
								serviceLocator.getInstance(UIHandler.class).postCallback(CommonMessageCode.MESSAGE_COMMON_POST_REPORT);
							}
						});
					}else{
						ShareConfig.setShowing(false);
					}
				}
			};
			builder.addCustomerLogo(reportLogo, reportlabel, reportlistener);
		}

		//二维码分享
		if(hasQcode){
			Bitmap qCodeLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_erweima);
			View.OnClickListener qcodelistener = new View.OnClickListener() {
				public void onClick(View v) {
					QcodeShareDialog.show(mContext, postVO);
				}

			};
			builder.addCustomerLogo(qCodeLogo, "二维码", qcodelistener);
		}

		if (hasEdit) {
			Bitmap editLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_edit);
			String labelEdit = mContext.getResources().getString(R.string.edit);
			View.OnClickListener editlistener = new View.OnClickListener() {
				public void onClick(final View v) {
					LogUtils.i(TAG,"edit onClick().userId："+getUserId()+",postId："+postId);
					// A post that is on the shelf (flag 1) must be taken off the shelf before it
					// can be edited, so the user confirms first.
					if(postVO.getIsOnShelve() != null && postVO.getIsOnShelve() == 1 ){
						DialogUtils.showConfirmDialog("编辑会导致商品下架，确定继续?", mContext,new DialogCallBack(){
							@Override
							public void okCallback() {
								Observable<Boolean> observable = null;
								// Type 1 and type 2 posts use different endpoints to set the
								// shelve state to 0. Any other type leaves the observable null,
								// and the code below logs and stops.
								switch (postVO.getType()) {
								case 1:
									observable = RetrofitHelper.getApi().postChangeShelveState(postId,0);
									break;
								case 2:
									observable = RetrofitHelper.getApi().postTradeChangeShelveState(postId,0);
									break;
								}
								if(observable == null){
									LogUtils.e(TAG,"observable is null.");
									return ;
								}
								observable.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Subscriber<Boolean>() {
									@Override
									public void onCompleted() {
										LogUtils.i(TAG,"edit$onCompleted().");
									}

									@Override
									public void onError(Throwable e) {
										LogUtils.e(TAG,"edit$onError().",e);
									}

									@Override
									public void onNext(Boolean aBoolean) {
										// The editor opens only after the server returns a result;
										// on error the user stays on the panel and only a log line
										// is written.
										LogUtils.e(TAG,"edit$onNext().bool:"+aBoolean);
										IntentManager.toReleaseActivity(mContext, postId,postVO.getType());
									}
								});
							}
							@Override
							public void cancelCallback() {
							}
						});
					}else{
						// The off-shelf path starts the editor by class name and stores the post
						// type under "releaseType" in shared preferences instead of passing it as
						// an extra; types of 0 or less do nothing.
						if(postVO.getType() > 0){
							Intent intent=new Intent();
							intent.setClassName(v.getContext(), "com.renlavan.xunbaozl.module.snapModule.activity.ReleaseActivity");
							intent.putExtra("postId", postId);
							SharePerferenceHelper.saveInt("releaseType", postVO.getType());
							v.getContext().startActivity(intent);
						}
					}

				}
			};
			builder.addCustomerLogo(editLogo, labelEdit, editlistener);
		}//hasEdit

		if(hasDeleteAuth){
			Bitmap deleteLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_delete);
			String deletelabel = mContext.getResources().getString(R.string.delete);
			View.OnClickListener deletelistener = new View.OnClickListener() {
				public void onClick(View v) {
					DialogUtils.showConfirmDialog("确认删除？", mContext,new DialogCallBack(){
						@Override
						public void okCallback() {
							doDelete();
						}
						@Override
						public void cancelCallback() {
						}
					});
				}

				private void doDelete() {
					LogUtils.i(TAG, "doDelete().postId:"+postId);
					// An empty post id fails right away with the same message as a server error.
					if (StringUtils.isEmpty(postId)) {
						ToastUtil.showToast("删除失败");
						return;
					}
					UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
					if (userService != null) {
						String userId = userService.getCurrentUserId();
						// Without a service or a logged-in user id the delete is dropped silently.
						if (userId != null) {
							Map<String, Object> paramMap = new HashMap<String, Object>();
							paramMap.put("postId", postId);
							paramMap.put("userId", userId);
							StatisticsApi.postAction("delete");

							RetrofitHelper.getApi().deletePost(postId, userService.getCurrentUserId())
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<PostVO>() {
								@Override
								public void onCompleted() {

								}

								@Override
								public void onError(Throwable e) {
									ToastUtil.showToast("删除失败");
								}

								@Override
								public void onNext(PostVO postVO) {
									// The deleted post returned by the server is wrapped in a
									// SyncParam, so listeners of MESSAGE_COMMON_POST_DELETE can
									// tell which post went away.
									SyncParam syncParam = new SyncParam();
									syncParam.data = postVO;
									ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.MESSAGE_COMMON_POST_DELETE,syncParam);
									// UI_HOME_REFRESH is posted only after the server confirms the delete.
									notifyOtherRefresh();
								}
							});
						}
					}
				}

				private void notifyOtherRefresh() {
					ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.UI_HOME_REFRESH);
				}
			};
			builder.addCustomerLogo(deleteLogo, deletelabel, deletelistener);
		}

		EliteOnClickListenter eliteOnClickListenter = new EliteOnClickListenter() {
			@Override
			public void onClick(View v) {
				// The finish hook runs before the request is sent, so the panel reacts even if the
				// elite call later fails.
				doFinish();
				//加精
				RetrofitHelper.getApi().postElite(postId)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {
						LogUtils.i(TAG,"elite$onCompleted().postId:"+postId);
						// The success toast is tied to completion, not to onNext; an error only
						// logs.
						ToastUtil.showToast("操作成功");
					}
					@Override
					public void onError(Throwable e) {
						LogUtils.e(TAG,"elite$onError().",e);
					}
					@Override
					public void onNext(String s) {
						LogUtils.i(TAG,"elite$onNext().s:"+s);
					}
				});
			}

			// needFinish is called only when a listener has been set on this handler.
			private void doFinish() {
				if(dalistener != null) {
					dalistener.needFinish();
				}
			}
		};

		builder.setPostId(postId);
		builder.setPostBean(postVO);
		// The elite action is offered only to admins, and the panel is told whether the post is
		// already elite (value 1).
		builder.setCanElite(UserAuthUtil.isAdmin());
		builder.setElited(postVO.getElite() == 1);
		builder.setEliteOnClickListenter(eliteOnClickListenter);
		builder.setCallback(callBack);
		// This panel is shown on the caller's context rather than on the application.
		builder.build().show(mContext);
	}

	/**
	 * 分享二维码。
	 * @param mContext
	 * @param path
	 * @param listener
	 * @param shareQrcodeCallBack
	 */
	public static void shareQrcodeTofriends(Context mContext, String path,View.OnClickListener listener,ShareQrcodeCallBack shareQrcodeCallBack) {
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		// Empty text so the share carries only the QR image; the customize callback can change
		// content per platform.
		builder.setImagePath(path).setText("").setShareContentCustomizeCallback(shareQrcodeCallBack);
		Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_download);
		String label = mContext.getResources().getString(R.string.download);
		// The caller's listener handles the download button, for example saving the image locally.
		builder.addCustomerLogo(enableLogo, label, listener);
		builder.build().show(mContext);
	}

	/**
	 * 分享积分等级图片到朋友圈
	 * 
	 * @param mContext
	 */
	public static void shareIntegral(Context mContext, String level, PlatformActionListener callBack) {
		LogUtils.d("oks", "call back:"+callBack);
		Bitmap bitmapSrc = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.integral_share);

		// Canvas can draw only on a mutable bitmap, so the decoded resource is copied as a mutable
		// ARGB_8888 bitmap.
		Bitmap bitmap = bitmapSrc.copy(Bitmap.Config.ARGB_8888, true);
		
		Canvas canvas = new Canvas(bitmap);
		
		TextPaint textPaint = new TextPaint();  
		textPaint.setAntiAlias( true );
		textPaint.setTextSize( DisplayUtils.dip2px(mContext, 18f));
		textPaint.setColor(mContext.getResources().getColor(R.color.main_color));
		String desc = "我在寻玉升级到"	+ level + "级啦,积分能换豪礼哦，快来一起玩吧～";
		// Text wraps to 70% of the image width and each line is centered within it.
		StaticLayout sl =  new StaticLayout(desc, textPaint, Math.round(bitmap.getWidth() * 0.7f), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
		// Moving right by 15% centers the 70% block. For a 1000×800 image the block is 700 px
		// wide, starts at x = 150, and its top sits at y ≈ 390, just above the vertical middle.
		canvas.translate(Math.round(bitmap.getWidth() * 0.15f), bitmap.getHeight() / 2.05f);
		sl.draw(canvas);

		// A millisecond timestamp in the file name gives each call its own file in the image
		// folder.
		String path = getImagePath("integral_image_" + new Date().getTime() + ".jpg");
		FileUtils.saveImage(bitmap, path);
		// The platform is fixed to WeChat Moments, so no chooser is shown.
		new OnekeyShare.Builder().setCallback(callBack).setImagePath(path).setUrl("http://www.share-app.example/").setPlatform(WechatMoments.NAME).build().show(RenlaVanApplication.getInstance());
	}
	
	private static String getImagePath(String fileName) {
		// The folder path is returned as a builder, so the file name is appended in place.
		StringBuilder builder = FileUtils.getFolderPath("image");

		builder.append(fileName);

		return builder.toString();
	}
	
	/**
	 * 提供图片加文字的分享
	 * @param jumpUrl 跳转链接
	 * @param title 标题
	 * @param desc 描述
	 * @param imgUrl 图片地址
	 * @param callBack 回调
	 */
	public static void shareImageText(String jumpUrl,String title,String desc,String imgUrl, PlatformActionListener callBack){
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		// The values go to the builder unchecked; there is no local picture fallback.
		builder.setCallback(callBack).setText(desc).setTitle(title).setUrl(jumpUrl).setImageUrl(imgUrl)
			.build().show(RenlaVanApplication.getInstance());
	}

	/**
	 * 指定分享平台分享
	 * 
	 * @param mContext
	 * @param imgPath 图片本地地址
	 * @param platform 分享平台
	 * 
	 */
	public static void shareToFriendsWithPlatForm(Context mContext, String imgPath, String shareText, String platform, String postId) {
		StatisticsApi.postAction("1");
		OnekeyShare.Builder builder = new OnekeyShare.Builder().setTitle(ApkUtils.getAppName(mContext))
		.setText(shareText)
		.setUrl(UrlConstant.SHARE_DIRECT + postId)
		.setPostId(postId);
		if(!StringUtils.isEmpty(imgPath)) {
			builder.setImagePath(imgPath);
		}else{
			builder.setImagePath(ImageUtils.getApppicPath());
		}
		// An empty platform leaves the choice to the user in the panel.
		if(!StringUtils.isEmpty(platform)) {
			builder.setPlatform(platform);
		}
		builder.build().show(mContext);
	}
	
	/**
	 * Builds "#寻玉# [desc ][tags ]<direct link><postId>". The prefix is 5 characters, and 140 minus
	 * the prefix, the tag-and-link part and one separator space is left for the description.
	 */
	public static String getShareText(String desc,String tags,String postId) throws NullPointerException {
		String strAppName = "#寻玉# ";
		String shareText = new String();

		final int MAX_LENGTH = 140;
		int max  = MAX_LENGTH;
		StringBuffer strbufTag = new StringBuffer();

		if(postId == null) {
			throw new NullPointerException("postId is null");
		}

		strbufTag.append(UrlConstant.SHARE_DIRECT).append(postId);
		if(!StringUtils.isEmpty(tags)){
			// Tags go in front of the link, so the link always stays at the end.
			strbufTag.insert(0, tags+" ");
		}

		if(!StringUtils.isEmpty(desc)) {
			// Example: a tag-and-link part of 40 characters leaves max = 140 − 5 − 40 − 1 = 94. A
			// 100-character description is cut to 90 and "..." is added, giving 93.
			max = max - strAppName.length() - strbufTag.length() - 1;
			if(desc.length() > max) {
				desc = desc.substring(0,max - 4);
				desc = desc + "...";
			}

			strbufTag.insert(0, desc+" ");
		}

		shareText  = strAppName + strbufTag.toString();

		return shareText;
	}

	/**
	 * 设置分享的文字内容
	 * @param postBean
	 * @return
	 */
	public static String getShareText(PostVO postBean) {
		String strAppName = "#寻玉# ";
		String shareText = strAppName;

		if(null == postBean) {
			return shareText;
		}

		String tagName;
		StringBuffer strbufTag = new StringBuffer();
		List<PostTag> tagList = postBean.getTags();
		// Each tag is wrapped as "#name# ", which is why the tags add to the length budget below.
		for(PostTag bean:tagList) {
			strbufTag.append("#");
			tagName = bean.getName();
			strbufTag.append(tagName);
			strbufTag.append("# ");
		}

		String strContent = postBean.getDescription();
		if(!StringUtils.isEmpty(strContent)) {
			// The budget subtracts the prefix, the tags and the full link (constant plus id).
			// Unlike the other overload, it leaves out the space inserted after the description.
			int max = 140 - strAppName.length() - strbufTag.toString().length() - UrlConstant.SHARE_DIRECT.length() - postBean.getId().length();
			if(strContent.length() > max) {
				// The cut leaves 4 characters of room and adds a 3-character ellipsis, so the
				// result is one character under max.
				strContent = strContent.substring(0,max - 4);
				strContent = strContent + "...";
			}

			shareText  = strAppName + strContent + " " + strbufTag.toString() + UrlConstant.SHARE_DIRECT+postBean.getId() ;
		} else {
			// Without a description the text is just the prefix, the tags and the link.
			shareText = strAppName + strbufTag.toString() + UrlConstant.SHARE_DIRECT+postBean.getId();
		}

		return shareText;
	}

	/**
	 * Returns the URL unchanged for both UrlType values; callers still pass a type.
	 */
	public static String getShareUrl(String url,UrlType type) {
		return url;
	}
	
	/**
	 * Returns null when the user service is missing; it is used only in the edit log line.
	 */
	private static String getUserId(){
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userService != null){
			return userService.getCurrentUserId();
		}else{
			return null;
		}
	}
	
	public static enum UrlType{
		INSIDE,
		OUTSIDE
	}

	/**
	 * Any missing or wrongly typed key throws JSONException. The catch below swallows it and no
	 * panel is shown.
	 */
	public static void shareWithRequestParam(final Context context,JSONObject jsonObject){
		String url = "";
		String content = "";
		String title = "";
		String imageUrl = "";

		try {
			int type = jsonObject.getInt("type");
			url = jsonObject.getString("url");
			content = jsonObject.getString("content");
			title = jsonObject.getString("title");
			imageUrl = jsonObject.getString("imageUrl");

			String platformTag = null;
			// Type 0 selects WeChat friends and 1 selects Moments. 100 gives a null platform, so
			// inviteByWeb opens the chooser and skips statistics; any other number falls back to
			// WeChat friends.
			switch (type){
				case 0:
					platformTag = Wechat.NAME;
					break;
				case 1:
					platformTag = WechatMoments.NAME;
					break;
				case 100:
					platformTag = null;
					break;
				default:
					platformTag = Wechat.NAME;
					break;
			}
			inviteByWeb(platformTag,url,title,content,imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
