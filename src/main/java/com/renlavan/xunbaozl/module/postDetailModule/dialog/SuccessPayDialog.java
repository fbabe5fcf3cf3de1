/*
 * Result dialog for a finished auction. When the bid has a nickname, it shows the winner's avatar,
 * name and price. Otherwise it reports the item as unsold and shows the item's image in the avatar
 * slot. Both cases link to the next item's detail page, with labels chosen by that item's
 * currentDay. initData must run before show, because it can clear the show flag, and then show
 * does nothing.
 */
package com.renlavan.xunbaozl.module.postDetailModule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.postDetailModule.NextAuctionPostVO;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

public class SuccessPayDialog extends Dialog implements IInit<PostBidPriceVo>{

	private TextView next;
	private RelativeLayout main;
	private LinearLayout dialog;
	private TextView title;
	private ImageView iv_avator;
	private TextView tv_name;
	private TextView tv_pay_price;
	private ImageView iv_baby;
	private TextView tv_next;
	/**
	 * Only initData changes this, and only to false, so once a result is suppressed this instance
	 * stays hidden.
	 */
	private boolean show = true;
	public SuccessPayDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public SuccessPayDialog(Context context) {
		super(context, R.style.ProgressDialog);
		init();
	}
	@Override
	public void init() {
		setContentView(R.layout.dialog_success_pay);
		main = (RelativeLayout) findViewById(R.id.main);
		title = (TextView) findViewById(R.id.title);
		dialog = (LinearLayout) findViewById(R.id.dialog);
		iv_avator = (ImageView) findViewById(R.id.iv_avator);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		iv_baby = (ImageView) findViewById(R.id.iv_baby);
		tv_next = (TextView) findViewById(R.id.tv_next);
		next = (TextView) findViewById(R.id.next);
		findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SuccessPayDialog.super.dismiss();
			}
		});
		
		// The full-screen root acts as the outside area, so a tap beside the card closes the
		// dialog.
		main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SuccessPayDialog.super.dismiss();
			}
		});
		
		// 拦截对话框区域的点击，避免触发外层关闭
		dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
	}
	
	@Override
	public void show() {
		// The dialog is skipped when initData found a null or zero price or no next item.
		if(show) {
			super.show();
		}
	}
	
	/**
	 * 成功支付的返回的结果
	 * @param postBidPriceVo
	 */
	@Override
	public void initData(PostBidPriceVo postBidPriceVo) {
		// A non-empty nickname is treated as a sale with a winner, and an empty one as an unsold
		// item.
		if(!StringUtils.isEmpty(postBidPriceVo.getNick())){
			ImageUtils.loadHeadImage(iv_avator, postBidPriceVo.getAvatarUrl(), getContext());
			tv_name.setText(postBidPriceVo.getNick() + "");
			tv_pay_price.setText((postBidPriceVo.getPrice()+"") + "元拍走了宝贝");
			// A null or zero price hides the dialog even though its texts have already been filled
			// in.
			if(postBidPriceVo.getPrice() == null || postBidPriceVo.getPrice() == 0) {
				show = false;
			}
			final NextAuctionPostVO nextAuctionPostVO = postBidPriceVo.getNextAuctionPost();
			if(nextAuctionPostVO != null) {
				ImageUtils.loadBabyImage(iv_baby, nextAuctionPostVO.getPostImgUrl());
				// The link closes this dialog first and then opens the detail page for the next
				// item's post id.
				tv_next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						PostDetailActivity.toThisActivity(getContext(), nextAuctionPostVO.getPostId());
					}
				});
				// A currentDay of 1 selects the next-item labels, and any other value, such as 0
				// or 2, selects the preview-tomorrow labels.
				if(nextAuctionPostVO.getCurrentDay() == 1){
					next.setText("下一件拍品");
					tv_next.setText("进入下一件拍品");
				}else{
					next.setText("预览明天拍品");
					tv_next.setText("预览明天拍品");
				}
			} else {
				// Without a next item there is no link to offer, so the dialog is suppressed.
				show = false;
			}
		}else{
			final NextAuctionPostVO nextAuctionPostVO = postBidPriceVo.getNextAuctionPost();
			if(nextAuctionPostVO != null) {
				// For an unsold item, the avatar slot shows the item's own image through the
				// item-image loader. The name is made INVISIBLE, so it still keeps its space in
				// the layout.
				ImageUtils.loadBabyImage(iv_avator, postBidPriceVo.getPostImgUrl());
				ImageUtils.loadBabyImage(iv_baby, nextAuctionPostVO.getPostImgUrl());
				tv_name.setVisibility(View.INVISIBLE);
				title.setText("很遗憾");
				tv_pay_price.setText("宝贝已流拍");
				tv_next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						PostDetailActivity.toThisActivity(getContext(), nextAuctionPostVO.getPostId());
					}
				});
				if(nextAuctionPostVO.getCurrentDay() == 1){
					next.setText("下一件拍品");
					tv_next.setText("进入下一件拍品");
				}else{
					next.setText("预览明天拍品");
					tv_next.setText("预览明天拍品");
				}
			} else {
				show = false;
			}
		}
	}
}
