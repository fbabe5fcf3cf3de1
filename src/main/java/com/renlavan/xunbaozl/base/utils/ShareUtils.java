/*
 * Builds and opens OnekeyShare share panels for invitations, web pages, articles, posts, QR codes,
 * level-up images and web-requested shares, and composes the share text and tracking links they
 * carry. Most share methods fill an OnekeyShare.Builder from their arguments, fall back to the app
 * name for a missing title and to ImageUtils.getApppicPath() for a missing image, then call show()
 * on the passed Context or on the application instance. Outbound links from shareWeb, shareArticle
 * and shareToFriends go through getShareUrl, which adds the platform marker, the current user id
 * from UserService via ServiceLocator, and a share-source flag. Several entry points also report
 * the action to StatisticsApi before the panel appears.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.FileUtils;

import com.renlavan.common.utils.DisplayUtils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.callback.ShareQrcodeCallBack;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.common.CommonMessageCode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

import org.json.JSONObject;

public class ShareUtils{
	private static final String TAG = "ShareUtils"; 
	/**
	 * Landing link for invitations, and the default target that the five-argument inviteByWeb
	 * passes on.
	 */
	public static final String SHAREURL = "http://dwz.cn/M9PKY";
	/**
	 * URL_USERID and SHARE_SOURCE end in '=' so getShareUrl appends only the value, while URL_FROM
	 * is a complete key=value pair.
	 */
	public static final String URL_USERID = "userId=";
	public static final String SHARE_SOURCE = "sharesource=";
	public static final String URL_FROM = "platform=Android";
	public static final String URL_SHARETYPE = "shareType=";
	/**
	 * Read and written through isShowing() and setShowing(); inside this class it is only written,
	 * to false, when the report action finds the user not logged in.
	 */
	private static boolean isShowing = false;

	/**
	 * Opens the invite panel with no preset platform, so the user picks the target; statistics are
	 * recorded with all-null arguments before the panel shows.
	 */
	public static void inviteFriends(PlatformActionListener callBack) {
		String iconPic = ImageUtils.getApppicPath();
		String shareText = "最好玩的分享平台,最牛B的行家达人,最专业的资讯报道,开启“寻宝之旅”吧!http://dwz.cn/M9PKY";
		StatisticsApi.inviteFriend(null, null, null);
		OnekeyShare oks = new OnekeyShare.Builder()
				.setCallback(callBack)
				.setTitle(CommonUtils.getAppName())
				.setUrl(SHAREURL)
				.setText(shareText)
				.setImagePath(iconPic)
				.setCanDelete(false)
				.build();
		oks.show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * Does nothing for a null url; otherwise tags it as an outside share and uses the tagged link
	 * as both link and text, so the recipient sees the link itself.
	 */
	public static void shareWeb(String url, String shareTitle) {
		if (url != null) {
			url = getShareUrl(url, UrlType.OUTSIDE);
			OnekeyShare.Builder builder = new OnekeyShare.Builder();
			shareTitle = shareTitle == null ? CommonUtils.getAppName() : shareTitle;
			builder.setTitle(shareTitle)
			.setUrl(url).setText(url)
			.setImagePath(ImageUtils.getApppicPath()).setCanDelete(false);
			OnekeyShare oks = builder.build();
			oks.show(RenlaVanApplication.getInstance());
		}
	}
	
	/**
	 * Sets every field exactly as given, with no fallbacks for a missing title or image.
	 */
	public static void share(String imagePath, String text, String title, String url, PlatformActionListener callBack) {
		OnekeyShare oks = new OnekeyShare.Builder()
		.setCallback(callBack)
		.setImagePath(imagePath)
		.setText(text)
		.setTitle(title)
		.setUrl(url)
		.build();
		oks.show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * Shares an article page by object id, with the subtitle as text; a non-empty remote image URL
	 * is preferred over the bundled app icon.
	 */
	public static void shareArticle(Topic topic, PlatformActionListener callBack) {
		if (topic == null) {
			LogUtils.e(TAG, "shareArticle(),topic is null");
			return;
		}
		String desc = null;
		String text = "http://m2.xunbaozl.com/articleDetail.html?id=";
		String title = topic.getTitle();
		desc = topic.getSubTitle();
		// Example: objectId 42 gives a detail link ending in id=42; since it already has '?',
		// getShareUrl adds '&platform=Android', the user id if known, and '&sharesource=1'.
		String url = getShareUrl(text + topic.getObjectId(), UrlType.OUTSIDE);
		OnekeyShare.Builder builder = new OnekeyShare.Builder()
		.setCallback(callBack)
		.setTitle(title != null ? title : CommonUtils.getAppName())
		.setUrl(url)
		.setText(desc);
		if (!StringUtils.isEmpty(topic.getImageUrl())) {
			builder.setImageUrl(topic.getImageUrl());
		} else {
			builder.setImagePath(ImageUtils.getApppicPath());
		}
		builder.build().show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * With a null platform only the text is set and the user chooses the target; with a platform,
	 * statistics record it, and ShortMessage gets just text plus recipient address while other
	 * platforms also get title, link and icon.
	 */
	public static void inviteFriendsWithPlatForm(String platForm, String address) {
		String iconPic = ImageUtils.getApppicPath();
		String shareText = "最好玩的分享平台,最牛B的行家达人,最专业的资讯报道,开启“寻宝之旅”吧!http://dwz.cn/M9PKY";
		OnekeyShare.Builder builder = new OnekeyShare.Builder()
				.setText(shareText);
		if(platForm != null) {
			builder.setPlatform(platForm);
			StatisticsApi.inviteFriend(platForm, null, address);
			if(platForm.equals(ShortMessage.NAME)) {
				builder.setAddress(address);
			} else {
				builder.setTitle(CommonUtils.getAppName())
				.setUrl(SHAREURL)
				.setImagePath(iconPic);
			}
		}
		builder.build().show(RenlaVanApplication.getInstance());
	}
	
	public static void inviteByWeb(String platForm, String address, String title, String text, String imageUrl) {
		inviteByWeb(platForm, address, title, text, imageUrl, SHAREURL);
	}

	/**
	 * Title and text arrive URL-encoded and are decoded as UTF-8 first; an
	 * UnsupportedEncodingException is only printed, leaving the values as they came.
	 */
	private static void inviteByWeb(String platForm, String address, String title, String text, String imageUrl, String url) {
		try {
			text = URLDecoder.decode(text, "utf-8");
			title = URLDecoder.decode(title, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		builder.setText(text).setTitle(title).setUrl(url);
		if (StringUtils.isEmpty(imageUrl)) {
			builder.setImagePath(ImageUtils.getApppicPath());
		} else {
			builder.setImageUrl(imageUrl);
		}
		// A null platform skips both the statistics call and the address, leaving the choice to
		// the user.
		if(platForm != null) {
			builder.setPlatform(platForm);
			StatisticsApi.inviteFriend(platForm, null, address);
			builder.setAddress(address);
		}
		builder.build().show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * 分享到微信朋友圈等
	 */
	public static void shareToFriends(final Context mContext, String title, String text, final File image, final String postId, boolean isOwnPost, Object isFine){
		shareToFriends(mContext, title, text, image, postId, isOwnPost, isFine, null);
	}
	/**
	 * Shows nothing unless postId is non-empty. Besides the share targets, it adds a copy-link
	 * button and, for posts the user does not own, a report button; isOwnPost also sets whether
	 * the delete option is offered.
	 */
	public static void shareToFriends(final Context mContext, String title, String text, final File image, final String postId, boolean isOwnPost, Object isFine, PlatformActionListener callBack)
	{
		
		if(!StringUtils.isEmpty(postId)) {
			StatisticsApi.postAction("1");
			OnekeyShare.Builder builder = new OnekeyShare.Builder();
			builder.setText(text);
			if (StringUtils.isEmpty(title)) {
				builder.setTitle(CommonUtils.getAppName());
			} else {
				builder.setTitle(title);
			}
			if(image != null) {
				builder.setImagePath(image.getAbsolutePath());
			} else {
				builder.setImagePath(ImageUtils.getApppicPath());
			}
			// The tagged link is captured by the copy listener below, so the copied link matches
			// the shared one.
			String directUrl = UrlConstant.SHARE_DIRECT + postId;
			final String url = getShareUrl(directUrl, UrlType.OUTSIDE);
			builder.setUrl(url);
			Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_copy);
			String label = mContext.getResources().getString(R.string.copy_url);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					// Puts the tagged link on the clipboard as plain text with a null label.
					clip.setPrimaryClip(ClipData.newPlainText(null, url));
					ToastUtil.showToast("复制成功");
				}
			};
			builder.setCustomerLogo(enableLogo, enableLogo, label, listener);
			
			if(!isOwnPost) {
				Bitmap enableLogo2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_report);
				String label2 = mContext.getResources().getString(R.string.report);
				View.OnClickListener listener2 = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only a logged-in user sends the report; on success the
						// MESSAGE_COMMON_POST_REPORT code is posted through UIHandler, fetched
						// from the same ServiceLocator.
						if(UserUtils.checkUserLogin(mContext)) {
							final ServiceLocator serviceLocator = ServiceLocator.GetInstance();
							UserService userService = serviceLocator.getInstance(UserService.class);
							PostApi.reportPost(postId, userService.getCurrentUserId(), new DefaultHttpResponseHandler() {
								@Override
								public void onSuccess(String obj) {
									UIHandler uiHandler = serviceLocator.getInstance(UIHandler.class);
									uiHandler.postCallback(CommonMessageCode.MESSAGE_COMMON_POST_REPORT);
								}
							});
						} else {
							isShowing = false;
						}
					}
				};
				builder.setCustomerLogo(enableLogo2, enableLogo2, label2, listener2);
			}
			
				builder.setPostId(postId);
				builder.setPostBean(isFine);
				builder.setCanDelete(isOwnPost);
				OnekeyShare oks = builder.build();
				oks.show(mContext);
		}
	}
	
	/**
	 * Shares a local QR image with empty text, registers shareQrcodeCallBack as the
	 * content-customize callback, and puts the supplied listener behind a download button.
	 */
	public static void shareQrcodeTofriends(Context mContext, String path, String text, View.OnClickListener listener, ShareQrcodeCallBack shareQrcodeCallBack){
		OnekeyShare.Builder builder = new OnekeyShare.Builder();
		builder.setImagePath(path).setText("").setShareContentCustomizeCallback(shareQrcodeCallBack);
		Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_download);
		String label = mContext.getResources().getString(R.string.download);
		builder.setCustomerLogo(enableLogo, enableLogo, label, listener);
		OnekeyShare oks = builder.build();
		oks.show(mContext);
	}
	
	/**
	 * Draws a level-up message onto a copy of the integral_share image, saves it as a JPEG and
	 * shares it straight to WechatMoments.
	 */
	public static void shareIntegral(Context mContext,String nextLevel,PlatformActionListener listener){
			LogUtils.d("oks","call back:"+(listener == null ? "null" : listener));
			Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.integral_share);
			// Canvas needs a mutable bitmap, and a decoded resource may be immutable, so a mutable
			// ARGB_8888 copy is drawn on instead.
			mBitmap = mBitmap.copy(Bitmap.Config.ARGB_8888, true);  
			Canvas canvas = new Canvas(mBitmap);
			TextPaint textPaint = new TextPaint();  
			textPaint.setAntiAlias(true);  
			textPaint.setTextSize(DisplayUtils.dip2px(mContext, 18));  
			textPaint.setColor(mContext.getResources().getColor(R.color.main_color));
			String text = "我在寻宝之旅升级到"+nextLevel+"级啦,积分能换豪礼哦，快来一起玩吧～";

			// Text wraps inside 70% of the width and is centred; with a 1000 px wide and 1000 px
			// tall image the layout is 700 px wide, shifted 150 px right (equal side margins) and
			// about 488 px down, just above the middle.
			StaticLayout sl = new StaticLayout(text, textPaint, Math.round(mBitmap.getWidth() * 0.7f), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
			canvas.translate(Math.round(mBitmap.getWidth() * 0.15f), mBitmap.getHeight() / 2.05f);
			sl.draw(canvas);
			// The millisecond timestamp gives each save a time-based name, so a new image normally
			// does not replace an earlier one.
			String path = getImagePath("integral_image_"+new Date().getTime()+".jpg");
			FileUtils.saveImage(mBitmap, path);
			OnekeyShare.Builder builder = new OnekeyShare.Builder()
						.setCallback(listener)
						.setImagePath(path)
						.setUrl("http://www.xunbaozl.com/")
						.setPlatform(WechatMoments.NAME);
			builder.build().show(RenlaVanApplication.getInstance());
	}
	
	/**
	 * Appends the file name directly to the builder FileUtils returns for the image folder, adding
	 * no separator.
	 */
	private static String getImagePath(String fileName) {
		StringBuilder builder =  FileUtils.getFolderPath("image");
		builder.append(fileName);
		return builder.toString();
	}
	
	/**
	 * Loads imgUrl asynchronously, saves the bitmap to a local file and only then shows the panel,
	 * since the panel takes a local image path; a null bitmap shows a retry toast, and failure or
	 * cancellation shows nothing.
	 */
	public static void shareImageText(final String url, final Context mContext, final String title, final String text,final String imgUrl,final PlatformActionListener callBack){
		ImageUtils.getLoader().loadImage(imgUrl, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				if(bitmap == null){
					ToastUtil.showToast("分享失败，请重试");
					return;
				}
				String path = FileUtils.savebitmap(bitmap);
				OnekeyShare oks = new OnekeyShare.Builder()  
	            .setCallback(callBack)
	            .setText(text)
	            .setTitle(title)
	            .setUrl(url)
	            .setImagePath(path)
	            .build(); 
				oks.show(RenlaVanApplication.getInstance());		      
		         
			}
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
		
	}
	
	/**
	 * Uses the bare post link without getShareUrl's tracking parameters; an empty platform leaves
	 * the choice to the user and an empty image path falls back to the app icon.
	 */
	public static void shareToFriendsWithPlatForm(Context mContext, String imgPath, String shareContent, String platForm, String postId) {
		StatisticsApi.postAction("1");
		OnekeyShare.Builder builder = new OnekeyShare.Builder()
		.setTitle(CommonUtils.getAppName())
		.setText(shareContent)
		.setUrl(UrlConstant.SHARE_DIRECT + postId)
		.setPostId(postId);
		if(!StringUtils.isEmpty(imgPath)) {
			builder.setImagePath(imgPath);
		} else {
			builder.setImagePath(ImageUtils.getApppicPath());
		}
		
		if(!StringUtils.isEmpty(platForm)) {
			builder.setPlatform(platForm);
		}
		OnekeyShare oks = builder.build();
		oks.show(mContext);
	}
	
	public enum ShareType {
		INVITE_FRIENDS, INVITE_FRIENDS_WITH_PLATFORM,
		SHARE_BY_WEB, SHARE_TO_FRIENDS, 
		SHARE_TO_FRIENDS_WITH_PLATFORM, SHARE_WEB, 
		SHARE_QRCODE, SHARE_INTEGRAL, SHARE_TAG, SHARE_ARTICLE, SHARE
	}

	/**
	 * Picks the sharesource value that getShareUrl writes: INSIDE gives 0, OUTSIDE gives 1.
	 */
	public enum UrlType {
		INSIDE, OUTSIDE
	}
	public static boolean isShowing() {
		return isShowing;
	}

	public static void setShowing(boolean isShowing) {
		ShareUtils.isShowing = isShowing;
	}

	/**
	 * Lays out prefix, content, tag names and the post link, trimming content to stay near 140
	 * characters; a null objectId throws, and empty content or tags are left out.
	 */
	public static String getShareText(String content, String tagNames, String objectId) throws NullPointerException{
		String RET = "#寻宝之旅# ";
		String text = new String();
		int MAXLENGTH = 140;
		StringBuffer textUrl = new StringBuffer();
		if(objectId == null){
			throw new NullPointerException("postId is null");
		}else{
			textUrl.append(UrlConstant.SHARE_DIRECT).append(objectId);
		}
		
		if(!StringUtils.isEmpty(tagNames)){
			textUrl.insert(0, tagNames+" ");
		}
		if(!StringUtils.isEmpty(content)){
			// The content budget is 140 minus the 7-character prefix, the link part and one
			// joining space: with a 40-character link part it is 92, and longer content becomes 88
			// characters plus '...'.
			MAXLENGTH = MAXLENGTH - RET.length() - textUrl.length()-1;
			if(content.length() > MAXLENGTH){
				content = content.substring(0,MAXLENGTH-4);
				content = content+"...";
			} 
			textUrl.insert(0, content+" ");
		}
		textUrl.insert(0, RET);
		return textUrl.toString();
	}
	/**
	 * Same layout built from a post, where each tag becomes '#name# '; a null post yields only the
	 * prefix.
	 */
	public static String getShareText(PostVO postBean){
		String RET = "#寻宝之旅# ";
		if(postBean != null){
			String text = new String();
			StringBuffer strbufTag = new StringBuffer();
			for(PostTag pt : postBean.getTags()){
				strbufTag.append("#").append(pt.getName()).append("# ");
			}
			String content = postBean.getDescription();
			if(!StringUtils.isEmpty(content)){
				// The budget leaves out the prefix, the tag text, the link base and the id; longer
				// content is cut to the budget minus 4 characters, then '...' is added.
				int MAXLENGTH = 140 - RET.length() - strbufTag.toString().length()-UrlConstant.SHARE_DIRECT.length()-postBean.getId().length();
				if(content.length() > MAXLENGTH){
					content = content.substring(0,MAXLENGTH-4);
					content = content+"...";
				}
				text = RET + content+" "+strbufTag.toString()+UrlConstant.SHARE_DIRECT+postBean.getId();
			}else{
				text = RET + strbufTag.toString()+UrlConstant.SHARE_DIRECT+postBean.getId();
			}
			return text;
		}else{
			return RET;
		}
	}
	
	/**
	 * Returns null for an empty url. Otherwise it joins the platform marker with '?' or '&'
	 * depending on whether a query is already present, adds the user id when one is known, and
	 * sets sharesource from type.
	 */
	public static String getShareUrl(String url, UrlType type) {
		if(StringUtils.isEmpty(url)) {
			return null;
		}
		StringBuffer sb = new StringBuffer(url);
		if(url.contains("?")) {
			sb.append('&').append(URL_FROM);
			if(getUserId() != null) {
				sb.append("&").append(URL_USERID).append(getUserId());
			} 
		} else {
			sb.append('?').append(URL_FROM);
			if(getUserId() != null) {
				sb.append("&").append(URL_USERID).append(getUserId());
			} 
		}
		// index points just past 'sharesource=' and is used only when that key was already in the
		// url; one character is overwritten there, so a '...&sharesource=0' url with OUTSIDE
		// becomes '...&sharesource=1'.
		int index = sb.indexOf(SHARE_SOURCE) + SHARE_SOURCE.length();
		switch (type) {
			case INSIDE:
				if(sb.indexOf(SHARE_SOURCE) >= 0) {
					sb.replace(index, index + 1, "0");
				} else {
					sb.append('&').append(SHARE_SOURCE).append(0);
				}
				break;
			case OUTSIDE:
				if(sb.indexOf(SHARE_SOURCE) >= 0) {
					sb.replace(index, index + 1, "1");
				} else {
					sb.append('&').append(SHARE_SOURCE).append(1);
				}
				break;
		}
		return sb.toString();
	}
	
	/**
	 * Returns null when ServiceLocator has no UserService, which makes getShareUrl leave out the
	 * user id; the lookup runs again on every call.
	 */
	private static String getUserId(){
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		if(userService == null) {
			return null;
		}
		return userService.getCurrentUserId();
	}

	/**
	 * Maps a JSON request onto inviteByWeb: type 0 picks Wechat, 1 WechatMoments, 100 no preset
	 * platform, and any other value Wechat; 'url' becomes the link. A missing key makes
	 * getInt/getString throw, and every exception is printed and swallowed, so no panel appears.
	 */
	public static void shareWithRequestParam(Context context, JSONObject jsonObject) {
		try {
			
			int shareType = jsonObject.getInt("type");
			String platForm = null;
			String address = jsonObject.getString("url");
			String text = jsonObject.getString("content");
			String title = jsonObject.getString("title");
			String imageUrl = jsonObject.getString("imageUrl");
			switch (shareType) {
			case 0://微信
				platForm = Wechat.NAME;
				break;
			case 1://朋友圈
				platForm = WechatMoments.NAME;
				break;
			case 100:
				platForm = null;
				break;
			default:
				platForm = Wechat.NAME;
				break;
			}
			
			inviteByWeb(platForm, null, title, text, imageUrl, address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
