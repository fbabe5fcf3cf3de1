/*
 * Renders a two-part auction status strip from a PostVO: a price label on the left and a state
 * label on the right, with backgrounds chosen by state. The choice first splits on whether the
 * activity has started, then on the auction status number, and finally on the price fields. Each
 * branch sets both texts, so calling initWithData again overwrites the labels of the previous
 * state.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;

public class BoutiqueAlertBar extends FrameLayout {
	private TextView tv_right_text,tv_left_text;
	private ImageView iv_clock;
	private LinearLayout ll_right,ll_left;
	
	public BoutiqueAlertBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BoutiqueAlertBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoutiqueAlertBar(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_boutiquealertbar, this);
		tv_left_text = (TextView)findViewById(R.id.tv_left_text);
		tv_right_text = (TextView)findViewById(R.id.tv_right_text);
		iv_clock = (ImageView)findViewById(R.id.iv_clock);
		ll_right = (LinearLayout)findViewById(R.id.ll_right);
		ll_left = (LinearLayout)findViewById(R.id.ll_left);
	}
	
	public void initWithData(PostVO postVO){
		if(postVO == null){
			return ;
		}
		
		// Before the activity starts, the right side shows the formatted activity start time and
		// the clock icon keeps its current visibility.
		if(!postVO.isActivityStart()){
			tv_left_text.setText("起拍价：¥"+postVO.getStartPrice());
			tv_right_text.setText(TimeUtils.getSaleRoomTime(postVO.getActivityStartTime()));
			ll_right.setBackgroundResource(R.drawable.auction_right_bg);
		}else{
			Integer auctionStatus = postVO.getAuctionStatus();
			// Statuses 0 and 1 show "待开拍" (awaiting start), 2 and 3 show "拍卖中" (in progress), and
			// any other status counts as ended.
			if(auctionStatus == 0 || auctionStatus == 1){
				tv_left_text.setText("起拍价：¥"+postVO.getStartPrice());
				tv_right_text.setText("待开拍");
				ll_right.setBackgroundResource(R.drawable.auction_right_bg);
				iv_clock.setVisibility(View.GONE);
			}else if(auctionStatus == 2 || auctionStatus == 3){
				PostBidPriceVo postBidPriceVo = postVO.getMaxBidPriceUser();
				if(postBidPriceVo != null){
					Integer price = postBidPriceVo.getPrice();
					// A null or zero top bid falls back to the start price, so a post starting at
					// 200 with no bids reads "起拍价：¥200" rather than showing a current price of
					// zero.
					if(price == null || price == 0){
						tv_left_text.setText("起拍价：¥"+postVO.getStartPrice());
					}else{
						tv_left_text.setText("当前价：¥"+price);
					}
					tv_right_text.setText("拍卖中");
					iv_clock.setVisibility(View.GONE);
					ll_right.setBackgroundResource(R.drawable.bg_auction_bar_ing);
				}else{
					tv_left_text.setText("起拍价：¥"+postVO.getStartPrice());
					tv_right_text.setText("拍卖中");
					iv_clock.setVisibility(View.GONE);
					ll_right.setBackgroundResource(R.drawable.bg_auction_bar_ing);
				}
			}else{//已经结束
				
				Integer price = postVO.getAuctionPrice();
				// A deal price above zero shows "成交价" with that price and "已结束". Otherwise the lot
				// went unsold and shows the start price with "流拍".
				if(price != null && price > 0){
					tv_left_text.setText("成交价：¥"+price);
					tv_right_text.setText("已结束");
					ll_right.setBackgroundResource(R.drawable.bg_auction_bar_over);
					// ll_left gets a background only in the ended branches; other states leave
					// whatever it already had.
					ll_left.setBackgroundResource(R.drawable.bg_auction_bar_over);
					iv_clock.setVisibility(View.GONE);
				}else{
					tv_left_text.setText("起拍价：¥"+postVO.getStartPrice());
					tv_right_text.setText("流拍");
					ll_left.setBackgroundResource(R.drawable.bg_auction_bar_over);
					ll_right.setBackgroundResource(R.drawable.bg_auction_bar_over);
					iv_clock.setVisibility(View.GONE);
				}
			}
		}
	}
	
	
}
