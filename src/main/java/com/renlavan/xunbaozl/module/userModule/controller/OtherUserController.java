/*
 * Drives another user's profile screen: it loads that user's info, pages through their posts,
 * collected tags and likes, and handles praise. Each request goes through a located service with a
 * callback id made in the constructor. OnSynCall matches the id, has the services cache the data
 * under this controller's hashCode, and posts a numbered callback to the UI handler. getDataList
 * reads those cached lists back by the same hashCode, and onDestroy removes them. Paged requests
 * need userInfo, so the requestUserInfo reply must arrive before requestData sends anything.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.userModule.activity.FansActivity;
import com.renlavan.xunbaozl.module.userModule.activity.FocusActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.DiscoveryTagService;
import com.renlavan.xunbaozl.service.ListPostService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherUserController extends MultiListController {

	private static final String TAG = "OtherUserController";
	public int[] count = new int[3];
	private UserInfo userInfo = null;
	HashMap<Integer, Fragment> mapFragment = null;

	private String userId = null;

	private ListPostService postService = null;
	private DiscoveryTagService dtService = null;
	private PostService pService = null;
	private UserService uService = null;

	private List<ListPostVO> shareList = new ArrayList<ListPostVO>();
	private int otherUserUid;
	private int shareUid;
	private int collectUid;
	private int likeUid;

	private int praiseUid;

	public OtherUserController(OtherUserActivity activity) {
		super(activity);

		postService = serviceLocator.getInstance(ListPostService.class);
		dtService = serviceLocator.getInstance(DiscoveryTagService.class);
		pService = serviceLocator.getInstance(PostService.class);
		uService = serviceLocator.getInstance(UserService.class);

		// Each id comes from IntUtils.getNextInt at runtime. The fixed id 3007 is registered
		// alongside them.
		otherUserUid = IntUtils.getNextInt();
		shareUid = IntUtils.getNextInt();
		collectUid = IntUtils.getNextInt();
		likeUid = IntUtils.getNextInt();
		praiseUid = IntUtils.getNextInt();

		registerAll(new int[] { otherUserUid, shareUid, collectUid, likeUid,
				praiseUid, 3007 });
	}

	/**
	 * Used only to match the focus_id tag in the 3007 callback; paged requests use userInfo's id
	 * instead.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void setUidArr() {
		super.setUidArr();
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		// Four entries. The anonymous TypeToken subclasses keep their generic argument, so
		// List<TagDiscoveryVO> survives erasure when Gson parses the reply.
		typeArr = new Type[] { new TypeToken<ListPostVO>() {
		}.getType(), new TypeToken<List<TagDiscoveryVO>>() {
		}.getType(), new TypeToken<ListPostVO>() {
		}.getType(), new TypeToken<UserInfo>() {
		}.getType(), };
	}

	public void initFocusAndFans(View fansView, View focusView) {

		Bundle bundle = new Bundle();
		// Nothing is wired until userInfo has been set by the otherUserUid reply. Both target
		// screens get the same bundle with the loaded user's id.
		if (userInfo != null) {
			bundle.putString("userId", userInfo.getId());
			toOtherActivity(fansView, FansActivity.class, bundle);
			toOtherActivity(focusView, FocusActivity.class, bundle);
		}
	}

	public void requestUserInfo(String userId) {
		// The reply comes back to OnSynCall under otherUserUid, where it becomes userInfo.
		uService.requestOtherUser(userId, this.hashCode(), null, otherUserUid);
	}

	public void praise(String userId) {
		uService.praise(userId, praiseUid);
	}

	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam = new SyncParam();
		switch (ulID) {
		// Acts only when the view that raised the event carries a focus_id tag equal to userId,
		// the user this profile shows.
		case 3007:
			int result = param == null ? 0 : 1;
			result &= param.fromView == null ? 0 : 1;
			if (result != 0) {
				String code = param.fromView.getTag(R.string.focus_id)
						.toString();
				if (code.equals(userId)) {
					uiHandler.postCallback(1909, param);
				}
			}
			break;
		default:
			// Replies posted from this branch carry this controller's hashCode as their flag.
			syncParam.flag = this.hashCode();
			if (ulID == otherUserUid) {
				userInfo = (UserInfo) param.data;
				syncParam.data = param.data;
				uiHandler.postCallback(1908, syncParam);
			} else if (ulID == shareUid) {
				ListPostVO shareData = (ListPostVO) param.data;
				if (shareData != null && pService != null) {
					pService.addMyLocalPost(mPage, this.hashCode(),
							shareData.getList());
				}
				if (userInfo != null && shareData != null) {
					userInfo.setPostCount(shareData.getTotal());
				}
				// A page shorter than the requested size of 12 marks the end: 12 items leave
				// paging open, while 7 items or a null reply set isLast.
				if (shareData == null || shareData.getList().size() < 12) {
					syncParam.isLast = true;
				}
				uiHandler.postCallback(1905, syncParam);
			} else if (ulID == collectUid) {
				List<TagDiscoveryVO> myLocalCollectDataList = (List<TagDiscoveryVO>) param.data;
				if (myLocalCollectDataList == null
						|| myLocalCollectDataList.size() < 12) {
					syncParam.isLast = true;
				}
				uiHandler.postCallback(1906, syncParam);
			} else if (userInfo != null && ulID == likeUid) {
				ListPostVO likeData = (ListPostVO) param.data;

				if (likeData != null && pService != null) {
					pService.addMyLocalLike(mPage, this.hashCode(),
							likeData.getList());
				}
				if (userInfo != null && likeData != null) {
					userInfo.setLikeCount(likeData.getTotal());
				}
				if (likeData == null || likeData.getList().size() < 12) {
					syncParam.isLast = true;
				}
				uiHandler.postCallback(1907, syncParam);
			} else if (ulID == praiseUid) {
				((OtherUserActivity) activity).praise();
			}
			break;
		}

	}

	@Override
	public List<?> getDataList(int type) {
		List<?> mData = null;
		switch (type) {
		case 0:
			shareList.clear();
			// shareList is reused across calls, so it is cleared before being refilled from
			// getShareData.
			shareList.addAll(getShareData(pService));
			Log.d(TAG, "sharelist.size():" + shareList.size());
			mData = shareList;
			break;
		// When dtService is null, this case falls through to case 1. Case 1 in turn falls through
		// to the base class when pService is null, so type 2 can return the like list.
		case 2:
			if (dtService != null) {
				mData = dtService.getListByHashCode(this.hashCode());
				break;
			}
		case 1:
			if (pService != null) {
				mData = pService.getLikeList(this.hashCode());
				break;
			}
		default:
			mData = super.getDataList(type);
			break;
		}
		return mData;

	}

	@Override
	public void requestData(int page, int type) {
		super.requestData(page, type);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		// 12 is also the threshold OnSynCall uses to detect the last page.
		paramMap.put("size", 12);
		// Without userInfo, no request is sent for any type.
		if (userInfo != null) {
			switch (type) {
			case 0:
				postService.requestOtherPost(userInfo.getId(), paramMap,
						shareUid);
				break;
			case 2:
				dtService.requestOtherTag(userInfo.getId(), page,
						this.hashCode(), paramMap, collectUid);
				break;
			case 1:
				postService
						.requestOtherLike(userInfo.getId(), paramMap, likeUid);
				break;

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the lists and user data cached under this controller's hashCode during OnSynCall.
		if (dtService != null) {
			dtService.removeListByHashCode(this.hashCode());
		}
		if (pService != null) {
			pService.removeMylocalList(this.hashCode());
		}
		if (uService != null) {
			uService.removeVOByHashCode(this.hashCode());
		}
	}

}
