/*
 * Shows the latest bids of a post as a horizontal strip. Child 0 of an inner LinearLayout is a
 * fixed "领先" label, followed by one PostPriceDisplayView per bid, with the newest styled as MAX.
 * initWithData accepts a new bid list only while a SaleRoomActivity is current and the top price
 * has changed. It then posts the rebuild to the Handler: views for the older bids are trimmed,
 * appended or rebound, and a fading-in view for the top bid is inserted right after the label. A
 * click on the label or on any price opens the bid record screen for the stored post id.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.app.AppManager;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.BidRecordActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPriceView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout ll_root;
    private List<PostBidPriceVo> dataList;
    private String postId;
    /**
     * Created together with the view, so it posts to the Looper of the thread that constructed the
     * view, and the view changes in invalidateView run there.
     */
    private Handler handler = new Handler();
    public HorizontalPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public HorizontalPriceView(Context context) {
        super(context);
        init();
    }
   
    /**
     * The root must exist before the label is added, and the label must stay at child 0, because
     * the other methods count price views from child 1.
     */
    private void init() {
   	 dataList = new ArrayList<PostBidPriceVo>();
   	 createRootView();
        addFirstLogoView();
    }
   
    private void addContentView(View view) {
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_root.addView(view,ll_param);
   }
    private void addContentView(int index,View view) {
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_root.addView(view,index,ll_param);
   }
    
   private void createRootView() {
   	ll_root = new LinearLayout(getContext());
   	 LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
   	 addView(ll_root,param);
   }
   
   private void addFirstLogoView() {
   	TextView textView = new TextView(getContext());
   	int width = DisplayUtils.dip2px(getContext(), 22);
   	LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
   	ll_param.topMargin = DisplayUtils.dip2px(getContext(), 1);
   	ll_param.bottomMargin = DisplayUtils.dip2px(getContext(), 1);
	textView.setLayoutParams(ll_param);
	textView.setBackgroundResource(R.drawable.bg_post_price_firstlogo);
	textView.setText("领先");
	textView.setGravity(Gravity.CENTER);
	textView.setTextColor(getResources().getColor(R.color.white));
	textView.setOnClickListener(this);
	ll_root.addView(textView);
   }
   
   
   /**
    * Compares only the first price, by intValue: a list whose first price equals the shown one is
    * ignored even if other entries differ, and an empty list is ignored too. The guard and the
    * dataList swap run under the lock, while the view work runs later on the Handler.
    */
   public synchronized void initWithData(String postId,List<PostBidPriceVo> newDataList) {
   	if(!(AppManager.getInstance().getCurrentActivity() instanceof SaleRoomActivity)) {
   		return;
   	}
   	this.postId = postId;
   	// Works on a copy so that removing the top bid below leaves the caller's list intact; dataList
   	// keeps the caller's list for the next comparison.
   	List<PostBidPriceVo> list = new ArrayList<PostBidPriceVo>();
   	list.addAll(newDataList);
   	PostBidPriceVo shownBidPriceVo = ListUtils.getSafeItem(dataList,0);
   	PostBidPriceVo newBidPriceVo = ListUtils.getSafeItem(list,0);
   	if (newBidPriceVo == null) {
			return;
		}
		if (shownBidPriceVo != null && shownBidPriceVo.getPrice().intValue() == newBidPriceVo.getPrice().intValue()) {
			return;
		}
		list.remove(0);
		invalidateView(list,newBidPriceVo);
		this.dataList = newDataList;
   	
   	
   }

	/**
	 * Order matters: the older bids are bound to the children from index 1 first, and then the new
	 * top view is inserted at index 1, which pushes them one slot right.
	 */
	private void invalidateView(final List<PostBidPriceVo> list, final PostBidPriceVo bidPriceVo) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				addLatterPrice(list);
				list.add(bidPriceVo);
				addFirstPriceViewToRoot(bidPriceVo);
				
			}
		});
	}
	
	
   	private void addFirstPriceViewToRoot(PostBidPriceVo bidPriceVo) {
		PostPriceDisplayView postPriceDisplayView =new PostPriceDisplayView(getContext());
		 LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		postPriceDisplayView.setLayoutParams(ll_param);
		postPriceDisplayView.setOnClickListener(this);
		addContentView(1, postPriceDisplayView);
		initPriceDisplayViewWithData(bidPriceVo,postPriceDisplayView,0);
		postPriceDisplayView.setAlpha(0);
		ViewCompat.animate(postPriceDisplayView).alpha(1).setDuration(300).start();
	}
   	/**
   	 * count is the number of price views, excluding the label. Example: with 5 price views and 2
   	 * older bids, the strip is trimmed to 3, nothing is added, children 1–2 are rebound and child
   	 * 3 keeps its old data. With 4 older bids and 3 views, one view is appended. An empty list
   	 * returns before any trimming.
   	 */
   	private void addLatterPrice(List<PostBidPriceVo> list) {
		if(list == null || list.size() == 0) {
			return;
		}
		int count = ll_root.getChildCount() - 1;
		if(count > 3) {
			for (int i = 0; i < count-3; i++) {
				ll_root.removeViewAt(ll_root.getChildCount() - 1);
			}
			count = 3;
		}
		if (count < list.size()) {
			for (int i = 0; i < list.size() - count; i++) {
				addPriceViewToRoot();
			}
		}
		for (int i = 0; i < list.size() ; i++) {
			PostBidPriceVo postBidPriceVo = ListUtils.getSafeItem(list, i);
			if ( postBidPriceVo == null) {
				return;
			}
			// The index is offset by one to skip the label TextView at child 0; the cast holds
			// because every later child is a PostPriceDisplayView.
			initPriceDisplayViewWithData(postBidPriceVo, (PostPriceDisplayView) ll_root.getChildAt(i+1),i+1);
		}
   		
   	}

	private void addPriceViewToRoot() {
		PostPriceDisplayView postPriceDisplayView =new PostPriceDisplayView(getContext());
		 LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 postPriceDisplayView.setLayoutParams(ll_param);
		 postPriceDisplayView.setOnClickListener(this);
		addContentView(postPriceDisplayView);
	}
   	/**
   	 * Index 0 gets the MAX style and a -1dp left margin, and every other index gets NORMAL. The
   	 * margins are written in place on the view's current LayoutParams object.
   	 */
   	private void initPriceDisplayViewWithData(PostBidPriceVo postBidPriceVo, PostPriceDisplayView postPriceDisplayView, int index) {
		LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) postPriceDisplayView.getLayoutParams();
   		Integer price = postBidPriceVo.getPrice();
   		String userName= "拍客" + postBidPriceVo.getAuctionNum();
   		String userId = postBidPriceVo.getUserId();
   		if (index == 0) {
   			postPriceDisplayView.initWithData(PostPriceDisplayView.Type.MAX, price, userName,userId);
   			layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 10);
   			layoutParams.leftMargin = -DisplayUtils.dip2px(getContext(), 1);
   			layoutParams.topMargin  = DisplayUtils.dip2px(getContext(), 1);
   			layoutParams.bottomMargin = DisplayUtils.dip2px(getContext(), 1);
   		}else {
   			layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 10);
   			layoutParams.topMargin  = DisplayUtils.dip2px(getContext(), 1);
   			layoutParams.bottomMargin = DisplayUtils.dip2px(getContext(), 1);
   			postPriceDisplayView.initWithData(PostPriceDisplayView.Type.NORMAL, price, userName,userId);
   		}
	}
	/**
	 * postId stays null until initWithData has accepted data.
	 */
	@Override
	public void onClick(View v) {
		BidRecordActivity.toThisActivity(getContext(), postId);
	}
}
