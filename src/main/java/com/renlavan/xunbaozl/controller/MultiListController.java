/*
 * Keeps the page and tab index for screens with several lists, and builds a month-grouped view of
 * shared posts. getShareData takes the posts cached under this controller's hash code and walks
 * them in order. It cuts each run of same-month posts into rows of at most three. It then stamps
 * every row with that month's post count. requestData only records the state; subclasses override
 * it to send the actual requests and override getDataList to expose their lists.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.vo.PostVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 多列表Controller
 *
 */
public abstract class MultiListController extends BaseController {
	/**
	 * Which tab the last request was for; checkAndClearList uses it to pick the list to empty.
	 */
	protected int mOptionIndex = 0;
	
	public MultiListController(BaseActivity activity){
		super(activity);
	}
	
	
	public void requestData(int page,int optionIndex){
		mPage = page;
		mOptionIndex = optionIndex;
	}
	
	
	/**
	 * Subclasses override this per tab; the base returns a new empty list on each call, so
	 * clearing it has no lasting effect.
	 */
	public List<?> getDataList(int optionIndex){
		List<?> list = new ArrayList<Object>();
		return list;
	}
	
	/**
	 * A request for page 0 is a refresh, so the tab's list is emptied before results for it
	 * arrive.
	 */
	protected void checkAndClearList(){
		if(mPage == 0){
			getDataList(mOptionIndex).clear();
		}
	}


	/**
	 * 获取晒晒数据
	 */
	protected List<ListPostVO> getShareData(PostService pService) {
		List<ListPostVO> shareList = new ArrayList<ListPostVO>();
		if(pService != null){
			List<PostVO> posts = pService.getShareList(hashCode());
			List<PostVO> tempPosts = new ArrayList<PostVO>();
			Map<String, String> countMap = new HashMap<String, String>();
			ListPostVO listPost = null;
			String date =null;
			int count = 0;
			shareList.clear();
			if (posts != null) {
				for (PostVO post : posts) {
					// A row object is made lazily, so a list with no dated posts produces no rows.
					if (listPost == null) {
						listPost = new ListPostVO();
					}
					if (!StringUtils.isEmpty(post.getCreatedAt())) {
						// createdAt is parsed as epoch milliseconds, so a non-numeric value throws
						// NumberFormatException; posts with an empty createdAt are skipped
						// entirely.
						date = transferLongToDate("yyyy/MM",
								Long.valueOf(post.getCreatedAt()));
						if (listPost.getDate() == null) {
							listPost.setDate(date);
						}
						if (listPost.getDate().equals(date)) {
							count = count +1;
							countMap.put(date, count + "篇");
							// Rows hold three posts: the fourth same-month post closes the current
							// row and starts a new one. For example, five posts in month A then
							// two in month B give rows of 3, 2 and 2, with counts "5篇", "5篇" and
							// "2篇".
							if (tempPosts.size() < 3) {
								tempPosts.add(post);
								continue;
							} else {
								listPost.setList(tempPosts);
								shareList.add(listPost);
								tempPosts = new ArrayList<PostVO>();
								tempPosts.add(post);
								listPost = new ListPostVO();
								listPost.setDate(date);
								continue;
							}
						} else {
							// A month change resets the count and flushes any pending row before
							// starting the new month's row.
							count = 1;
							countMap.put(date, count + "篇");
							if (tempPosts.size() > 0) {
								listPost.setList(tempPosts);
								shareList.add(listPost);
							}
							tempPosts = new ArrayList<PostVO>();
							listPost = new ListPostVO();
							listPost.setDate(date);
							tempPosts.add(post);
						}
					}
				}
			}
			// The last partial row is never flushed inside the loop, so it is added here under the
			// last parsed month.
			if (tempPosts.size() > 0) {
				listPost.setList(tempPosts);
				listPost.setDate(date);
				shareList.add(listPost);
			}
			// Counts are applied after grouping because a month's total is only known once all its
			// posts are seen.
			Iterator<ListPostVO> it = shareList.iterator();
			while (it.hasNext()) {
				ListPostVO lp = it.next();
				String monthCount= countMap.get(lp.getDate());
				lp.setCount(monthCount);
			}
		}

		return shareList;
	}
	public String transferLongToDate(String dateFormat, Long millSec) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}

}
