/*
 * Builds the buttons of a post detail page's bottom bar. Each button is a FrameLayout holding an
 * icon (ZoomButton), a label and a second text line, and its PostButtonType sets the text,
 * colours, background and view id. The static add*ViewsToParent builders fill a MultiCommentButton
 * with a row of small icon buttons divided by thin lines. They then add one wider action button,
 * chosen from the post's shelf, deposit and auction status. Support and Collect keep a checked
 * flag that swaps outline and solid icons, while initNormalAuctionBottom, initSaleRoomBotton and
 * the changeTo* methods restyle a button already on screen.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserAuthUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.base.ui.ZoomButton;
import com.renlavan.xunbaozl.module.postDetailModule.interfac.IToggleCheck;

public class PostButton extends FrameLayout implements IToggleCheck {

	/**
	 * Each constant is one style case in initWithData. Only Support, Collect, Comment, Chart and
	 * Chart_Limit keep the icon visible; every other type hides it and fills the whole button with
	 * a colour.
	 */
	public static enum PostButtonType {
		Support, Collect, Comment, Price, Chart, NormalComment, Chart_Limit, Price_Limit, Notify, Notify_Cancel, Detail_Cash_Deposit, Detail_Wait_Audit, Detail_Wait_Auction, Detail_Bid_Price, Detail_Auction_End, Normal_Wait_Auction, Normal_Cash_Deposit, Normal_Auction_End, Down_Shelve, Add_Cart;
	}

	/**
	 * Fixed at construction. Restyling through initNormalAuctionBottom or initSaleRoomBotton
	 * passes a local type to initWithData, so setIsChecked keeps switching on this original value.
	 */
	private PostButtonType type;
	private ZoomButton btn;
	private TextView tv_type;
	private TextView tv_bottom;
	/**
	 * Only Support and Collect turn this flag into a different icon; for every other type it is
	 * stored and returned but changes nothing on screen.
	 */
	private boolean isChecked;

	public PostButton(Context context, PostButtonType type) {
		super(context);
		this.type = type;
		// init must run after the type is stored, because initWithData reads it to style the
		// inflated views.
		init();
	}

	private void init() {
		// Inflating with this as root attaches the layout's children, so the findViewById calls
		// below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.ui_post_btn, this);
		btn = (ZoomButton) findViewById(R.id.button);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_bottom = (TextView) findViewById(R.id.tv_bottom);
		initWithData(type);
	}

	/**
	 * Each case sets only the properties it names, and anything left out keeps its earlier value.
	 * For example, after initNormalAuctionBottom switches a deposit button to Price, the label and
	 * background change and tv_bottom is hidden by the Price case.
	 */
	private void initWithData(PostButtonType type) {
		switch (type) {
		case Support:
			tv_type.setText("赞");
			btn.setBackgroundResource(R.drawable.detail_zambia);
			break;
		case Collect:
			tv_type.setText("收藏");
			btn.setBackgroundResource(R.drawable.detail_collection,true);
			break;
		case Comment:
			tv_type.setText("评论");
			btn.setBackgroundResource(R.drawable.detail_comment_stroke);
			break;
		case Chart_Limit:
			tv_type.setText("私信");
			btn.setBackgroundResource(R.drawable.chart_limit);
			break;
		case Price:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("我要出价");
			btn.setVisibility(GONE);
			tv_bottom.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			// When the button is made through addButton, this id is replaced right after
			// construction by the id passed to addButton.
			setId(R.id.mb_price);
			break;
		case Chart:
			tv_type.setText("私聊");
			btn.setBackgroundResource(R.drawable.chart_limit);
			break;
		case NormalComment:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("添加评论");
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			break;
		case Price_Limit:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("立即购买");
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			break;
		case Notify:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("开拍提醒");
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			break;
		case Notify_Cancel:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("取消提醒");
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			break;
		case Detail_Cash_Deposit:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("报名交保证金");
			// The second line is shown here so the builders can put the deposit amount in it.
			tv_bottom.setVisibility(VISIBLE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			setId(R.id.mb_detail_cash_deposit);
			break;
		case Detail_Wait_Audit:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("待审核");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.blue);
			setId(R.id.mb_detail_wait_audit);
			break;
		case Detail_Wait_Auction:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("待开拍");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.blue);
			setId(R.id.mb_detail_wait_auction);
			break;
		case Detail_Bid_Price:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("出价");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			setId(R.id.mb_detail_bid_price);
			break;
		case Detail_Auction_End:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("已结束");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.gray_level_6);
			setId(R.id.mb_detail_auction_end);
			break;
		case Normal_Wait_Auction: // 待开拍
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("待开拍");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.blue);
			setId(R.id.mb_normal_detail_auction_wait);
			break;
		case Normal_Cash_Deposit: // 普通商品支付保证金按钮
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("报名交保证金");
			tv_bottom.setVisibility(VISIBLE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.main_color);
			setId(R.id.mb_normal_detail_cash_deposit);
			break;
		case Normal_Auction_End: // 拍卖结束
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("已结束");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.gray_level_6);
			setId(R.id.mb_normal_detail_auction_end);
			break;
		case Down_Shelve:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("已下架");
			tv_bottom.setVisibility(GONE);
			tv_bottom.setTextColor(getResources().getColor(R.color.white));
			tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.gray_level_6);
			setId(R.id.mb_shelve);
			break;
		case Add_Cart:
			tv_type.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv_type.setTextColor(getResources().getColor(R.color.white));
			tv_type.setText("加入购物车");
			btn.setVisibility(GONE);
			setBackgroundResource(R.color.yellow);
			setId(R.id.mb_add_cart);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps an auction status to a style: 1 or less waits, 2 or 3 allows a bid, 4 or more has
	 * ended. The three branches cover every int, so the starting value is always replaced; for
	 * example, status 3 gives Price.
	 */
	public void initNormalAuctionBottom(int auctionStatus) {
		PostButtonType type =PostButtonType.Normal_Auction_End;
		if (auctionStatus <= 1) {
			type = PostButtonType.Normal_Wait_Auction;
		} else if (auctionStatus == 2 || auctionStatus == 3) {
			type = PostButtonType.Price;
		} else if (auctionStatus >= 4) {
			type = PostButtonType.Normal_Auction_End;
		}
		initWithData(type);
	}

	/**
	 * Same status ranges as initNormalAuctionBottom, using the Detail_* styles; for example,
	 * status 0 gives Detail_Wait_Auction.
	 */
	public void initSaleRoomBotton(int auctionStatus) {
		PostButtonType type =PostButtonType.Detail_Auction_End;
		if (auctionStatus <= 1) {
			type = PostButtonType.Detail_Wait_Auction;
		} else if (auctionStatus == 2 || auctionStatus == 3) {
			type = PostButtonType.Detail_Bid_Price;
		} else if (auctionStatus >= 4) {
			type = PostButtonType.Detail_Auction_End;
		}
		initWithData(type);
	}
	
	/**
	 * Stores the flag and then picks the icon from the constructor's type: outline drawables when
	 * unchecked, the *_solid drawables when checked. Any other type falls through both switches
	 * unchanged.
	 */
	public void setIsChecked(boolean checked) {
		isChecked = checked;
		if (!checked) {
			switch (type) {
			case Support:
				btn.setBackgroundResource(R.drawable.detail_zambia,true);
				break;
			case Collect:
				btn.setBackgroundResource(R.drawable.detail_collection,true);
				break;
			}
		} else {
			switch (type) {
			case Support:
				btn.setBackgroundResource(R.drawable.detail_zambia_solid,true);
				break;
			case Collect:
				btn.setBackgroundResource(R.drawable.detail_collection_solid,true);
				break;
			}
		}
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void toggleCheck() {
		// Flips the state through setIsChecked so the icon follows the flag.
		setIsChecked(!isChecked);
	}
	
	/**
	 * Changes only the background, label and id; the icon's and second line's visibility stay as
	 * they were.
	 */
	public void changeToChartButton() {
		setBackgroundResource(R.color.main_color);
		tv_type.setText("联系卖家");
		setId(R.id.mb_auction_chart);
	}
	
	public void changeToAuctionEndButton() {
		setBackgroundResource(R.color.main_color);
		tv_type.setText("已结束");
		setId(R.id.mb_auction_end);
		setBackgroundResource(R.color.gray_level_2);
	}
	
	public void changeToShelve(){
		tv_type.setText("已下架");
		setId(R.id.mb_shelve);
		setBackgroundResource(R.color.gray_level_2);
	}
	
	public void changeToNoneButton(){
		tv_type.setText("已售罄");
		setId(R.id.mb_good_none);
		setBackgroundResource(R.color.gray_level_2);
	}
	
	/**
	 * The two states carry different ids, so the parent's click handler can tell "set reminder"
	 * from "cancel reminder"; the cancel state is grey.
	 */
	public void changeToNotifyButton(boolean canNotify) {
		if(canNotify) {
			setBackgroundResource(R.color.main_color);
			tv_type.setText("开拍提醒");
			setId(R.id.mb_auction_alert);
		} else {
			setBackgroundResource(R.color.gray_level_2);
			tv_type.setText("取消提醒");
			setId(R.id.mb_auction_alert_cancel);
		}
	}
	
	/**
	 * Hides the second line so any deposit amount shown earlier disappears when the button becomes
	 * a bid button.
	 */
	public void changeToPriceButton() {
		setBackgroundResource(R.color.main_color);
		tv_type.setText("我要出价");
		tv_bottom.setVisibility(GONE);
		setId(R.id.mb_price);
	}
	
	/**
	 * Adds Collect, Chart_Limit and Comment at weight 1 with dividers between them, then Add_Cart
	 * and Price_Limit at weight 2 each. With five buttons the two action buttons get 4 of the 7
	 * weight units. It returns the Price_Limit button, not Add_Cart.
	 */
	public static PostButton addLimitViewsToParent(MultiCommentButton parent, PostVO post) {
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		addButton(parent, ll_param, PostButtonType.Collect, post.getLiked(), R.id.mb_collect);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Chart_Limit, false, R.id.mb_chart_limit);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Comment, post.getCommented(), R.id.mb_comment);
		ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
		PostButton button = addButton(parent, ll_param, PostButtonType.Add_Cart, false, R.id.mb_add_cart);
		// When stock is 0 or less, or the post is off the shelf, the Add_Cart label is dimmed to
		// 60% white; its click listener is still set.
		if(post.getInventoryCount()<=0 || post.getIsOnShelve()==0) {
			button.tv_type.setTextColor(parent.getResources().getColor(R.color.white_alpha_60));
		}
		button = addButton(parent, ll_param, PostButtonType.Price_Limit, false, R.id.mb_price_limit);
		
		return button;
	}
	
	/**
	 * Adds Support, Chart and Comment at weight 3 and one action button at weight 5. The result is
	 * null for a null post, or when the deposit is settled but the status is below 0, since no
	 * branch then adds a button.
	 */
	public static PostButton addAuctionViewsToParent(MultiCommentButton parent, PostVO post) {
		if (post == null) {
			return null;
		}
		
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
		PostButton button;
		addButton(parent, ll_param, PostButtonType.Support, post.getPraised(), R.id.mb_support);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Chart, post.getLiked(), R.id.mb_chart);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Comment, post.getCommented(), R.id.mb_comment);
		ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5);
		// An off-shelf post gets the Down_Shelve button whatever its auction status.
		if (post.getIsOnShelve() == 0) {
			//下架
			button = addButton(parent, ll_param, PostButtonType.Down_Shelve, false, R.id.mb_shelve);
		} else {
			button = null;
			// 拍卖进行中
			if (post.getAuctionStatus() <= 3) {
				// 出价操作
				if (post.getPayAuctionDeposit() || StringUtils.priceIsZero(post.getCashDepositMoney())) {
					if (post.getAuctionStatus() == 2 || post.getAuctionStatus() == 3 ) { // 可以出价
						button = addButton(parent, ll_param, PostButtonType.Price, false, R.id.mb_price);
					} else if (post.getAuctionStatus() == 0 || post.getAuctionStatus() == 1) { // 待拍卖
						button = addButton(parent, ll_param, PostButtonType.Normal_Wait_Auction, false,
								R.id.mb_normal_detail_auction_wait);
					}

				} else { // 未缴纳保证金，并且保证金不为0

					button = addButton(parent, ll_param, PostButtonType.Normal_Cash_Deposit, false,
							R.id.mb_normal_detail_cash_deposit);
					// Shows the unpaid deposit on the second line, formatted by
					// StringUtils.intPrice.
					button.tv_bottom.setText("(¥" + StringUtils.intPrice(post.getCashDepositMoney()) + ")");
				}
			} else {
				// 拍卖已经结束
				button = addButton(parent, ll_param, PostButtonType.Normal_Auction_End, false,
						R.id.mb_normal_detail_auction_end);
			}
		}
		
		return button;
	}
	
	/**
	 * Fixed row for ordinary posts: Support, Collect and Chart at weight 3 with dividers, then
	 * NormalComment at weight 5. Nothing is returned because no button changes later with status.
	 */
	public static void addNormalViewsToParent(MultiCommentButton parent, PostVO post) {
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
		
		addButton(parent, ll_param, PostButtonType.Support, post.getPraised(), R.id.mb_support);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Collect, post.getLiked(), R.id.mb_collect);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Chart, false, R.id.mb_chart);
		ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5);
		addButton(parent, ll_param, PostButtonType.NormalComment, false, R.id.mb_normal_comment);
	}
	
	private static void addVerticalLine(MultiCommentButton parent) {
		// The width of 2 is in pixels, since LayoutParams takes raw pixel sizes.
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
		View line = new View(parent.getContext());
		line.setBackgroundColor(parent.getContext().getResources().getColor(R.color.gray_level_6));
		parent.addView(line, ll_param);
	}
	
	/**
	 * Shared step for every builder: it creates the styled button, sets its checked icon, and
	 * replaces any id from initWithData with the id given here. The parent becomes the click
	 * listener, so clicks are told apart by these ids. Setting gravity changes the passed
	 * LayoutParams object, which callers reuse across several buttons.
	 */
	public static PostButton addButton(MultiCommentButton parent, LinearLayout.LayoutParams ll_param, PostButtonType type, boolean isChecked, int id) {
		PostButton button = new PostButton(parent.getContext(), type);
		
		button.setIsChecked(isChecked);
		button.setId(id);
		button.setOnClickListener(parent);
		ll_param.gravity = Gravity.CENTER;
		parent.addView(button, ll_param);
		
		return button;
	}

	/**
	 * Boutique row: Chart and Comment at weight 1 plus one action button at weight 2. The result
	 * is null for a null post, when deposit sign-up is needed but the amount is empty, or when the
	 * status is below 0.
	 */
	public static PostButton addBoutiqueAuctionViewsToParent(MultiCommentButton parent, PostVO post) {
		if (post == null) {
			return null;
		}

		LinearLayout.LayoutParams ll_param = null;
		PostButton button;
		ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The checked values passed for Chart and Comment only set the flag, because setIsChecked
		// changes icons for Support and Collect only.
		addButton(parent, ll_param, PostButtonType.Chart, post.getPraised(), R.id.mb_chart);
		addVerticalLine(parent);
		addButton(parent, ll_param, PostButtonType.Comment, post.getLiked(), R.id.mb_comment);
		ll_param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);

		button = null;
		// A post whose auction is not on the shelf is shown as awaiting review, whatever its
		// status.
		if (post.getAuctionOnShelve() == true) {
			Integer auctionStatus = post.getAuctionStatus();
			if (auctionStatus >= 4) {
				// 拍卖已结束
				button = addButton(parent, ll_param, PostButtonType.Detail_Auction_End, false, R.id.mb_detail_auction_end);
			} else {
				// 未报名
				if (!UserAuthUtil.hasAuctionAuth() && !post.getPayAuctionDeposit()) {
					if (!StringUtils.isEmpty(post.getCashDepositMoney())) {
						// 保证金不为空
						button = addButton(parent, ll_param, PostButtonType.Detail_Cash_Deposit, false, R.id.mb_detail_cash_deposit);
						// The amount is shown as the raw string from the post, without the
						// intPrice formatting used in addAuctionViewsToParent.
						button.tv_bottom.setText("(¥" + post.getCashDepositMoney() + ")");
					}
				} else {
					// 出价操作
					if (auctionStatus == 0 || auctionStatus == 1) { // 待拍卖
						button = addButton(parent, ll_param, PostButtonType.Detail_Wait_Auction, false, R.id.mb_detail_wait_auction);
					} else if (auctionStatus == 2 || auctionStatus == 3) {
						// 可以出价
						button = addButton(parent, ll_param, PostButtonType.Detail_Bid_Price, false, R.id.mb_detail_bid_price);
					}

				}
			}
		} else {
			// 待审核
			button = addButton(parent, ll_param, PostButtonType.Detail_Wait_Audit, false, R.id.mb_detail_wait_audit);
		}
		return button;
	}
}
