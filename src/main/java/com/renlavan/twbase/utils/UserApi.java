/*
 * Static helpers that send the app's user-related requests: profile edits, location upload, post
 * replies, praise, collect and follow toggles, registration, account binding and login. Most
 * methods build a parameter map and hand it with a response handler to HttpUtils.post. Several
 * success handlers also patch the in-memory user from getCurrentUserInfo; some persist it under
 * the "USERINFO" preference key, and some broadcast a SyncParam through UIHandler so other
 * listeners receive the change. getCoupon copies notice counts and timestamps onto that user, and
 * checkNewNotice later compares them with timestamps stored under the three key fields. login
 * alone bypasses HttpUtils: it posts on its own thread with redirects disabled so it can capture
 * session headers before following the redirect.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.common.utils.CookieUtils;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.twbase.bean.LocalNotify;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.constant.ErrorCode;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.service.UserService;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserApi {

	/**
	 * Preference keys under which last-seen timestamps are read by checkNewNotice; each is
	 * compared with the matching time on the current user.
	 */
	public static String StayPayTime = "StayPayTime";
	public static String CrowdfundingTime = "CrowdfundingTime";
	public static String CouponTime="CouponTime";

	/**
	 * 获取七牛的普通运行token
	 * @param autoParserHttpResponseListener
	 */
	public static void requestToken(AutoParserHttpResponseListener autoParserHttpResponseListener){
		// Sends no parameters; whatever the server returns is parsed by the caller's listener.
		HttpUtils.post(UrlConstant.QINIU_TOKEN, null, autoParserHttpResponseListener);
	}
	public static void requestMylocalItem(String moduleId,AutoParserHttpResponseListener autoParserHttpResponseListener){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("moduleId",1);
		HttpUtils.post(UrlConstant.MYLOCAL_ITEM, null, autoParserHttpResponseListener);
	}

	/**
	 * The cached user and the persisted "USERINFO" copy are updated only after the server accepts
	 * the change, and httpListener is called only from onSuccess here.
	 */
	public static void updataUserSignature(final String signature, final HttpListener httpListener){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id",getCurrentUserInfo().getId());
		paramMap.put("signature",signature);
		HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new DefaultHttpResponseHandler(){
			@Override
			public void onSuccess(String data) {
				getCurrentUserInfo().setSignature(signature);
				SharePerferenceHelper.saveObject("USERINFO", getCurrentUserInfo());
				if(httpListener != null){
					httpListener.onHttpResult(data);
				}
			}
		});
	}


	/**
	 * Updates the in-memory user's background image from the server reply; unlike the signature
	 * and nick updates, nothing is written to SharePerferenceHelper here.
	 */
	public static void updataUserBackImage(final String imgKey, final HttpListener httpListener){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id",getCurrentUserInfo().getId());
		// A null key is sent as an empty string rather than being left out of the request.
		if (imgKey==null) {
			paramMap.put("selfhoodImg","");
		} else{
			paramMap.put("selfhoodImg",imgKey);
		}
		HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new AutoParserHttpResponseListener<UserInfo>(){
			@Override
			public void onSuccess(UserInfo userInfo) {
				// httpListener is told only when the reply parses to a non-null UserInfo.
				if(userInfo!=null){
					getCurrentUserInfo().setSelfhoodImg(userInfo.getSelfhoodImg());
					if(httpListener != null){
						httpListener.onHttpResult(userInfo);
					}
				}
			}
		});
	}

	/**
	 * 获取用户的店铺信息
	 * @param userId
	 * @param responseListener
	 */
	public static void getUserShopInfo(final String userId,final AutoParserHttpResponseListener responseListener){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId",userId);
		HttpUtils.post(UrlConstant.USER_SHOP_INFO, paramMap, responseListener);
	}

	/**
	 * 加载店铺首页各种分类post
	 * @param userId
	 * @param postType
	 * @param page
	 * @param size
	 * @param responseListener
	 */
	public static void loadShopPost(final String userId,final String postType,final int page,final int size,final AutoParserHttpResponseListener responseListener){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId",userId);
		paramMap.put("postType",postType);
		paramMap.put("page",page);
		paramMap.put("size",size);
		HttpUtils.post(UrlConstant.USER_SHOP_POST, paramMap, responseListener);
	}

	/**
	 * 更新用户当前定位
	 */
	public static void getCurrentLocation(final HttpListener httpListener) {
		// A new client is created on every call, and the listener below stops it after the first
		// fix, so each call yields at most one upload.
		final LocationClient mLocationClient = new LocationClient(RenlaVanApplication.getInstance()); // 声明LocationClient类
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override public void onReceiveLocation(BDLocation bdLocation) {
				// 获取当前用户定位成功后上传到服务器端
				mLocationClient.stop();
				if(httpListener != null){
					// The upload happens only when a listener is supplied; with a null listener
					// the fix is received and discarded.
					UserApi.UpdataLocation(bdLocation, httpListener);
				}
				if (bdLocation != null) {
					mLocationClient.stop();
				}
			}
		});
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * 上传用户地址信息到服务器，成功后更新
	 *
	 * @param location
	 */
	public static void UpdataLocation(BDLocation location, final HttpListener httpListener) {
		// On success the listener receives the server's "location" string; on parse failure,
		// request failure, network error or a null fix it receives "" instead. An empty success
		// body calls nothing.
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id",getCurrentUserInfo().getId());
			// Coordinates travel as their decimal strings, built by concatenation with an empty
			// string.
			paramMap.put("latitude",latitude+"");
			paramMap.put("longitude",longitude+"");
			HttpUtils.post(UserService.URL_USERINFO_UPDATE, paramMap, new DefaultHttpResponseHandler() {
				@Override public void onSuccess(String data) {
					if (!StringUtils.isEmpty(data)) {
						try {
							JSONObject obj = new JSONObject(data);
							// getString throws if the key is absent, which lands in the catch and
							// reports "".
							String location = obj.getString("location");
							if (httpListener != null) {
								httpListener.onHttpResult(location);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (httpListener != null) {
								httpListener.onHttpResult("");
							}
						}
					}
				}
				//更新地址信息失败
				@Override public void onFailed(ResponseMessageBean msgBean) {
					super.onFailed(msgBean);
					if (httpListener != null) {
						httpListener.onHttpResult("");
					}
					ToastUtil.showToast("定位失败，请检查网络");
				}

				@Override public void onErrorResponse(VolleyError volleyError) {
					super.onErrorResponse(volleyError);
					if (httpListener != null) {
						httpListener.onHttpResult("");
					}
					ToastUtil.showToast("定位失败，请检查网络");
				}
			});
		} else {
			if (httpListener != null) {
				httpListener.onHttpResult("");
			}
			LogUtils.e("location", "获取location为空");
		}
	}

	/**
	 * 更新用户名称
	 * @param userId
	 * @param userName
	 * @param httpListener
	 */
	public static void updataUserName(final String userId,final String userName,final HttpListener httpListener){
		// Same flow as updataUserSignature: the cached nick changes and is persisted only on
		// success.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id", userId);
		paramMap.put("nick", userName);
		HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, new DefaultHttpResponseHandler(){
			@Override
			public void onSuccess(String data) {
				getCurrentUserInfo().setNick(userName);
				SharePerferenceHelper.saveObject("USERINFO", getCurrentUserInfo());
				if(httpListener != null){
					httpListener.onHttpResult(data);
				}
			}
		});
	}
	/**
	 * 获取优惠券
	 *
	 * @param httpListener
	 */
	public static void getCoupon(final HttpListener httpListener){
		// Copies the notice counters and timestamps onto the cached user so checkNewNotice can
		// compare them later.
		HttpUtils.post(UrlConstant.USER_COUPON, null, new AutoParserHttpResponseListener<LocalNotify>() {
			@Override public void onSuccess(LocalNotify data) {
				if(data != null){
					try {
						UserInfo userInfo = getCurrentUserInfo();
						if(userInfo != null){
							userInfo.setCouponCount(data.getCouponCount());//优惠券
							userInfo.setPraiseCount(data.getPraiseCount());//点赞
							userInfo.setLevel(data.getLevel());//等级

							userInfo.setStayPayCount(data.getStayPayCount());
							userInfo.setCouponTime(data.getCouponTime());
							userInfo.setStayPayTime(data.getStayPayTime());
							userInfo.setCrowdfundingTime(data.getCrowdfundingTime());//众筹时间
							userInfo.setNewCrowdFunding(data.isNewCrowdFunding()); //判定是否更新
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The listener runs whenever the reply is non-null, even if copying the fields
					// threw.
					if(httpListener != null){
						httpListener.onHttpResult(data);
					}
				}
			}
		});
	}

	/**
	 * Returns true when any of three notices is new. For example, with couponCount 3, a stored
	 * CouponTime of 100 and a server couponTime of 200, newCoupon becomes true. Crowdfunding needs
	 * no count but does need isNewCrowdFunding. A user with no id always gives false.
	 */
	public static boolean checkNewNotice() {

		boolean newStayPay = false;
		boolean newCrowdfunding = false;
		boolean newCoupon=false;
		UserInfo userInfo = UserApi.getCurrentUserInfo();

		if (userInfo.getId() != null) {

			if (userInfo.getStayPayCount() != null
					&& userInfo.getStayPayCount() > 0) { //代付款
				// Pending payment counts as new only with a positive count and a timestamp that
				// differs from the stored one.
				if (userInfo.getStayPayTime() != null && SharePerferenceHelper.getLong(StayPayTime) != userInfo.getStayPayTime()
						) {
					newStayPay = true;
				}
			}
			if (userInfo.getCouponCount() != null
					&& userInfo.getCouponCount() > 0) { //优惠券
				if (userInfo.getCouponTime() != null && userInfo.getCouponTime() !=SharePerferenceHelper.getLong(CouponTime)
						) {
					newCoupon= true;
				}
			}


			if (userInfo.getCrowdfundingTime()!= null) {  //众筹
				if (SharePerferenceHelper.getLong(CrowdfundingTime)
						!= userInfo.getCrowdfundingTime() && userInfo.isNewCrowdFunding()) {
					newCrowdfunding = true;
				}
			}
			if (newStayPay || newCrowdfunding || newCoupon) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 帖子添加评论
	 *
	 * @param babyId
	 * @param getReplyCount
	 * @param jsonContent
	 * @param httpListener
	 */

	public static void requestAddReply(String babyId, final Integer getReplyCount, final String jsonContent, final HttpListener httpListener) {
		// getReplyCount is not sent; only the content and the post id go to the server.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("jsonContent",jsonContent);
		paramMap.put("postId",babyId);
		HttpUtils.post(UrlConstant.REPLAY_ADD, paramMap, new AutoParserHttpResponseListener<PostReplyVO>(){
			@Override
			public void onSuccess(PostReplyVO postReplyVO) {
				if(httpListener != null){
					httpListener.onHttpResult(postReplyVO);
				}
			}
		});
	}

	/**
	 * Id of the post whose praise request is in flight; it holds back repeat taps on the same post
	 * until onFinal clears it.
	 */
	private static String praisingBabyId;

	public static void supportPost(Context context,final String babyId, final Integer praiseUsersCount, final boolean
			isChecked, final HttpListener httpListener) {
		// If the user is not logged in, the method returns without sending anything and the
		// listener is never called.
		if (!UserUtils.checkUserLogin(context)) return;

		// A second call for the same post while one is pending is dropped. A call for a different
		// post replaces the guard, so only the latest id is tracked.
		if (!babyId.equals(praisingBabyId)) {
			praisingBabyId = babyId;
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("postId", babyId);
			paramMap.put("checked", isChecked);
			HttpUtils.post(UrlConstant.POST_PRAISE,paramMap, new DefaultHttpResponseHandler() {
				@Override
				public void onFinal() {
					super.onFinal();
					praisingBabyId = null;
				}

				@Override public void onErrorResponse(VolleyError volleyError) {
					super.onErrorResponse(volleyError);
				}

				@Override
				public void onSuccess(String data) {
					// The broadcast count is derived locally: for example, 5 with isChecked true
					// becomes 6, and with false becomes 4.
					int praiseCount = praiseUsersCount;
					if (isChecked) {
						praiseCount = praiseCount + 1;
					} else {
						praiseCount = praiseCount - 1;
					}
					if (httpListener != null) {
						httpListener.onHttpResult(data);
					}
					// flag carries the new count and flag2 the praised state, posted under
					// MESSAGE_COMMON_PRAISE.
					SyncParam syncParam = new SyncParam();
					syncParam.objectId = babyId;
					syncParam.flag = praiseCount;
					syncParam.flag2 = isChecked;
					ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(CommonMessageCode.MESSAGE_COMMON_PRAISE, syncParam);
				}
			});
		}
	}


	public static void collect(Context context,String babyId,final boolean isChecked,final HttpListener httpListener) {
		if (!UserUtils.checkUserLogin(context)) return;

		// The post id and state are path segments, e.g. COLLECT_POST + "abc" + "/" + "true".
		HttpUtils.post(UrlConstant.COLLECT_POST + babyId + "/" + isChecked,
				null, new DefaultHttpResponseHandler() {
					@Override
					public void onSuccess(String data) {
						// getCurrentUserInfo never returns null, so this branch always runs and
						// the like count moves by one.
						if (getCurrentUserInfo()!=null) {
							if (isChecked) {
								getCurrentUserInfo().setLikeCount(getCurrentUserInfo()
										.getLikeCount() + 1);
								ToastUtil.showToast("收藏成功");
							} else {
								getCurrentUserInfo().setLikeCount(getCurrentUserInfo()
										.getLikeCount() - 1);
								ToastUtil.showToast("取消收藏");
							}
						}
						if (httpListener!=null) {
							httpListener.onHttpResult(data);
						}
					}
				});
	}


	/**
	 * 用户关注
	 *
	 * @param id
	 * @param focus
	 */
	public static void focus(final Context context,String id, final boolean focus, final HttpListener httpListener,ProgressDialog progressDialog) {
		// Uses default toast texts for the follow and unfollow cases.
		focus(context, id, focus, httpListener, progressDialog, "关注成功", "取消关注");
	}
	public static void focus(final Context context,String id, final boolean focus, final HttpListener httpListener,ProgressDialog progressDialog,String focusMsg,String unfocusMsg) {
		if (!UserUtils.checkUserLogin(context)) return;
		// The dialog opened here is dismissed in onResponse or onErrorResponse.
		if (progressDialog != null) {
			progressDialog.show();
		}

		// Target id and follow state are path segments, as in collect.
		HttpUtils.post(UrlConstant.INTERESTED + id + "/" + focus,
				null, new DefaultHttpResponseHandler() {
					@Override
					public void onSuccess(String data) {
						if (getCurrentUserInfo()!=null) {
							if (focus) {
								ToastUtil.showToast(focusMsg);
								getCurrentUserInfo().setInterestedCount(getCurrentUserInfo()
										.getInterestedCount() + 1);
							} else {
								ToastUtil.showToast(unfocusMsg);
								getCurrentUserInfo().setInterestedCount(getCurrentUserInfo()
										.getInterestedCount() - 1);
							}
						}
						// Receivers of MESSAGE_COMMON_FOCUS get the user id in objectId and the
						// new follow state in data.
						SyncParam param = new SyncParam();
						param.objectId = id;
						param.data = focus;
						param.flag = null;
						httpListener.onHttpResult(data);
						ServiceLocator.GetInstance().getInstance(UIHandler.class)
								.postCallback(CommonMessageCode.MESSAGE_COMMON_FOCUS,
										param);
					}

					@Override
					public void onResponse(String jsonString) {
						super.onResponse(jsonString);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						super.onErrorResponse(volleyError);
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});
	}

	/**
	 * A non-null postType is appended as a query string, e.g. USERINFO + "42" + "?postType=1".
	 */
	public static void requestOtherUser(String userId, Integer postType, HttpResponseHandler responseHandler) {
		if (postType == null) {
			HttpUtils.post(UrlConstant.USERINFO + userId, null, responseHandler);
		} else {
			HttpUtils.post(UrlConstant.USERINFO + userId + "?postType=" + postType, null, responseHandler);
		}
	}


    /**
     * The result is never null: with no UserService or no current user, a fresh empty UserInfo is
     * returned, and changes to it are not held by the service. Each call queries the service and
     * logs.
     */
    public static UserInfo getCurrentUserInfo(){
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo userInfo = null;
		if(userService != null){
			userInfo = userService.getCurrentUser();
		}
		if(userInfo == null){
			userInfo = new UserInfo();
		}
		LogUtils.i("UserApi", "getCurrentUserInfo().userService:"+ userService+",UserInfo:"+userInfo);
		return userInfo;
	}

	/**
	 * 获取我分享的内容列表
	 *
	 * @param userId             用户Id
	 * @param paramMap           请求参数
	 * @param httpResponseHandle 回应事件
	 */
	public static void requestMyLocalPost(String userId, Map<String, Object> paramMap, AutoParserHttpResponseListener httpResponseHandle) {
		HttpUtils.post(UrlConstant.URL_MYLOCAL_POST + userId, paramMap, httpResponseHandle);
	}

	/**
	 * 获取用户订阅
	 * @param userId
	 * @param paramMap
	 * @param responseListener
	 */
	public static void requestOtherSubscription(String userId,
												Map<String, Object> paramMap, AutoParserHttpResponseListener responseListener) {
		HttpUtils.post(UrlConstant.URL_OTHER_SUBSCRIPTION + userId, paramMap, responseListener);

	}
	public static void requestOtherCollect(String userId, Map<String, Object> paramMap, AutoParserHttpResponseListener responseListener) {
		HttpUtils.post(UrlConstant.URL_MYLOCAL_LIKE + userId, paramMap, responseListener);
	}
	/**
	 * Groups posts into rows of at most two, each tagged with its month and that month's post
	 * count. Input must list each month contiguously: a month that reappears later starts its
	 * count again at 1 and overwrites the earlier total. The passed list is cleared, refilled and
	 * returned.
	 */
	public static List<ListPostVO> changeMyShareDate(List<ListPostVO> myShareList, List<PostVO> myShareDate) {
		myShareList.clear();
		Map<String, String> countMap = new HashMap<String, String>();
		int count = 0;
		if (myShareDate != null) {
			ListPostVO listPostVO = null;
			String date = null;
			List<PostVO> tempPosts = new ArrayList<PostVO>();
			// Trace for months M1, M1, M1, M2: the rows built are M1 [p1, p2], M1 [p3] and M2
			// [p4], and countMap ends as M1 "3篇" and M2 "1篇".
			for (PostVO postVO : myShareDate) {
				if (listPostVO == null) {
					listPostVO = new ListPostVO();
				}
				// createdAt is parsed as epoch milliseconds; posts with an empty value are
				// skipped, and a non-numeric value throws NumberFormatException.
				if (!StringUtils.isEmpty(postVO.getCreatedAt())) {
					date = transferLongToDate("yyyy/MM", Long.valueOf(postVO.getCreatedAt()));
					if (listPostVO.getDate() == null) {
						listPostVO.setDate(date);
					}
				} else {
					continue;
				}
				if (listPostVO.getDate().equals(date)) {
					count++;
					countMap.put(date, count + "篇");
					// A full row of two is emitted and the current post opens a new row with the
					// same month.
					if (tempPosts.size() < 2) {
						tempPosts.add(postVO);
					} else {
						listPostVO.setList(tempPosts);
						myShareList.add(listPostVO);
						tempPosts = new ArrayList<PostVO>();
						tempPosts.add(postVO);
						listPostVO = new ListPostVO();
						listPostVO.setDate(date);
					}
				} else {
					// The month changed: the unfinished row of the previous month is emitted and
					// the count restarts at 1.
					count = 1;
					countMap.put(date, count + "篇");
					if (tempPosts.size() > 0) {
						listPostVO.setList(tempPosts);
						myShareList.add(listPostVO);
					}
					tempPosts = new ArrayList<PostVO>();
					listPostVO = new ListPostVO();
					listPostVO.setDate(date);
					tempPosts.add(postVO);
				}
			}
			// Emits the last partial row, which the loop never flushes itself.
			if (tempPosts.size() > 0) {
				listPostVO.setList(tempPosts);
				listPostVO.setDate(date);
				myShareList.add(listPostVO);
			}
		}
		// Rows are labelled after grouping so every row of a month shows the month's final total,
		// not the running count.
		for (ListPostVO lp : myShareList) {
			lp.setCount(countMap.get(lp.getDate()));
		}
		return myShareList;
	}

	/**
	 * Formats with the device's default time zone and locale.
	 */
	private static String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}
	/**
	 * 绑定第三方帐号 传入参数为
	 * 第三方帐号类型，手机号，验证码，已有密码
	 * 没有密码时传null
	 *
	 * @param httpResponseHandler
	 */
	public static void registerBindUser(int accountType, String phone, String code, String pwd, String
			 token,
										HttpResponseHandler httpResponseHandler) {
		// token, smsCode and pwd are sent only when non-empty; pwd goes out as given, without the
		// MD5 step registerCreate applies.
		final HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("phone", phone);
		paramMap.put("accountType", accountType);
		if (!StringUtils.isEmpty(token)) {
			paramMap.put("token", token);
		}
		if (!StringUtils.isEmpty(code)) {
			paramMap.put("smsCode", code);
		}
		if (!StringUtils.isEmpty(pwd)) {
			paramMap.put("pwd", pwd);
		}
		HttpUtils.post(UrlConstant.PHONE_BIND_OK, paramMap,
				httpResponseHandler);
	}
	/**
	 * 发送绑定短信验证码
	 * 参数：手机号,注册类型
	 *
	 * @param responseHandler
	 */
	public static void sendBindUserCode(String phone, int accountType, String token, HttpResponseHandler
			responseHandler) {
		// An invalid number sends nothing, and responseHandler is never called.
		if (StringUtils.isMobileNO(phone)) {
			final Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("mobile", phone);
			paramMap.put("accountType", accountType);
			if (!StringUtils.isEmpty(token)) {
				paramMap.put("token", token);
			}
			paramMap.put("length", 6);
			HttpUtils.post(UrlConstant.PHONE_BIND_GETCODE, paramMap,
					responseHandler);
		}
	}

	/**
	 * 用户注册 参数: mobile、smsCode 短信验证码、pwd 密码(md5)
	 *
	 * @param responseHandler
	 */
	public static void registerCreate(String phone, String smsCode, String password,
									  HttpResponseHandler responseHandler) {
		// Any null argument, invalid number or password rejected by verifyPwd ends the call
		// silently; the password is sent only as its MD5 hash.
		if (phone != null && (smsCode != null) && password != null) {
			if (StringUtils.isMobileNO(phone)) {
				if (StringUtils.verifyPwd(password)) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("mobile", phone);
					map.put("smsCode", smsCode);
					map.put("pwd", CodeUtils.getMD5Str(password));
					HttpUtils.post(UrlConstant.REGISTER_CREATE, map, responseHandler);
				}
			}

		}
	}

	/**
	 * 检测手机号是否注册 参数: tel 手机号
	 *
	 * @param responseHandler
	 */
	public static void checkRegistered(String tel, HttpResponseHandler responseHandler) {
		// As in sendBindUserCode, an invalid number sends nothing.
		if (StringUtils.isMobileNO(tel)) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("mobile", tel);
			HttpUtils.post(UrlConstant.REGISTER_ISVALID, paramMap, responseHandler);
		}
	}

	/**
	 * 获取个人信息 参数 userId
	 *
	 * @param responseHandler  返回针对个人信息的处理事件
	 */
	public static void getUserInfoById(String userId, HttpResponseHandler responseHandler) {
		HttpUtils.post(UrlConstant.URL_USERINFO+userId,null , responseHandler);
	}

	/**
	 * 获取用户绑定的帐号信息
	 *
	 * @param responseHandler
	 */
	public static void getBindAcount(String userId,
									 HttpResponseHandler responseHandler) {
		// Sends the same request as checkBind.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		HttpUtils.post(UrlConstant.ACCOUNT_BIND_STATUS, params,
				responseHandler);
	}

	/**
	 *  用户解除第三方绑定
	 * @param accountType 第三方帐号类型
	 * @param userId
	 * @param responseHandler
	 */
	public static void unBindAcount(int accountType,String userId,
									HttpResponseHandler responseHandler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accountType", accountType);
		params.put("userId", userId);
		HttpUtils.post(UrlConstant.ACCOUNT_UNBIND, params, responseHandler);
	}

	/**
	 * 重置密码
	 */
		public static void resetPwd(Map<String,Object> map,
									HttpResponseHandler responseHandler) {
			HttpUtils.post(UrlConstant.RESSET_PASSWORD, map, responseHandler);
		}
	/**
	 * 用户是否绑定手机号
	 *
	 * @param responseHandler
	 */
	public static void checkBind(String userId,
								 HttpResponseHandler responseHandler) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		HttpUtils.post(UrlConstant.ACCOUNT_BIND_STATUS, params,
				responseHandler);
	}

	/**
	 * 更新用户信息
	 * @param userId
	 * @param imgKey 七牛图片的key
	 * @param responseHandler
	 */
	public static  void modifyUserInfo(String userId,String imgKey,HttpResponseHandler responseHandler){
		// Changes only the avatar on the server; the cached user is not touched here.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("id",userId);
		paramMap.put("avatar",imgKey);
		HttpUtils.post(UrlConstant.MODIFYUSERINFO, paramMap, responseHandler);
	}

	/**
	 * 登陆：账号+密码 */

	public static void login(final Map<String, Object> paramMap,final HttpResponseHandler responseHandler) {
		// Runs the blocking HTTP exchange on a new thread; results reach the UI only through
		// TWHandler callbacks or the handler passed to the follow-up request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(UrlConstant.LOGIN_POSTPSW);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Redirects are turned off so the Location, LBSESSIONID and lbAuthToken
					// headers of the first reply stay readable.
					conn.setInstanceFollowRedirects(false);
							conn.setConnectTimeout(8000);
							conn.setDoInput(true);
							conn.setDoOutput(true);
							conn.setRequestMethod("POST");
							conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
							conn.setRequestProperty("User-Agent", SharePerferenceHelper.getUserAgent().toString());
							conn.setRequestProperty("Charset", "utf-8");
							DataOutputStream dop = new DataOutputStream(conn.getOutputStream());
							PrintStream ps = new PrintStream(conn.getOutputStream());
					StringBuilder params = new StringBuilder();
					// Builds a form body such as "a=1&b=2&" and then drops the trailing '&'. With
					// an empty map, deleteCharAt(-1) throws, and the catch reports the network
					// error message.
					for (Map.Entry<String, Object> e : paramMap.entrySet()) {
						params.append(e.getKey()).append("=").append(e.getValue())
								.append("&");
					}
					params.deleteCharAt(params.length() - 1);
					dop.writeBytes(params.toString());
							dop.flush();

							dop.close();

					BufferedReader br = new BufferedReader(new InputStreamReader(
							conn.getInputStream(), "utf-8"));

					StringBuilder sb = new  StringBuilder();
					String line;
					while ((line = br.readLine()) != null) {
						sb.append(line);

					}
					br.close();
					// Gson yields null for an empty body, which sends control to the header branch
					// below.
					ResponseMessageBean rmb = new Gson().fromJson(sb.toString(),new TypeToken<ResponseMessageBean>() {}.getType());
					if (rmb != null) {
						// a parsed body means the login was not redirected; only -1 is reported as an error
						if (rmb.errorCode != ErrorCode.SUCCESS && rmb.errorCode == -1) {
							Bundle errorBundle = new Bundle();
							errorBundle.putString("ERRORINFO", rmb.moreInfo.toString());
							TWHandler.getInstance().postCallback("LoginActivity_Login_error", errorBundle);
						}
					} else {
						// Each header is read as its first value, and a missing one becomes "".
						Map<String, List<String>> headMap = conn.getHeaderFields();
						String location = "";
						if (headMap.get("Location") != null) {
							location = headMap.get("Location").get(0);
						}
						String lbsession = "";
						if (headMap.get("LBSESSIONID") != null) {
							lbsession = headMap.get("LBSESSIONID").get(0);
						}
						String authToken = "";
						if (headMap.get("lbAuthToken") != null) {
							authToken = headMap.get("lbAuthToken").get(0);
						}
						if (!StringUtils.isEmpty(lbsession)) {
							CookieUtils.saveSessionId(lbsession);
						}
						if (!StringUtils.isEmpty(authToken)) {
							CookieUtils.savelbAuthToken(authToken);
						}
						Context context = RenlaVanApplication.getInstance();
						// Both values are persisted from CookieUtils, so a header absent from this
						// reply keeps whatever value was stored before.
						SharePerferenceHelper.saveString(context, "LBSESSIONID", CookieUtils.getSessionId());
						SharePerferenceHelper.saveString(context, "lbAuthToken", CookieUtils.getlbAuthToken());
						// The redirect target is requested through HttpUtils with the caller's
						// handler, which then receives the login result.
						if (!StringUtils.isEmpty(location)) {
							HttpUtils.post(location, null,
									responseHandler);
						}
					}
					conn.disconnect();
				} catch (IOException | RuntimeException e) {
					Bundle bundle = new Bundle();
					bundle.putString("ERRORINFO", "手机网络不佳，请检查后尝试");
					TWHandler.getInstance().postCallback("LoginActivity_Login_error", bundle);
					e.printStackTrace();
				}
			}
		}).start();
	}

}
