/*
 * Builds the action bar under a post. initWithModel stores the post and builds a UserInfo for its
 * author. initMultiButtonByType then clears the bar and builds the buttons for the given type
 * through PostButton or NumberButton, preparing a PriceDialog for the two auction types or a
 * FixedPriceDialog for the time-limited type. The public actions chartToOne, bidPrice and
 * chooseCount check the login first and then open a chat or a dialog. Dialog results go to the
 * listeners the host has registered. A post must be set before bidPrice or chooseCount is called,
 * because both read it.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.FixedPriceDialog;
import com.renlavan.xunbaozl.base.dialog.PriceDialog;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostButton;

import java.util.List;

public class MultiCommentButton extends LinearLayout implements View.OnClickListener {
	private static final String TAG = "MultiCommentButton";
	/**
	 * The post the bar was built for. It is set by initWithModel or initPriceDialog and read by
	 * bidPrice, chooseCount and checkIsSelf without a null check.
	 */
	private PostVO mPostVO;
	private List<PostButton> limitButtons;
	/**
	 * Passed back into NumberButton.addHomeButton on each home rebuild and looked up by index in
	 * changeHomeButtonState.
	 */
	private List<NumberButton> homeButtons;
	/**
	 * Only the auction, boutique auction and time-limit builders assign this; dimiss and change
	 * methods act on it.
	 */
	private PostButton pb_price;
	private PriceDialog priceDialog;
	private UserInfo userInfo;
	private Type type;
	private OnButtonClickListener onButtonClickListener;
	private FixedPriceDialog chooseCountDialog;
	private OnChooseCountListener onChooseCountListener;
	private OnBidPriceListener onBidPriceListener;
	public boolean doAnimation = false;
	
	public MultiCommentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public PostButton getPb_price() {
		return pb_price;
	}
	
	public enum Type{
		HOME, POST_AUCTION,POST_NORMAL,POST_TIMELIMIT,POST_BOUTIQUE_AUCTION
	}
	
	private void init() {
		setGravity(Gravity.CENTER);
	}
	
	/**
	 * A null post is ignored entirely, so the type, the children and the author info stay as they
	 * were.
	 */
	public void initWithModel(PostVO postVO,Type type){
		if(postVO != null){
			this.mPostVO = postVO;
			initUserInfo(postVO);
			initMultiButtonByType(type);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Clicks before any type is set are dropped. Otherwise, once the login check passes, every
		// type ends in the same listener call.
		if(type != null){
			v.getId();
			if(!UserUtils.checkUserLogin(getContext())){
				return;
			}
			switch (type) {
			case HOME:
				break;
			case POST_AUCTION:
				break;
			case POST_NORMAL:
				break;
			case POST_TIMELIMIT:
				if(!UserUtils.checkUserLogin(getContext())){
					return;
				}
				break;
			case POST_BOUTIQUE_AUCTION:
				break;
			default:
				break;
			}
			if(onButtonClickListener != null){
				onButtonClickListener.onButtonClick(v);
			}
		}
		
	}
	
	/**
	 * 一对一聊天
	 */
	public boolean chartToOne(View v){
		if(!UserUtils.checkUserLogin(getContext())){
			return false;
		}
		// A chat opens only when author info exists and the current user is not the author; in
		// that second case checkIsSelf shows its own toast.
		if(userInfo!=null&& !checkIsSelf()){
			return RongCloudUtils.toChat(getContext(), userInfo);
		}
		return false;
	}
	
	/**
	 * Same checks and result as chartToOne, without taking a view.
	 */
	public boolean chartToOneWithoutFocus(){
		if(!UserUtils.checkUserLogin(getContext())){
			return false;
		}
		if(userInfo!=null&& !checkIsSelf()){
			return RongCloudUtils.toChat(getContext(), userInfo);
		}
		return false;
	}
	/**
	 * 检测用户和自己是否一致
	 * @return
	 */
	private boolean checkIsSelf() {
		UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		UserInfo currUser = userService.getCurrentUser();
		// Author and current user are compared by id through StringUtils.equals; with no signed-in
		// user this returns false and shows no toast.
		if(currUser!=null&& StringUtils.equals(currUser.getId(), mPostVO.getUserId())){
			ToastUtil.showToast("不能和自己聊天哦");
			return true;
		}
		return false;
	}
	
	/**
	 * 竞拍出价
	 * @param v
	 */
	public void bidPrice(View v){
		if(UserUtils.checkUserLogin(getContext())){
			if(UserUtils.checkIsYourSelf(getContext(), mPostVO.getUserId())){
				ToastUtil.showToast("您不能在您发布的拍卖下出价哦！");
			}else{
				// Each tap by a user other than the author logs code 2000. If checkUserBinded
				// refuses, code 2002 is logged and no dialog opens.
				StatisticsApi.auctionClick(2000, mPostVO.getId());
				if(UserUtils.checkUserBinded(getContext(),mPostVO.getId(), "4")){
					showPriceDialog();
				}else {
					StatisticsApi.auctionClick(2002, mPostVO.getId());
				}
			}
		}
	}
	
	public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}
	
	/**
	 * The dialog is created once and reused. Its callback reads onBidPriceListener at bid time, so
	 * a listener set later still gets the bids.
	 */
	private void showPriceDialog(){
		if(priceDialog == null){
			priceDialog = new PriceDialog(getContext(), R.style.PriceDialog);
			priceDialog.setOnBidPriceListener(new PriceDialog.OnBidPriceListener() {
				@Override
				public void onBid(int price) {
					if(onBidPriceListener != null){
						onBidPriceListener.onBid(price);
					}
				}
			});
		}
		priceDialog.show();
	}
	
	/**
	 * A null post changes nothing. Otherwise the dialog takes the raise step from the post, and
	 * then a highest bid above zero becomes its current number; failing that, the start price is
	 * used. Example: a highest-bid user whose price is 0 falls back to getStartPrice.
	 */
	public void initPriceDialog(PostVO postVo){
		if(postVo != null){
			mPostVO = postVo;
			if(priceDialog == null){
				priceDialog = new PriceDialog(getContext(), R.style.PriceDialog);
				priceDialog.setOnBidPriceListener(new PriceDialog.OnBidPriceListener() {
					@Override
					public void onBid(int price) {
						if(onBidPriceListener != null){
							onBidPriceListener.onBid(price);
						}
					}
				});
			}
			priceDialog.setMinAdd(postVo.getRaisePriceRange());
			if( postVo.getMaxBidPriceUser()!=null
					&& postVo.getMaxBidPriceUser().getPrice()!=null
					&& postVo.getMaxBidPriceUser().getPrice().intValue() != 0 )
				setPrice(postVo.getMaxBidPriceUser().getPrice());
			else{
				LogUtils.e("setMinAdd", "start "+postVo.getStartPrice());
				setStartPrice(postVo.getStartPrice());
			}
		}
	}
	private void setStartPrice(Integer startPrice) {
		priceDialog.setStartNum(startPrice);
	}
	
	private void initUserInfo(PostVO postVo){
		if(postVo != null){
			userInfo = new UserInfo();
			userInfo.setId(postVo.getUserId());
			userInfo.setAvatarUrl(postVo.getAvatarUrl());
			userInfo.setInterested(postVo.getInterested());
			userInfo.setNick(postVo.getNick());
		}
	}
	
	/**
	 * A price of 0 is ignored, and so is any price before the dialog exists.
	 */
	public void setPrice(int price){
		if(priceDialog != null && price != 0){
			priceDialog.setNowNum(price);
			LogUtils.e("setMinAdd", "start2 "+price);
		}
	}
	
	/**
	 * 将价格按钮切换为拍卖结束状态
	 */
	public void disableAuction(){
		if(null != pb_price){
			pb_price.changeToAuctionEndButton();
		}
	}

	public Type getType() {
		return type;
	}
	
	/**
	 * removeAllViews runs first, so each call replaces the earlier buttons. The auction and
	 * time-limit cases prepare their dialog from the stored mPostVO before the buttons are built.
	 */
	public void initMultiButtonByType(Type btntype) {
		this.type = btntype;
		removeAllViews();
		switch (btntype) {
		case HOME://首页
			initHomeMultiButton();
			break;
		case POST_AUCTION:
			initPriceDialog(mPostVO);
			initAuctionMultiButton();//竞拍按钮
			break;
		case POST_NORMAL:
			initNormalMultiButton();
			break;
		case POST_TIMELIMIT:
			initChooseDialog(mPostVO);
			initTimeLimitMultiButton();
			break;
		case POST_BOUTIQUE_AUCTION:
			initPriceDialog(mPostVO);
			initBoutiqueAuctionMultiButton();//精品竞拍按钮
			break;
		default:
			break;
		}
	}
	private void initBoutiqueAuctionMultiButton() {
		setPadding(0, 0, 0, 0);
		setBackgroundResource(R.color.gray_level_8);
		pb_price = PostButton.addBoutiqueAuctionViewsToParent(this,mPostVO);
	}
	
	/**
	 * With a null post no dialog is created, so a later showChooseDialog shows nothing.
	 */
	private void initChooseDialog(PostVO mPostVO) {
		if(mPostVO == null){
			LogUtils.e(TAG, "initChooseDialog(), mPostVo is null");
			return;
		}
		if(chooseCountDialog == null){
			chooseCountDialog = new FixedPriceDialog(getContext(), R.style.PriceDialog);
			chooseCountDialog.setOnChooseCountListener(new FixedPriceDialog.OnChooseCountListener() {
				
				@Override
				public void onChooseCount(int count) {
					if(onChooseCountListener != null){
						onChooseCountListener.onChooseCount(count);
					}
				}
			});
		}
		// The dialog is built once, but takes the data of the post of every call.
		chooseCountDialog.initData(mPostVO);
	}
	
	private void initNormalMultiButton() {
		setPadding(0, 0, 0, 0);
		setBackgroundResource(R.color.gray_level_8);
		PostButton.addNormalViewsToParent(this,mPostVO);
	}
	
	private void initTimeLimitMultiButton() {
		setPadding(0, 0, 0, 0);
		setBackgroundResource(R.color.gray_level_8);
		pb_price = PostButton.addLimitViewsToParent(this,mPostVO);
	}
	
	private void initHomeMultiButton(){
		setPadding(0, 0, 0, 0);
		homeButtons  = NumberButton.addHomeButton(this,mPostVO,homeButtons);
	}
	/**
	 * Looks the button up by index with ListUtils.getSafeItem, and updates its checked state and
	 * count only when that lookup gives a button.
	 */
	public void changeHomeButtonState(int in,boolean isChecked,int num){
		if(homeButtons != null){
			NumberButton numberButton = ListUtils.getSafeItem(homeButtons, in);
			if(numberButton != null){
				numberButton.setIsChecked(isChecked);
				numberButton.setNum(num);
			}
		}
	}
	private void initAuctionMultiButton() {
		setPadding(0, 0, 0, 0);
		setBackgroundResource(R.color.gray_level_8);
		pb_price = PostButton.addAuctionViewsToParent(this,mPostVO);
	}

	/**
	 * 关闭出价框
	 */
	public void dimissPriceDialog(){
		if(priceDialog != null){
			priceDialog.dismiss();
		}
	}

	/**
	 * 按钮设置为空
	 */
	public void changeToNoneButton(){
		// Call only after an auction, boutique auction or time-limit build, since pb_price is used
		// here without a check.
		pb_price.changeToNoneButton();
	}
	
	public void changeToShelve(){
		pb_price.changeToShelve();
	}

	
	public void chooseCount(View v){
		if(!UserUtils.checkUserLogin(getContext())){
			return;
		}
		// Login is checked first and then binding; if either check fails, the method returns
		// without a dialog.
		if(!UserUtils.checkUserBinded(getContext(),mPostVO.getId(), "2")){
			return;
		}
		showChooseDialog();
	}
	private void showChooseDialog(){
		// Covers a bar that was not built as time-limited; if mPostVO is null the dialog stays
		// null and nothing is shown.
		if(null == chooseCountDialog){
			this.initChooseDialog(mPostVO);
		}
		if(chooseCountDialog!=null){
			chooseCountDialog.show();
		}
	}
	
	/**
	 * 隐藏选择对话框
	 */
	public void hideChooseDialog(){
		if(chooseCountDialog != null){
			chooseCountDialog.dismiss();
		}
	}
	
	public void changeNotifyToPriceButton(){
		if(pb_price != null){
			pb_price.changeToPriceButton();
		}
	}
	
	public void setOnChooseCountListener(
			OnChooseCountListener onChooseCountListener) {
		this.onChooseCountListener = onChooseCountListener;
	}
	
	public void setOnBidPriceListener(OnBidPriceListener onBidPriceListener) {
		this.onBidPriceListener = onBidPriceListener;
	}
	public interface OnButtonClickListener{
		void onButtonClick(View v);
	}
	public interface OnChooseCountListener{
		void onChooseCount(int count);
	}
	public interface OnBidPriceListener{
		void onBid(int price);
	}
}
