/*
 * Compound view showing the highest bidder's price, nickname and avatar beside an AuctionClock
 * countdown. init inflates the layout and gives the clock a reference to this bar, so the clock's
 * stop() can call end() to gray the bar and show the ended label. initBar loads the countdown and
 * bidder from a PostVO, and start then runs the clock. Most other public methods forward to the
 * clock after a null check.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.xunbaozl.vo.PostVO;

/**
 * 拍卖提示栏：最高出价人及倒计时
 */
public class AuctionAlertBar extends LinearLayout {

	public long getTime() {
		// Returns the clock's remaining time in whole seconds.
		return ac_time.getNowTime();
	}

	/**
	 * 设置拍卖的倒计时
	 * @param time 倒计时时间
	 */
	public void setTime(long time) {
		// Takes milliseconds; the clock divides by 1000 and picks warning or error colors.
		ac_time.setStartTime(time);
	}

	private AuctionClock ac_time;		// 倒计时
	private ImageView iv_head_image;
	private TextView tv_maxprice;
	private TextView tv_user_name;
	private LinearLayout ll_leftbar;
	private long time;

	public AuctionAlertBar(Context context) {
		super(context);
		init();

	}

	public AuctionAlertBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.ui_auctionalertbar, this);
		iv_head_image = (ImageView)findViewById(R.id.iv_head_image);
		tv_maxprice = (TextView)findViewById(R.id.tv_maxprice);
		tv_user_name = (TextView)findViewById(R.id.tv_user_name);
		ll_leftbar = (LinearLayout)findViewById(R.id.ll_leftbar);
		ac_time = (AuctionClock)findViewById(R.id.ac_time);
		// The back-reference lets the clock's stop() call end() on this bar when the countdown
		// reaches zero.
		ac_time.setAlertBar(this);
		initHeadImage();

	}
	
	public int getViewHeight(){
		// Measures the clock so its height can size the avatar in initHeadImage.
		ac_time.measure(-2, -2);
		return ac_time.getMeasuredHeight();
	}

	private void initHeadImage() {
		int DP_2 = DisplayUtils.dip2px(getContext(), 2);
		// The avatar is a square 18dp shorter than the clock. For example, a 120px clock on a
		// screen where 2dp is 4px gives 120 - 36 = 84px per side.
		int height = getViewHeight()-(DP_2*9);
		iv_head_image.getLayoutParams().width=height;
		iv_head_image.getLayoutParams().height=height;
	}
	public void start(boolean isRepeatRequest){
		ac_time.setIsRepeatRequest(isRepeatRequest);
		ac_time.start();
	}

	/**
	 * 根据作品信息初始化该alertBar
	 * @param postVo
	 */
	public void initBar(PostVO postVo){
		if(postVo != null){
			if(ac_time != null){
				ac_time.initPostVo(postVo);
			}
			initLeftBar(postVo);
		}
	}

	private void initLeftBar(PostVO postVo){
		if(postVo!=null){
			PostBidPriceVo postBidPriceVo = postVo.getMaxBidPriceUser();
			// A bidder without a price counts as no bid and falls through to setNoPersonBid.
			if(postBidPriceVo!=null&&postBidPriceVo.getPrice()!=null){
				if(postBidPriceVo!=null){
					tv_maxprice.setText(postBidPriceVo.getPrice()+"");
					tv_user_name.setText(postBidPriceVo.getNick());
					// Unlike setMaxPersonBar, this avatar load also passes the bidder's user id.
					ImageUtils.loadHeadImage(iv_head_image,postBidPriceVo.getAvatarUrl(),getContext(),postBidPriceVo.getUserId());
				}
			}else{
				setNoPersonBid();
			}
		}


	}

	public void initNewMaxPrice(PostBidPriceVo postBidPriceVo){
		if(postBidPriceVo!=null&&postBidPriceVo.getPrice()!=null){
			this.setMaxPersonBar(postBidPriceVo);
		}else{
			setNoPersonBid();
		}
	}

	/**
	 * 设置最高出价人
	 * @param postBidPriceVo 最高出价信息
	 */
	private void setMaxPersonBar(PostBidPriceVo postBidPriceVo){
		// Updates only when the bid carries a non-empty reply list. Otherwise the previously shown
		// bidder stays on screen.
		if(postBidPriceVo!=null && postBidPriceVo.getReplyList()!=null && postBidPriceVo.getReplyList().size()>0){
			tv_maxprice.setText(postBidPriceVo.getPrice()+"");
			tv_user_name.setText(postBidPriceVo.getNick());
			ImageUtils.loadHeadImage(iv_head_image,postBidPriceVo.getAvatarUrl(),getContext());
		}
	}

	private void setNoPersonBid(){
		tv_maxprice.setText("0");
		tv_user_name.setText("暂无出价");
		iv_head_image.setImageResource(R.drawable.default_head_image);
	}

	public void stopClock(){
		if(ac_time!=null){
			// Only sets the clock's cancel flag. The next queued tick is ignored, which ends the
			// one-second loop.
			ac_time.cancel();
		}
	}
	public void setLastReplyTime(long lastReplyTime){
		if(ac_time!=null){
			ac_time.setLastReplyTime(lastReplyTime);
		}
	}
	public void setPostId(String postId){
		if(ac_time!=null){
			ac_time.setPostId(postId);
		}
	}
	public void setMbButton(MultiCommentButton mbButton){
		if(ac_time!=null){
			ac_time.setMbButton(mbButton);
		}
	}
	
	public void loadNewReply(){
		if(ac_time!=null){
			// Uses the post id and last reply time set earlier through setPostId and
			// setLastReplyTime.
			ac_time.requestAuctionStatus();
		}
	}
	
	public void end(){
		ll_leftbar.setBackgroundResource(R.drawable.btn_bg_gray);
		ac_time.end();
	}
	
	public boolean isLoadNewReply(){
		// True when there is no clock, or the clock has not yet issued a periodic refresh. The
		// clock never clears that flag once set.
		return ac_time==null || !ac_time.isLoadAuctionInterval();
	}
}
