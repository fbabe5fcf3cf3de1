/*
 * Keeps a paged list of post replies and sends new replies, with the reply data stored in
 * PostReplyService under this controller's hashCode; getDataList reads that slice and onDestroy
 * removes it. addComment and requestAddReply send with replyUid, and OnSynCall handles results: a
 * replyMVOUid page is stored and the server total is posted under 502, while a single new reply is
 * stored, counted into total and re-posted, and also forwarded under 3004 when babyId is set.
 */
package com.renlavan.xunbaozl.module.homeModule;

import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.service.PostReplyMVOService;
import com.renlavan.xunbaozl.service.PostReplyService;
import com.renlavan.xunbaozl.utils.IntUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.PostReplyMVO;
import com.renlavan.xunbaozl.vo.PostReplyVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostCommentController extends SingleListController {

	private PostReplyService replyService = serviceLocator.getInstance(PostReplyService.class);
	
	private PostReplyMVOService replyMVOService = serviceLocator.getInstance(PostReplyMVOService.class);
	
	/**
	 * OnSynCall tells the two kinds of result apart by comparing ulID with replyUid and
	 * replyMVOUid.
	 */
	private int replyUid = IntUtils.getNextInt();

	private int replyMVOUid = IntUtils.getNextInt();

	/**
	 * Reply count sent to the UI; replaced by the server total on each replyMVOUid page and
	 * increased by one for each reply that arrives under replyUid.
	 */
	private int total;

	/**
	 * Used as the postId of outgoing replies and as the flag of the 3004 callback; set directly or
	 * through setBabyId.
	 */
	public String babyId;
	
	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}

	public PostCommentController(PostCommentActivity activity) {
		super(activity);

		registerAll(new int[] { replyUid, replyMVOUid });
	}
	
	@Override
	public void requestData(int page) {
		super.requestData(page);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		paramMap.put("size",12);
		if (!StringUtils.isEmpty(babyId)){
		}
		
	}

	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		SyncParam syncParam = new SyncParam();
		if (ulID == replyMVOUid){
			PostReplyMVO tempCommentList = (PostReplyMVO) param.data;
			if (tempCommentList != null){
				if (replyService != null){
					replyService.addReplyList(mPage, hashCode(), tempCommentList.getList());
				}
				total = tempCommentList.getTotal();
				// An empty page only marks the end after the first page: an empty list with mPage
				// 0 leaves isLast false, while with mPage 2 it sets it.
				if (tempCommentList.getList().size() == 0 && mPage != 0){
					syncParam.isLast = true;
				}
			}
			// When the page data is null the previous total is posted unchanged.
			syncParam.data = total;
			uiHandler.postCallback(502, syncParam);	
		}else if (ulID == replyUid){
			PostReplyVO comment = (PostReplyVO) param.data;
			if (replyService != null){
				replyService.addReply(hashCode(), comment);
			}
			total++;
			// The total goes out in its own SyncParam so that syncParam stays free for the 3004
			// forward below.
			uiHandler.postCallback(502, new SyncParam(Integer.valueOf(total)));
			if (babyId != null){
				syncParam.flag = babyId;
				syncParam.data = param.data;
				uiHandler.postCallback(3004, syncParam);
			}
			
		}
	}

	@Override
	public List<?> getDataList() {
		// Returns null rather than an empty list when the service could not be obtained.
		return replyService != null ? replyService.getListByHashCode(hashCode()) : null;
	}
	
	/**
	 * 发布日志回复
	 * @param comment
	 */
	public void addComment(String comment){
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Sent under the key content, while requestAddReply sends jsonContent; both return through
		// replyUid.
		paramMap.put("content", comment);
		paramMap.put("postId", babyId);
		if (replyService != null){
			replyService.requestPostReply(hashCode(), paramMap, replyUid);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (replyService != null){
			// Drops the reply list stored under this controller's hashCode so it does not outlive
			// the screen.
			replyService.removeListByHashCode(hashCode());
		}
	}

	/**
	 * 回复宝贝
	 * @param jsonContent
	 */
	public void requestAddReply(String jsonContent) {
		if (replyService != null){
			//一级回复
			
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("jsonContent", jsonContent);
			paramMap.put("postId", babyId);
			replyService.requestPostReply(hashCode(), paramMap, replyUid);
		}
	}
	

}
