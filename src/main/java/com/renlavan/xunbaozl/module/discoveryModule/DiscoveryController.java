/*
 * Loads and holds three paged discovery lists (tags, users, posts) for one fragment, addressed by
 * option index 0, 1 and 2. requestData asks the matching service for a page, and the service keeps
 * the results under this controller's hashCode(). getDataList reads that list back, and onDestroy
 * drops it, so each controller instance has its own lists. OnSynCall turns service responses into
 * UI codes 204, 205 and 206 for the fragments. It also applies focus and favorite results to items
 * already loaded.
 */
package com.renlavan.xunbaozl.module.discoveryModule;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.MultiListFragment;
import com.renlavan.xunbaozl.service.DiscoveryPostService;
import com.renlavan.xunbaozl.service.DiscoveryTagService;
import com.renlavan.xunbaozl.service.DiscoveryUserService;
import com.renlavan.xunbaozl.vo.DiscoveryPostVO;
import com.renlavan.xunbaozl.vo.DiscoveryUserInfoVO;
import com.renlavan.xunbaozl.vo.TagDiscoveryVO;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryController extends MultiListController {

	private MultiListFragment fragment = null;
	private DiscoveryTagService tagService;
	private DiscoveryUserService dUserService;
	private DiscoveryPostService dPostService;

	public DiscoveryController(MultiListFragment fragment) {
		super((BaseActivity)fragment.getActivity());
		this.fragment = fragment;
		tagService = serviceLocator.getInstance(DiscoveryTagService.class);
		dUserService = serviceLocator.getInstance(DiscoveryUserService.class);
		dPostService = serviceLocator.getInstance(DiscoveryPostService.class);
		// tag, user and post list responses, user focus and tag collect results
		registerAll(new int[] {393216, 458752, 524288, 3007, 3006});
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		// The order matters: index 0 tag, 1 user, 2 post, matching the option indexes used by
		// requestData and getDataList.
		typeArr = 
			new Type[] {
			 new TypeToken<List<TagDiscoveryVO>>() {}.getType(),
			 new TypeToken<List<DiscoveryUserInfoVO>>() {}.getType(),
			 new TypeToken<List<DiscoveryPostVO>>() {}.getType()
		};		
	}
	
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID,param);
		SyncParam sync = new SyncParam();
		DiscoveryUserInfoVO userBean = null;
		switch (ulID) {
			case 393216:
				List<TagDiscoveryVO> tempTagDiscoveryList = (List<TagDiscoveryVO>) param.data;
				// An empty page after the first marks the list as ended; an empty first page is
				// not flagged. Example: mPage 3 returning 0 items sets isLast, while mPage 0
				// returning 0 items does not.
				if (tempTagDiscoveryList.size() == 0 && mPage != 0) {
					sync.isLast = true;
				}
				// Response codes map to UI codes 204, 205 and 206 for options 0, 1 and 2; each
				// fragment subscribes to its code through initSyncCode.
				uiHandler.postCallback(204, sync);
				break;
			case 458752:
				List<DiscoveryUserInfoVO> tempUserDiscoveryList = (List<DiscoveryUserInfoVO>) param.data;
				if (tempUserDiscoveryList.size() == 0 && mPage != 0) {
					sync.isLast = true;
				}
				uiHandler.postCallback(205, sync);
				break;
			case 524288:
				List<DiscoveryPostVO> tempPostDataList = (List<DiscoveryPostVO>) param.data;
				if (tempPostDataList.size() == 0 && mPage != 0) {
					sync.isLast = true;
				}
				uiHandler.postCallback(206, sync);
				break;
			case 3007: {
				if(param.flag != null) {
					// The user id is read from the tag the tapped view holds under focus_id. A
					// flag of 1 sets interested and any other value clears it. The user list is
					// redrawn only if a matching item exists.
					userBean = getUserBean(param.fromView.getTag(R.string.focus_id).toString());
					Integer flag = (Integer) param.flag;
					if (userBean != null) {
						userBean.setInterested(flag==1);
						uiHandler.postCallback(205, null);
					}
				}
				break;
			}
			case 3006: {
				if(param.flag != null) {
					// Same as the focus case, but the id comes from the collect_id tag and the
					// tag's favorited state is set, followed by a tag list redraw.
					TagDiscoveryVO tagBean = getTagBean(param.fromView.getTag(R.string.collect_id).toString());
					Integer flag = (Integer) param.flag;
					if (tagBean != null) {
						tagBean.getTagVO().setFavorited(flag==1);
						uiHandler.postCallback(204, null);
					}
				}
				break;
			}
			default:
				break;
		}
		
		
	}

	/**
	 * Linear scan of the tag list for the first item whose TagVO id equals id; returns null when
	 * none matches.
	 */
	public TagDiscoveryVO getTagBean(String id) {
		for (Object obj : getDataList(0)) {
			TagDiscoveryVO vo = (TagDiscoveryVO) obj;
			if (id.equals(vo.getTagVO().getId())) {
				return vo;
			}
		}
		return null;
		
	}
	/**
	 * Linear scan of the user list for the first item with this id; returns null when none
	 * matches.
	 */
	public DiscoveryUserInfoVO getUserBean(String id) {
		for (Object obj : getDataList(1)) {
			DiscoveryUserInfoVO vo = (DiscoveryUserInfoVO) obj;
			if (vo.getId().equals(id)) {
				return vo;
			}
		}
		return null;
		
	}
	@Override
	public void requestData(int page, int optionIndex) {
		super.requestData(page, optionIndex);
		// Each request asks for 12 items of the given page. The hashCode() key passed here is the
		// same one getDataList and onDestroy use to read and drop the list.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		paramMap.put("size", 12);
		// Option indexes outside 0 to 2 send no request.
		switch (optionIndex) {
			case 0:
				if (tagService != null) {
					tagService.requestDiscoveryTag(page, hashCode(), paramMap);
				}
				break;
				
			case 1:
				if (dUserService != null) {
					dUserService.requestDiscoveryUser(page, hashCode(), paramMap);
				}
				break;
			case 2:
				if(dPostService!=null)
				{
					dPostService.requestDiscoveryPost(page, hashCode(), paramMap);
				}
				break;
			default:
				break;
		}

	}

	@Override
	public List<?> getDataList(int optionIndex) {
		List<?> list = null;
		switch (optionIndex) {
			case 0:
				if (tagService != null) {
					list = tagService.getListByHashCode(hashCode());
				}
				break;
			case 1:
				if (dUserService != null) {
					list = dUserService.getListByHashCode(hashCode());
				}
				break;
			case 2:
				if (dPostService != null) {
					list = dPostService.getListByHashCode(hashCode());
				}
				break;
			default:
				// Indexes other than 0 to 2 fall back to the base controller's list.
				list = super.getDataList(optionIndex);
		}
		return list;
	}

	@Override
	public void onDestroy() {
		// Drops the three lists the services keep under this controller's hashCode() key.
		super.onDestroy();
		if (tagService != null) {
			tagService.removeListByHashCode(hashCode());
		}
		if (dUserService != null) {
			dUserService.removeListByHashCode(hashCode());
		}
		if (dPostService != null) {
			dPostService.removeListByHashCode(hashCode());
		}
	}

}
