/*
 * Opens ShareSDK one-key share menus for invitations, posts, web pages, QR codes, tags and
 * articles, and builds the share text and tracking-tagged links they carry. Each public share
 * method packs its arguments into a HashMap under the private key constants and calls shareSDK.
 * shareSDK makes a fresh OnekeyShare, turns off SSO, installs a SharePlatformCallBack and hands
 * the map to the do* method chosen by ShareType. That method reads the map back, fills the share
 * fields and calls show. The static isShowing flag is shared by all of them, though the two
 * platform-specific do* methods neither check nor set it.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.xunbaozl.base.utils.UserUtils;

import com.renlavan.xunbaozl.base.utils.LogUtils;

import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.SharePlatformCallBack;
import cn.sharesdk.system.text.ShortMessage;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.Statistics.InviteFriendParam;
import com.renlavan.xunbaozl.Statistics.PostActionParam;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.vo.PostVO;
import com.renlavan.twbase.bean.Topic;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShareUtils {

	/**
	 * Link used as the title, page and site URL in both invite flows and appended to their fixed
	 * invite text; the three query fragments below and SHARE_SOURCE are the pieces getShareUrl
	 * appends.
	 */
	public static final String SHAREURL = "http://dwz.cn/MbP7o";
	public static final String URL_FROM = "platform=Android";
	public static final String URL_USERID = "userId=";
	public static final String URL_SHARETYPE = "shareType=";
	public static final String SHARE_SOURCE = "sharesource=";
	/**
	 * Keys of the argument map, written by the public methods and read back by the do* methods.
	 * One key can carry different types per share type: IMAGE is a File for SHARE_TO_FRIENDS but a
	 * String path for SHARE_QRCODE, and each do* method casts to its own type.
	 */
	private static final String POSTID = "postId";
	private static final String CONTEXT = "context";
	private static final String TITLE = "title";
	private static final String URL = "url";
	private static final String TOPIC = "topic";
	private static final String PLATFORM = "Platform";
	private static final String ADDRESS = "address";
	private static final String TEXT = "text";
	private static final String IMAGE = "image";
	private static final String CAN_DELETE = "canDelete";
	private static final String LISTENER = "listener";
	private static final String IMG_PATH = "imgPath";
	private static final String TITLEURL = "titleUrl";
	private static final String POSTBEAN = "postBean";
	/**
	 * This stops a second share menu from opening while one is on screen. The do* methods set it
	 * before show(). In this class it is cleared only by setShowing, by a missing topic, post id or
	 * web url, and by the report action when the user is not logged in.
	 */
	private static boolean isShowing = false;

	/**
	 * The invite text, title and links are fixed here, so the context is the only input.
	 */
	public static void inviteFriends(Context context) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, context);
		shareSDK(map, ShareType.INVITE_FRIENDS);
	}

	public static void shareWeb(Context context, String url, String shareTitle) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, context);
		map.put(URL, url);
		map.put(TITLE, shareTitle);
		shareSDK(map, ShareType.SHARE_WEB);
	}

	public static void inviteFriends(Context context, String url) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, context);
		shareSDK(map, ShareType.INVITE_FRIENDS);
	}

	/**
	 * 分享文章
	 * 
	 * @param context
	 * @param topic
	 */
	public static void shareArticle(Context context, Topic topic) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, context);
		map.put(TOPIC, topic);
		shareSDK(map, ShareType.SHARE_ARTICLE);
	}

	public static void inviteFriendsWithPlatForm(Context context, String platForm, String address) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, context);
		map.put(PLATFORM, platForm);
		map.put(ADDRESS, address);
		shareSDK(map, ShareType.INVITE_FRIENDS_WITH_PLATFORM);
	}

	/**
	 * canDelete must not be null, because doShareToFriends unboxes it when the post id is
	 * non-empty.
	 */
	public static void shareToFriends(Context mContext, String title, String shareText, File imagePath, String postId,
			boolean canDelete, Object postBean) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, mContext);
		map.put(TITLE, title);
		map.put(TEXT, shareText);
		map.put(IMAGE, imagePath);
		map.put(POSTID, postId);
		map.put(CAN_DELETE, canDelete);
		map.put(POSTBEAN, postBean);
		shareSDK(map, ShareType.SHARE_TO_FRIENDS);
	}

	/**
	 * The listener becomes the click action of the extra download button in the menu; path is the
	 * local image and imageUrl its remote address.
	 */
	public static void shareQrcodeTofriends(Context mContext, String path, String imageUrl,
			View.OnClickListener listener) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, mContext);
		map.put(LISTENER, listener);
		map.put(IMAGE, path);
		map.put(URL, imageUrl);
		shareSDK(map, ShareType.SHARE_QRCODE);
	}
	
	public static void shareTagTofriends(Context mContext, String title, String shareText, String url) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, mContext);
		map.put(TITLE, title);
		map.put(TEXT, shareText);
		map.put(URL, url);
		shareSDK(map, ShareType.SHARE_TAG);
	}

	/**
	 * Unlike shareToFriends, the post id goes into the links without getShareUrl's extra
	 * parameters, and the menu is not guarded by isShowing.
	 */
	public static void shareToFriendsWithPlatForm(Context mContext, String imagePath, String shareText,
			String platForm, String postId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(CONTEXT, mContext);
		map.put(IMG_PATH, imagePath);
		map.put(TEXT, shareText);
		map.put(PLATFORM, platForm);
		map.put(POSTID, postId);
		shareSDK(map, ShareType.SHARE_TO_FRIENDS_WITH_PLATFORM);
	}

	public static boolean isShowing() {
		return isShowing;
	}

	public static void setShowing(boolean isShowing) {
		ShareUtils.isShowing = isShowing;
	}

	/**
	 * 获取分享文本
	 * 
	 * @param desc
	 * @param tags
	 * @param postId
	 * @return
	 */
	public static String getShareText(String desc, String tags, String postId) throws NullPointerException {
		// The total is capped at 140 characters. With postId "123" and tags "#a#", the tail is 3 +
		// 1 + 49 + 3 = 56 chars, so the budget is 140 - 7 - 56 - 1 = 76. A 100-char desc is cut to
		// 72 chars plus "..." (75), and the result is 7 + 75 + 1 + 56 = 139 chars.
		final String strAppName = "#寻宝之旅# ";
		String strShareText = new String();
		int maxDescLength = 140;// 分享文本总长度上限
		StringBuffer strbufDescription = new StringBuffer();
		if (postId == null) {
			// The null check comes before any text is built, so a missing id fails fast instead of
			// producing a link ending in "null".
			throw new NullPointerException("postId is null");
		}
		strbufDescription.append("http://m2.treasure.example/postDetail.jsp?postId=").append(postId);
		if (!StringUtils.isEmpty(tags)) {
			// Tags and then desc are inserted at the front, so the order is app tag, desc, tags,
			// link.
			strbufDescription.insert(0, tags + " ");
		}
		if (!StringUtils.isEmpty(desc)) {
			maxDescLength = maxDescLength - strAppName.length() - strbufDescription.length() - 1;
			if (desc.length() > maxDescLength) {
				// When the budget is under 4, Math.max keeps the substring end at 0 and desc
				// becomes just "...".
				desc = desc.substring(0, Math.max(0, maxDescLength - 4));
				desc += "...";
			}
			strbufDescription.insert(0, desc + " ");
		}
		strShareText = strAppName + strbufDescription.toString();
		return strShareText;
	}

	/**
	 * 获取分享文本(本地构造)
	 * 
	 * @param postBean
	 * @return
	 */
	public static String getShareText(PostVO postBean) {
		// A null postBean yields only the app tag. Otherwise each tag name is wrapped as "#name# "
		// and followed by the post link.
		final String strAppName = "#寻宝之旅# ";
		String strShareText = strAppName;
		if (postBean != null) {
			StringBuffer strbufTag = new StringBuffer();
			for (PostTag tag : postBean.getTags()) {
				strbufTag.append("#").append(tag.getName()).append("# ");
			}
			String desc = postBean.getDescription();
			if (!StringUtils.isEmpty(desc)) {
				// 分享文本总长度上限为140
				int maxDescLength = 140 - strAppName.length() - strbufTag.toString().length()
						- "http://m2.treasure.example/postDetail.jsp?postId=".length() - postBean.getId().length();
				if (desc.length() >= maxDescLength) {
					desc = desc.substring(0, Math.max(0, maxDescLength - 4));
					desc += "...";
				}
				strShareText = strAppName + desc + " " + strbufTag.toString()
						+ "http://m2.treasure.example/postDetail.jsp?postId=" + postBean.getId();
			} else {
				strShareText = strAppName + strbufTag.toString()
						+ "http://m2.treasure.example/postDetail.jsp?postId=" + postBean.getId();
			}
		}
		return strShareText;
	}

	/**
	 * A new OnekeyShare is built for every call, so no share fields carry over from one menu to
	 * the next; the log line records the guard flag at entry.
	 */
	private static void shareSDK(HashMap<String, Object> map, ShareUtils.ShareType type) {
		LogUtils.d("isShowing", "isShowing:" + String.valueOf(isShowing));
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		SharePlatformCallBack callBack = new SharePlatformCallBack();
		oks.setShareContentCustomizeCallback(callBack);

		// Every ShareType value has a case, and each maps to exactly one do* method.
		switch (type) {
		case SHARE_TO_FRIENDS:
			doShareToFriends(oks, map);
			break;
		case INVITE_FRIENDS:
			doInviteFriends(oks, map);
			break;
		case INVITE_FRIENDS_WITH_PLATFORM:
			doInviteFriendsWithPlatForm(oks, map);
			break;
		case SHARE_TO_FRIENDS_WITH_PLATFORM:
			doShareToFriendsWithPlatForm(oks, map);
			break;
		case SHARE_WEB:
			doShareWeb(oks, map);
			break;
		case SHARE_QRCODE:
			doShareQrcode(oks, map);
			break;
		case SHARE_TAG:
			doShareTag(oks, map);
			break;
		case SHARE_ARTICLE:
			doShareArticle(oks, map);
			break;
		}
	}

	private static void doInviteFriends(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;
		Context mContext = (Context) map.get(CONTEXT);
		String shareUrl = ImageUtils.getApppicPath(mContext);
		String shareText = "最好玩的分享平台,最牛B的行家达人,最专业的资讯报道,开启“寻宝之旅”吧!" + SHAREURL;
		// All three fields are null here because this generic invite has no target platform or
		// contact.
		mtaInviteFriendEvent(null, null, null);
		// 标题的内容
		oks.setTitle(mContext.getString(R.string.app_name));
		oks.setTitleUrl(SHAREURL);
		// 这里输出分享文本
		oks.setText(shareText);
		// 这里输出分享的图标
		if (!StringUtils.isEmpty(shareUrl)) {
			oks.setImagePath(shareUrl);
		}
		oks.setUrl(SHAREURL);
		oks.setSite(mContext.getString(R.string.app_name));
		oks.setSiteUrl(SHAREURL);

		// canDelete=false is carried in the share params with the other share fields.
		oks.getShareParamsMap().put(CAN_DELETE, false);

		// 启动分享菜单
		oks.show(mContext);
	}

	/**
	 * This runs without the isShowing guard. With a null platform only the text is set and the
	 * normal menu is shown.
	 */
	private static void doInviteFriendsWithPlatForm(OnekeyShare oks, HashMap<String, Object> map) {
		final Context mContext = (Context) map.get(CONTEXT);
		String defaultimgPath = ImageUtils.getApppicPath(mContext);
		String shareText = "最好玩的分享平台,最牛B的行家达人,最专业的资讯报道,开启“寻宝之旅”吧!" + SHAREURL;
		String platForm = (String) map.get(PLATFORM);
		String address = (String) map.get(ADDRESS);
		oks.setText(shareText);

		if (platForm != null) {
			oks.setPlatform(platForm);
			// The address is recorded as the invite phone field of the statistics event.
			mtaInviteFriendEvent(platForm, null, address);
			// For SMS, only the text and an optional recipient address are set; every other
			// platform also gets the title, icon and links.
			if (platForm.equals(ShortMessage.NAME)) {
				if (!StringUtils.isEmpty(address)) {
					oks.setAddress(address);
				}
			} else {
				oks.setTitle(mContext.getString(R.string.app_name));
				oks.setTitleUrl(SHAREURL);
				// 这是分享的图标
				if (!StringUtils.isEmpty(defaultimgPath)) {
					oks.setImagePath(defaultimgPath);
				}
				oks.setUrl(SHAREURL);
				oks.setSite(mContext.getString(R.string.app_name));
				oks.setSiteUrl(SHAREURL);
			}
		}
		oks.show(mContext);
	}

	/**
	 * The menu opens only when postId is not empty. Otherwise the flag is cleared again.
	 */
	private static void doShareToFriends(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;

		Context mContext = (Context) map.get(CONTEXT);
		String title = (String) map.get(TITLE);
		String text = (String) map.get(TEXT);
		File image = (File) map.get(IMAGE);
		String postId = (String) map.get(POSTID);
		Boolean canDelete = (Boolean) map.get(CAN_DELETE);
		Object postBean = map.get(POSTBEAN);
		// The statistics event is sent before the post-id check, so it fires even when no menu
		// opens.
		mtaPostActionEvent("share");

		// 标题的内容
		if (StringUtils.isEmpty(title)) {
			oks.setTitle(mContext.getString(R.string.app_name));
		} else {
			oks.setTitle(title);
		}
		// 这里输出分享文本
		if (!StringUtils.isEmpty(text)) {
			oks.setText(text);
		}
		// 这里输出分享的图标
		if (image != null) {
			oks.setImagePath(image.getAbsolutePath());
		} else {
			// With no image file, the app picture path is used as the image.
			oks.setImagePath(ImageUtils.getApppicPath(mContext));
		}
		if (!StringUtils.isEmpty(postId)) {
			// This base already contains "?", so getShareUrl appends with "&" and returns a link
			// like "...postId=42&platform=Android&userId=u1&sharesource=1".
			String tempUrl = "http://m2.treasure.example/postDetail.jsp?postId=" + postId;
			final String url = getShareUrl(tempUrl, UrlType.OUTSIDE);
			if (url != null) {
				oks.setTitleUrl(url);
				oks.setUrl(url);
				oks.setSiteUrl(url);
			}
			oks.setSite(mContext.getString(R.string.app_name));
			Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.icon_copy);
			String copy = mContext.getResources().getString(R.string.copy_url);
			// The copy button puts the decorated share url, not the bare post link, on the
			// clipboard.
			View.OnClickListener listener = new View.OnClickListener() {
				// 复制链接
				@Override
				public void onClick(View v) {
					ClipboardManager clip = (ClipboardManager) mContext
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(url);
					Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
				}
			};
			oks.setCustomerLogo(enableLogo, enableLogo, copy, listener);
			// The report button is added only when canDelete is false.
			if (!canDelete) {
				Bitmap reportLogo = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.icon_report);
				String report = mContext.getResources().getString(R.string.report);
				View.OnClickListener reportListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The report request sends the post id in every case, and the user id only
						// when a UserService is found.
						if (UserUtils.checkUserLogin(mContext)) {// 举报
							UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
							Map<String, Object> paramMap = new HashMap<String, Object>();
							if (userService != null) {
								paramMap.put("userId", userService.getCurrentUserId());
							}
							paramMap.put("postId", postId);
							HttpUtils.post("http://api.treasure.example/v2/post/report", paramMap,
									mContext, CommonMessageCode.MESSAGE_COMMON_POST_REPORT, null);
						} else {
							isShowing = false;
						}
					}
				};
				oks.setCustomerLogo(reportLogo, reportLogo, report, reportListener);
			}
			// The post id, post object and canDelete flag travel inside the share params along
			// with the share fields.
			oks.getShareParamsMap().put("postId", postId);
			oks.getShareParamsMap().put(POSTBEAN, postBean);
			oks.getShareParamsMap().put(CAN_DELETE, canDelete);
			// 启动分享菜单
			oks.show(mContext);
		} else {
			isShowing = false;
		}
	}

	private static void doShareQrcode(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;

		Context mContext = (Context) map.get(CONTEXT);

		// IMAGE holds a String path here, unlike the File used by SHARE_TO_FRIENDS.
		String image = (String) map.get(IMAGE);

		oks.setImagePath(image);
		oks.setImageUrl((String) map.get(URL));

		Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_download);
		String copy = mContext.getResources().getString(R.string.download);
		// The download button runs the caller's listener as it is; nothing else in this class
		// handles that click.
		oks.setCustomerLogo(enableLogo, enableLogo, copy, (View.OnClickListener) map.get(LISTENER));

		// 启动分享菜单
		oks.show(mContext);
	}

	private static void doShareTag(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;

		Context mContext = (Context) map.get(CONTEXT);

		oks.setText((String) map.get(TEXT));
		oks.setTitle((String) map.get(TITLE));

		// The one URL argument serves as the title link, image url and page url, while the image
		// path is always the app picture.
		oks.setTitleUrl((String) map.get(URL));

		oks.setImagePath(ImageUtils.getApppicPath(mContext));
		oks.setImageUrl((String) map.get(URL));
		oks.setUrl((String) map.get(URL));

		// 启动分享菜单
		oks.show(mContext);
	}

	/**
	 * Like the platform invite, this neither checks nor sets isShowing. Setting a platform makes
	 * the share go to that platform instead of listing all of them.
	 */
	private static void doShareToFriendsWithPlatForm(OnekeyShare oks, HashMap<String, Object> map) {
		Context mContext = (Context) map.get(CONTEXT);
		String defaultimgPath = ImageUtils.getApppicPath(mContext);
		String imagePath = (String) map.get(IMG_PATH);
		String shareText = (String) map.get(TEXT);
		String platForm = (String) map.get(PLATFORM);
		String postId = (String) map.get(POSTID);
		mtaPostActionEvent("share");
		oks.setTitle(mContext.getString(R.string.app_name));
		oks.setTitleUrl("http://m2.treasure.example/postDetail.jsp?postId=" + postId);
		// 这里输出分享文本
		oks.setText(shareText);
		// 这里输出分享的图标
		if (!StringUtils.isEmpty(imagePath)) {
			oks.setImagePath(imagePath);
		} else {
			oks.setImagePath(defaultimgPath);
		}

		oks.setUrl("http://m2.treasure.example/postDetail.jsp?postId=" + postId);
		oks.setSite(mContext.getString(R.string.app_name));
		oks.setSiteUrl("http://m2.treasure.example/postDetail.jsp?postId=" + postId);
		if (!StringUtils.isEmpty(platForm)) {
			oks.setPlatform(platForm);
		}
		oks.show(mContext);
	}

	private static void doShareWeb(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;

		Context mContext = (Context) map.get(CONTEXT);
		String url = (String) map.get(URL);
		String title = (String) map.get(TITLE);
		// shareWeb never puts TEXT into the map, so the shared text below is the decorated url
		// itself.
		String text = (String) map.get(TEXT);
		String imgPath = ImageUtils.getApppicPath(mContext);

		// A null url shows nothing and clears isShowing again.
		if (url != null) {
			// getShareUrl appends the platform, user id and sharesource=1 tracking parameters; the
			// url was checked for null just above, but an empty string still turns it into null.
			url = getShareUrl(url, UrlType.OUTSIDE);
			if (title != null) {
				oks.setTitle(title);
				oks.setSite(title);
			} else {
				oks.setTitle(mContext.getString(R.string.app_name));
				oks.setSite(mContext.getString(R.string.app_name));
			}

			oks.setTitleUrl(url);
			// 这里输出分享文本
			oks.setText(url);
			// 这里输出分享的图标
			if (!StringUtils.isEmpty(imgPath)) {
				oks.setImagePath(imgPath);
			}
			oks.setUrl(url);
			// This second call sets the site again, falling back to the app name for a null title.
			oks.setSite(title != null ? title : mContext.getString(R.string.app_name));
			oks.setSiteUrl(url);

			oks.getShareParamsMap().put(CAN_DELETE, false);

			// 启动分享菜单
			oks.show(mContext);
		} else {
			isShowing = false;
		}
	}

	/**
	 * 分享文章
	 */
	private static void doShareArticle(OnekeyShare oks, HashMap<String, Object> map) {
		if (isShowing) {
			return;
		}
		isShowing = true;

		Context mContext = (Context) map.get(CONTEXT);
		// The topic's object id is appended to this base and then decorated by getShareUrl, so the
		// link ends with platform, user id and sharesource=1 parameters.
		String baseUrl = "http://m2.treasure.example/articleDetail.html?id=";

		Topic topic = (Topic) map.get(TOPIC);
		// Without a topic nothing is shown and the flag is released at once, so a later share can
		// still open.
		if (topic == null) {
			isShowing = false;
			return;
		}

		String shareUrl = ImageUtils.getApppicPath(mContext);
		String shareTitle = topic.getTitle();
		String shareText = topic.getSubTitle();
		String url = baseUrl + topic.getObjectId();
		url = getShareUrl(url, UrlType.OUTSIDE);

		// 标题的内容
		if (!StringUtils.isEmpty(shareTitle)) {
			oks.setTitle(shareTitle);
			oks.setSite(shareTitle);
		} else {
			oks.setTitle(mContext.getString(R.string.app_name));
			oks.setSite(mContext.getString(R.string.app_name));

		}

		oks.setTitleUrl(url);

		if (shareText != null) {
			oks.setText(shareText);
		} else {
			oks.setText("寻宝之旅");
		}
		// 这里输出分享的图标
		if (!StringUtils.isEmpty(topic.getImageUrl())) {
			oks.setImageUrl(topic.getImageUrl());
		} else if (!StringUtils.isEmpty(shareUrl)) {
			oks.setImagePath(shareUrl);
		}

		oks.setUrl(url);
		// This sets the site again, with the same app-name fallback as the branch above.
		oks.setSite(!StringUtils.isEmpty(shareTitle) ? shareTitle : mContext.getString(R.string.app_name));
		oks.setSiteUrl(url);

		oks.getShareParamsMap().put(CAN_DELETE, false);

		// 启动分享菜单
		oks.show(mContext);
	}

	/**
	 * 判断是否来自分享 进行url拼接
	 * 
	 * @param url
	 * @param type
	 * @return
	 */
	public static String getShareUrl(String url, UrlType type) {
		// Empty or null input returns null, which callers that set links directly pass on to
		// OnekeyShare.
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		StringBuffer sbUrl = new StringBuffer(url);
		if (url.contains("?")) {
			sbUrl.append('&').append(URL_FROM);
			if (getUserId() != null) {
				sbUrl.append('&').append(URL_USERID).append(getUserId());
			}
		} else {
			sbUrl.append('?').append(URL_FROM);
			if (getUserId() != null) {
				sbUrl.append('&').append(URL_USERID).append(getUserId());
			}
		}
		// 已有sharesource参数时其取值所在的位置
		int position = sbUrl.indexOf(SHARE_SOURCE) + SHARE_SOURCE.length();
		switch (type) {
		case INSIDE:
			if (sbUrl.indexOf(SHARE_SOURCE) >= 0) {
				// Only the single character after "sharesource=" is overwritten, so an existing
				// one-digit value such as "...sharesource=1" becomes "...sharesource=0".
				sbUrl.replace(position, position + 1, "0");
			} else {
				// With no sharesource yet, INSIDE appends sharesource=0 and OUTSIDE appends
				// sharesource=1.
				sbUrl.append('&').append(SHARE_SOURCE).append(0);
			}
			break;
		case OUTSIDE:
			if (sbUrl.indexOf(SHARE_SOURCE) >= 0) {
				sbUrl.replace(position, position + 1, "1");
			} else {
				sbUrl.append('&').append(SHARE_SOURCE).append(1);
			}
			break;
		}
		return sbUrl.toString();
	}

	/**
	 * Returns null when no UserService is registered, in which case getShareUrl leaves out the
	 * userId parameter.
	 */
	private static String getUserId() {
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		return userService == null ? null : userService.getCurrentUserId();
	}

	/**
	 * Sends a post-action statistics event carrying only the action name.
	 */
	private static void mtaPostActionEvent(String actionName) {
		PostActionParam postAction = new PostActionParam();
		postAction.setActionName(actionName);
		postAction.mtaEvent();
	}

	/**
	 * Sends an invite statistics event; unused fields are passed as null.
	 */
	private static void mtaInviteFriendEvent(String invitefrom, String inviteName, String invitePhone) {
		InviteFriendParam inviteFriend = new InviteFriendParam();
		inviteFriend.setInvitefrom(invitefrom);
		inviteFriend.setInviteName(inviteName);
		inviteFriend.setInvitePhone(invitePhone);
		inviteFriend.mtaEvent();
	}

	/**
	 * Selects which do* method shareSDK runs; each public share method passes a fixed value.
	 */
	public static enum ShareType {
		INVITE_FRIENDS, INVITE_FRIENDS_WITH_PLATFORM, SHARE_TO_FRIENDS, SHARE_TO_FRIENDS_WITH_PLATFORM, SHARE_WEB, SHARE_QRCODE, SHARE_TAG, SHARE_ARTICLE
	}

	/**
	 * Chooses the sharesource value getShareUrl writes: 0 for INSIDE, 1 for OUTSIDE.
	 */
	public enum UrlType {
		INSIDE, OUTSIDE
	}
}
