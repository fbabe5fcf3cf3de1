/*
 * Renders one auction lot as a card with image, numbered title, price line and status, and opens
 * the post detail screen when tapped. The displayed state comes from two sources: the post's own
 * auction status and the shared current status held by SaleRoomDataCenter, where a finished sale
 * overrides everything. While attached to a window the view listens on TWHandler for the
 * LOAD_INTERVAL key and refreshes its status when that key fires.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.ChoicenessAuctionStatusVO;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.utils.SaleRoomUtils;

import rx.functions.Action1;

public class AuctionDisplayView extends FrameLayout implements TWSyncCallback {

	/**
	 * Key under which this view registers with TWHandler; a sync call carrying any other id is
	 * ignored.
	 */
	public static final String LOAD_INTERVAL = "AuctionDisplayView_Load_Interval";
	private ImageView iv_image;
	private TextView tv_price;
	private TextView tv_auction_state;
	private TextView tv_title;
	private PostVO postVO;

	public AuctionDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AuctionDisplayView(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is tied to attachment so a detached card no longer receives refresh calls.
		TWHandler.getInstance().registerCallback(this, LOAD_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this, LOAD_INTERVAL);
	}


	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_auction_display, this);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_auction_state = (TextView) findViewById(R.id.tv_auction_state);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * Nothing happens for a null post, and postVO stays null, so later sync calls skip this view.
	 */
	public void initWithData(final PostVO postVO) {
		if (postVO != null) {
			this.postVO = postVO;
			// Only the first image is shown; getSafeItem is used so an empty or short image list
			// yields null instead of an exception.
			PostImageEx postImageEx = ListUtils.getSafeItem(postVO.getImgs(), 0);
			if (postImageEx != null) {
				ImageUtils.loadBabyImage(iv_image, postImageEx.getImgUrl(), getContext(), postVO.getId());
			}
			// Titles are numbered from one: a post at index 0 is shown as "1.Title".
			int index = SaleRoomUtils.getPostIndex(postVO.getId());
			tv_title.setText((index + 1) + "." + postVO.getTitle());
			int status = postVO.getAuctionStatus();
			initWithData(status);
			ViewUtils.clicks(this).subscribe(new Action1<Void>() {

				@Override
				public void call(Void aVoid) {
					PostDetailActivity.toThisActivity(AuctionDisplayView.this.getContext(), postVO.getId());
				}
			});
		}
	}

	/**
	 * Shows the final result when the shared current status is finished, whatever status is passed
	 * in; otherwise 0 and 1 show the pending state, 2 and 3 the live state, and any other value
	 * the final result.
	 */
	private void initWithData(int auctionStatus) {
		ChoicenessAuctionStatusVO currentStatus = SaleRoomDataCenter.getInstance().getCurrentAuctionStatus();
		boolean isFinish = currentStatus != null && currentStatus.isFinish();
		if (isFinish) {
			int index = SaleRoomUtils.getPostIndex(postVO.getId());
			Integer maxPrice = SaleRoomUtils.getPostMaxAuctionPrice(index);
			if (maxPrice != null && maxPrice != 0) {
				tv_price.setText("成交价：¥" + maxPrice);
				tv_auction_state.setText("已结束");
			} else {
				tv_price.setText("起拍价：¥" + postVO.getStartPrice());
				tv_auction_state.setText("流拍");
			}
			tv_auction_state.setTextColor(getResources().getColor(R.color.text_gray));
			return;
		}
		switch (auctionStatus) {
		case 0:
		case 1:
			tv_price.setText("起拍价：¥" + postVO.getStartPrice());
			tv_auction_state.setText("待开拍");
			tv_auction_state.setTextColor(getResources().getColor(R.color.text_gray));
			break;
		case 2:
		case 3:
			// The live price comes from the sale room's current maximum, falling back to the start
			// price when it is null or zero.
			Integer maxPrice = SaleRoomUtils.getCurrentMaxPrice();
			if (maxPrice != null && maxPrice != 0) {
				tv_price.setText("当前价：¥" + maxPrice);
			} else {
				tv_price.setText("起拍价：¥" + postVO.getStartPrice());
			}
			tv_auction_state.setText("拍卖中");
			tv_auction_state.setTextColor(getResources().getColor(R.color.main_color));
			break;
		// A final price of null or zero means no winning bid, so the start price is shown with the
		// unsold label.
		default:
			int index = SaleRoomUtils.getPostIndex(postVO.getId());
			Integer postMaxPrice = SaleRoomUtils.getPostMaxAuctionPrice(index);
			if (postMaxPrice != null && postMaxPrice != 0) {
				tv_price.setText("成交价：¥" + postMaxPrice);
				tv_auction_state.setText("已结束");
			} else {
				tv_price.setText("起拍价：¥" + postVO.getStartPrice());
				tv_auction_state.setText("流拍");
			}
			tv_auction_state.setTextColor(getResources().getColor(R.color.text_gray));
			break;
		}
	}

	/**
	 * Called with the latest shared status: a finished sale updates every card, otherwise only the
	 * card whose post id matches the current lot changes.
	 */
	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		if (LOAD_INTERVAL.equals(ulID)) {
			ChoicenessAuctionStatusVO choicenessAuctionStatusVO = SaleRoomDataCenter.getInstance().getCurrentAuctionStatus();
			if (choicenessAuctionStatusVO != null && postVO != null) {
				if (choicenessAuctionStatusVO.isFinish()) {
					// 4 falls through to the default case, the ended display.
					initWithData(4);
				}else if (StringUtils.equals(choicenessAuctionStatusVO.getPostId(), postVO.getId())) {
					initWithData(choicenessAuctionStatusVO.getPostStatus());
				}
			}
		}
	}
}
