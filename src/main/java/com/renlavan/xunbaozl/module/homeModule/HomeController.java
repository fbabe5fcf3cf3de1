/*
 * Controller behind one home list tab: it holds the tab's menu, asks the post service for pages of
 * that menu's posts, and reacts to callbacks raised under the ids in uidArr. The service stores
 * this tab's posts under this controller's hashCode, so requests, lookups, the fragment's data
 * list and the cleanup in onDestroy all use that one key. setMenu must be called before
 * requestData, which does nothing while menu is null. After a page arrives or a post changes, the
 * fragment is told to redraw through updateUI with code 102.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.widget.Toast;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.xunbaozl.vo.IndexMenu;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeController extends SingleListController{

	private PostService postService;
	private BaseFragment fragment;
	
	public PostService getPostService() {
		return postService;
	}

	public void setPostService(PostService postService) {
		this.postService = postService;
	}
	/**
	 * Tab description whose id is sent as a request parameter and whose url is the list endpoint;
	 * null until setMenu is called.
	 */
	private IndexMenu menu;


	public IndexMenu getMenu() {
		return menu;
	}

	public void setMenu(IndexMenu menu) {
		this.menu = menu;
	}
	
	public HomeController(SingleListFragment fragment) {
		super((BaseActivity) fragment.getActivity());
		this.fragment = fragment;
		// The service is looked up once here; requestData looks it up again for each request.
		postService = serviceLocator.getInstance(PostService.class);
	}
	
	@Override
	public void setUidArr() {
		super.setUidArr();
		// Slot 0 takes a value from IntUtils.getNextInt and is the callback id for this
		// controller's list responses; the fixed ids are the ones matched in the switch of
		// OnSynCall.
		uidArr = new int[] { IntUtils.getNextInt(), 3007, 3001, 3002, 3003, 3004 };
	}
	
	
	@Override
	public void requestData(int page) {
		// Without a menu there is no url or id to send, so no request is made and the base class
		// is not told that a page started.
		if(menu == null){
			return;
		}
		super.requestData(page);
		Map<String,Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page",page);
		// Pages are fixed at 12 posts.
		paramMap.put("size",12);
		paramMap.put("id", menu.getId());
		PostService postService =  serviceLocator.getInstance(PostService.class);
		if (postService != null && menu != null) {
			// The response comes back to OnSynCall under uidArr[0], and this.hashCode() is the key
			// under which the service keeps the list.
			postService.requestHomeList(menu.getUrl(), page, this.hashCode(), paramMap, uidArr[0]);
		}
	}
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam = new SyncParam();
		if (ulID == uidArr[0]) {
			List<PostVO> tempPostList = (List<PostVO>) param.data;
			// An empty page marks the end only when it is not the first page (mPage != 0), so an
			// empty first page is not flagged as last.
			if(tempPostList!=null && tempPostList.size() == 0 && mPage != 0){
				syncParam.isLast = true;
			}
			fragment.updateUI(102, syncParam);
		} else {
			switch (ulID) {
			case 3001:// 点赞
				if (param.flag != null) {
					PostVO postlist = null;
					if(postService != null){
						// The post id is read from a tag on the clicked view.
						postlist = postService.getPostVOById(this.hashCode(), param.fromView.getTag(R.string.post_item_id).toString());
					}
					Integer flag = (Integer) param.flag;
					if (postlist != null) {
						postlist.setLiked(flag == 1);
						// A flag of 1 means liked and adds one to the count, and any other value
						// removes one, e.g. 10 likes with flag 0 give 9.
						int likeCount = postlist.getLikedUsersCount() + (flag == 1 ? 1 : -1);
						postlist.setLikedUsersCount(likeCount);
						fragment.updateUI(102, new SyncParam(postlist));
					}
				}
				break;
			case 3002:// 删除
				PostVO deletePostBean = (PostVO) param.flag;
				if(postService!=null){
					postService.deletePost(this.hashCode(), deletePostBean);
				}
				fragment.updateUI(102, null);
				break;
			case 3004:// 评论
				if (param.flag != null) {
					PostVO postlist = null;
					if(postService!=null){
						postlist = postService.getPostVOById(this.hashCode(), param.flag.toString());
					}
					if (postlist != null) {
						postlist.setCommented(true);
						int commentCount = postlist.getReplyCount() + 1;
						postlist.setReplyCount(commentCount);
						fragment.updateUI(102, null);
					}
				}

				break;
			case 3003:// 举报
				Toast.makeText(param.fromContext, "举报成功", Toast.LENGTH_SHORT).show();
				break;
			case 3007:// 关注用户
				if (param.flag != null) {
					// The flag carries this controller's key to the UI handler along with code
					// 105.
					syncParam.flag = this.hashCode();
					// Every post in this list by the user named in the view's focus_id tag gets
					// the same interest state.
					List<PostVO> postVOs = postService.getPostVOByUserId(this.hashCode(), param.fromView.getTag(R.string.focus_id).toString());
					Integer flag = (Integer) param.flag;
					if(postVOs.size() > 0){
						for(PostVO postVO : postVOs){
							postVO.setInterested(flag == 1);
						}
						uiHandler.postCallback(105, syncParam);
					}
				}
				break;
			}
		}
	}
	
	@Override
	public List<?> getDataList() {
		// Returns the list the service keeps under this controller's key, which HomeFragment hands
		// to its adapter.
		return  postService!=null ? postService.getListByHashCode(this.hashCode()) : null;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(postService!=null){
			// Drops the stored list so it does not outlive this controller.
			postService.removeListByHashCode(this.hashCode());
		}
	}
}
