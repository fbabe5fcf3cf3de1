/*
 * Drives a post detail screen: it loads the post and its first ten likers, sends replies, support,
 * collect and bid requests, and pages through comments. Every result comes back through OnSynCall,
 * which routes it by id to activity.updateUI or uiHandler.postCallback, usually with this
 * controller's hashCode as the flag. babyId is the postId of every request, so it must be set
 * first. Comment paging state (commentPage, isCommentLast, firstItemTime) lives here and the
 * activity feeds it through setters; onDestroy clears the service data kept under hashCode.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.DetailController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.shellModule.MainActivity;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.PostBidPriceService;
import com.renlavan.xunbaozl.service.PostLikeMVOService;
import com.renlavan.xunbaozl.service.PostReplyMVOService;
import com.renlavan.xunbaozl.service.PostReplyService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.PostLikeMVO;
import com.renlavan.xunbaozl.vo.PostReplyMVO;
import com.renlavan.xunbaozl.vo.PostReplyVO;
import com.renlavan.xunbaozl.vo.PostVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PostDetailController extends DetailController {

	private String babyId = "";

	private PostService postService = serviceLocator
			.getInstance(PostService.class);

	private PostLikeMVOService likeService = serviceLocator
			.getInstance(PostLikeMVOService.class);

	private PostReplyMVOService replyService = serviceLocator
			.getInstance(PostReplyMVOService.class);

	private PostReplyService reService = serviceLocator
			.getInstance(PostReplyService.class);

	private PostBidPriceService postBidPriceService = serviceLocator
			.getInstance(PostBidPriceService.class);

	private ConfigService configService = serviceLocator
			.getInstance(ConfigService.class);

	private UserService userService = serviceLocator
			.getInstance(UserService.class);

	/**
	 * Ids for requests sent from this class; the fixed numbers in uidArr are result ids handled by
	 * name in OnSynCall.
	 */
	private int postUid = IntUtils.getNextInt();

	private int postLikeUid = IntUtils.getNextInt();

	private int postReplyUid = IntUtils.getNextInt();

	private int replyAddUid = IntUtils.getNextInt();

	private int postPraiseUid = IntUtils.getNextInt();

	/**
	 * Sent as lastReplyTime on every comment page after the first; supplied by the activity
	 * through setFirstItemTime.
	 */
	private long firstItemTime;

	private boolean isCommentLast = false;

	private List<PostReplyVO> commentList;

	/**
	 * Starts at 0 and grows by one each time loadMoreComment sends a request.
	 */
	private int commentPage;

	/**
	 * Latest liker list from the postPraiseUid result; getPostPraiseIndex reads it and
	 * addFirstPraise changes it in place.
	 */
	private PostLikeMVO postLikeMVO;

	public PostDetailController(PostDetailActivity activity) {
		super(activity);
		uidArr = new int[] {postUid,postLikeUid,postReplyUid,replyAddUid,postPraiseUid
				,3002,3003,3001
				,3007,3009
				,3010,610,611};
		registerAll(uidArr);
	}

	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}

	@Override
	public void setTypeArr() {
		super.setTypeArr();
		// TypeTokens keep the generic type for Gson; the entries are positional, so changing their
		// order changes the type found at each index.
		typeArr = new Type[] {
				new TypeToken<PostVO>() {
				}.getType(),
				new TypeToken<PostReplyMVO>() {
				}.getType(),
				new TypeToken<PostLikeMVO>() {
				}.getType(),
				new TypeToken<PostVO>() {
				}.getType() };
	}

	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam = new SyncParam();
		switch (ulID) {
		
		case 3010:
			// 3010 is the result id that likePost passes with its collect request.
			activity.updateUI(3010, null);
			break;
		// 610 is the result id that bidPrice passes with its bid request.
		case 610:
			activity.updateUI(610, null);
			break;
		case 611:
			syncParam.data = param.data;
			syncParam.flag = hashCode();
			activity.updateUI(611, syncParam);
			break;

		case 3002:
			// Opens MainActivity on fragment 0 with a refresh flag.
			Bundle bundle = new Bundle();
			bundle.putInt("fragId", 0);
			bundle.putBoolean("refresh", true);
			toOtherActivity(MainActivity.class, bundle);
			break;

		case 3003:
			Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
			break;
		case 3007:
			if (param != null && param.fromView != null){
				// The focus_id tag holds a user id; 607 is posted only when that user is the
				// author of the loaded post.
				String focusId = param.fromView.getTag(R.string.focus_id).toString();
				PostVO shareBaby = postService.getVOByHashCode(hashCode());
				if (shareBaby != null && focusId.equals(shareBaby.getUserId() )){
					uiHandler.postCallback(607, param);
				}
			}
			
			break;
		case 3009:
			// 3009 answers supportPost; the liker list is fetched again so postLikeMVO matches the
			// new state.
			activity.updateUI(3009, null);
			requestPraiseList();
			break;

		default:
			// Generated request ids end up here; the post result goes through uiHandler, and the
			// others go straight to the activity.
			syncParam.data = param.data;
			syncParam.flag = hashCode();
			if (ulID == postUid) {
				uiHandler.postCallback(604, syncParam);
			} else if (ulID == postReplyUid) {
				activity.updateUI(605, syncParam);
			} else if (ulID == replyAddUid) {
				activity.updateUI(609, syncParam);
			} else if (ulID == postPraiseUid) {
				// Cached so later index lookups and local prepends work on the liker list now
				// shown.
				postLikeMVO = (PostLikeMVO) syncParam.data;
				activity.updateUI(612, syncParam);
			}
			break;
		}
	}

	/**
	 * 获得当前用户在点赞列表里面索引，如果没有点赞过，返回null
	 */
	public Integer getPostPraiseIndex(String userId){
		List<UserInfo> userInfoList = null;
		if (StringUtils.isEmpty(userId)){
			return null;
		}
		if (postLikeMVO != null){
			userInfoList = postLikeMVO.getList();
			if (userInfoList == null){
				return null;
			}
			for (UserInfo u : userInfoList){
				if (u.getId().equals(userId)){
					return userInfoList.indexOf(u);
				}
			}
		}
		return null;
		
	}

	@Override
	public void requestAllData() {
		// Post body and liker list are requested together; their results arrive on their own
		// through postUid and postPraiseUid.
		requestPostDetail();
		requestPraiseList();
	}

	public void requestPostDetail() {
		if (postService != null) {
			postService.requestPostDetail(hashCode(), babyId, postUid);
		}
	}

	/**
	 * 心仪请求(前10条)
	 */
	public void requestPraiseList() {
		if (likeService != null) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("postId", babyId);
			param.put("page", 0);
			param.put("size", 10);
			// Only page 0 of size 10 is asked for, so at most the first ten likers are known here.
			likeService.requestPraiseList(param, postPraiseUid);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (postService != null) {
			// Post, like and reply data kept under this controller's hashCode are removed on
			// destroy.
			postService.removeVOByHashCode(hashCode());
		}
		if (likeService != null) {
			likeService.removeVOByHashCode(hashCode());
		}
		if (reService != null) {
			reService.removeVOByHashCode(hashCode());
		}

	}

	/**
	 * 回复宝贝
	 * 
	 * @param jsonContent
	 */
	public void requestAddReply(String jsonContent) {
		if (reService != null) {
			// 一级回复
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("jsonContent", jsonContent);
			paramMap.put("postId", babyId);
			// Uses replyAddUid so a posted reply arrives as 609, apart from comment pages, which
			// arrive as 605.
			reService.requestPostReply(hashCode(), paramMap, replyAddUid);
		}
	}

	/**
	 * 支持宝贝
	 * @param isChecked
	 */
	public void supportPost(boolean isChecked) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", babyId);
		params.put("checked", isChecked);
		postService.praisePost(params, 3009);
	}

	/**
	 * 点赞宝贝
	 * @param isChecked
	 */
	public void likePost(boolean isChecked) {
		postService.collectPost(babyId, isChecked, 3010);

	}

	/**
	 * 砍价
	 * @param price
	 */
	public void bidPrice(int price) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postId", babyId);
		params.put("price", price);
		// For price 50 the message starts with 出价¥50元, followed by a random line from
		// ConfigService.
		params.put("replyMsg", "出价\u00a5" + price + "元, "
				+ configService.getRandomBidInfo());
		postBidPriceService.bidPricePost(params, 610);
	}

	public void setIsCommentLast(boolean isCommentLast) {
		this.isCommentLast = isCommentLast;
	}

	/**
	 * 加载评论列表
	 */
	public void loadMoreComment() {
		// Does nothing once the activity has marked comments as ended through setIsCommentLast.
		if (replyService != null && !isCommentLast) {
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("page", commentPage);
			paramMap.put("size", 10);
			paramMap.put("postId", babyId);
			// Page 0 carries no lastReplyTime; from page 1 on, firstItemTime is sent with each
			// request.
			if (commentPage > 0) {
				paramMap.put("lastReplyTime", firstItemTime);
			}
			replyService.requestPostReply(hashCode(), paramMap,
					postReplyUid);
			// The page advances when the request is sent, not when its result arrives.
			commentPage++;
		}
	}

	public void setFirstItemTime(long firstItemTime) {
		this.firstItemTime = firstItemTime;
	}

	public List<PostReplyVO> getCommentDataList() {
		// Created lazily and then reused, so every caller shares and fills the same list.
		if (commentList == null) {
			commentList = new ArrayList<PostReplyVO>();
		}

		return commentList;

	}

	public UserInfo getUserInfo() {
		return userService != null ? userService.getCurrentUser() : null;
	}

	public void addFirstPraise(UserInfo userInfo){
		// Does nothing until liker data has loaded; after this, getPostPraiseIndex for that user
		// returns 0.
		if (postLikeMVO != null ){
			List<UserInfo> userInfoList = postLikeMVO.getList();
			if (userInfoList != null){
				userInfoList.add(0,userInfo);
			}else {
				userInfoList = new ArrayList<UserInfo>();
				userInfoList.add(userInfo);
				postLikeMVO.setList(userInfoList);
			}
		}
	}
	

}
