/*
 * Provides the order screens' helpers for status labels, action buttons and order actions.
 * getOrderStatusName turns an order's numeric status and the viewer's identity into a display
 * label. initViewButton hides every action button, wires all of them to one shared listener, and
 * then shows only the ones that fit the identity and status. OrderClick takes a tapped view and
 * routes by its id to chat, logistics, cancel, evaluation, shipping or payment screens. The two
 * refund methods first ask the user through a dialog, then call the server on an IO thread and
 * report back on the main thread through an optional Boolean callback.
 */
package com.renlavan.ordermodule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlavan.ordermodule.activity.SendGoodsActivity;
import com.renlavan.ordermodule.dialog.OrderCancelDialog;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.payModule.UserOrderVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.SelectDialog;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderUtils {

	private static final String TAG = OrderUtils.class.getSimpleName();
	/**
	 * Filled by userRefund on its first call and reused on later calls without being rebuilt, so
	 * every refund dialog offers the same six reasons in the same order.
	 */
	private static ArrayList<String> refundReason;

	/**
	 * Any status not listed, such as 0 or 7, gives an empty string. Statuses 3 and 4 are the only
	 * ones whose label depends on identity: identity 1 gets the shipped label, and every other
	 * identity value gets the awaiting-receipt label.
	 */
	public static String getOrderStatusName(UserOrderVO userOrderVO,int identity) {
		String state = "";
		int orderStatus = userOrderVO.getOrderStatus();
		switch (orderStatus) {
		case 1:
			state = "待付款";
			break;
		case 2:
			state = "待发货";
			break;
		case 3:
		case 4:
			if (identity == 1) {
				state = "已发货";
			} else {
				state = "待收货";
			}
			break;
		case 5:
		case 6:
			state = "交易成功";
			break;
		case 10:
		case 11:
		case 12:
		case 14:
			state = "交易关闭";
			break;
		case 15:
		case 16:
		case 13:
			state = "退款中";
			break;
		case 20:
			state = "退款成功";
			break;
		default:
			break;
		}
		return state;
	}

	/**
	 * 运营拒绝退款
	 * @param ctx
	 * @param orderNum
	 */
	public static void adminNotRefundGoods(Context ctx,String orderNum, final MethodCallBack<Boolean> callBack) {
		LogUtils.i(TAG, "adminNotRefundGoods()."+orderNum);
		// An empty order number ends the call here with a toast, before any dialog appears, so
		// callBack is never invoked in this case.
		if(StringUtils.isEmpty(orderNum)) {
			ToastUtil.showToast("订单号为空");
			return;
		}
		// The request is sent only from okCallback; cancelling the dialog does nothing, and
		// callBack is not called.
		DialogUtils.showConfirmDialog("确定拒绝退款吗？", ctx, new DialogCallBack() {
			
			@Override
			public void okCallback() {
				// subscribeOn(io) runs the request off the main thread, and observeOn(mainThread)
				// brings the toast and callback back to the UI thread.
				RetrofitHelper.getApi()
				.manageOrderRepulseRefund(orderNum)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {

					// Success is taken from completion, and the response string in onNext is
					// ignored. RxJava 1 delivers either onCompleted or onError, so callBack
					// receives true or false once.
					@Override
					public void onCompleted() {
						ToastUtil.showToast("拒绝退货成功。");
						if(callBack != null) {
							callBack.callback(true);
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(e.getMessage());
						if(callBack != null) {
							callBack.callback(false);
						}
					}

					@Override
					public void onNext(String t) {
						
					}
				});
			}

			@Override
			public void cancelCallback() {
				
			}
			
		});
	}
	
	/**
	 * 用户申请退款
	 */
	public static void userRefund(Context ctx,String orderNum, final MethodCallBack<Boolean> callBack) {
		LogUtils.i(TAG, "userRefund()."+orderNum);
		if(StringUtils.isEmpty(orderNum)) {
			ToastUtil.showToast("订单号为空");
			return;
		}
		// The null check is the only guard, so the list is built once per process and then shared.
		if(refundReason == null) {
			refundReason = new ArrayList<String>();
			refundReason.add("实物与描述不符");
			refundReason.add("买错／不喜欢／不符合预期");
			refundReason.add("质量问题");
			refundReason.add("收到商品有少件或破损");
			refundReason.add("卖家发错货");
			refundReason.add("其他");
		}
		SelectDialog dialog = new SelectDialog(ctx, refundReason, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen reason comes from the clicked view's tag, so the code relies on each
				// option row carrying its text as a String tag.
				String reason = (String)v.getTag();
				RetrofitHelper.getApi()
				.userOrderApplyRefund(orderNum, reason)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {

					@Override
					public void onCompleted() {
						// Unlike adminNotRefundGoods, the success toast sits inside the null
						// check, so a call without a callback shows no confirmation.
						if(callBack != null) {
							ToastUtil.showToast("请联系商家退货。");
							callBack.callback(true);
						}
					}

					@Override
					public void onError(Throwable e) {
						ToastUtil.showToast(e.getMessage());
						if(callBack != null) {
							callBack.callback(false);
						}
					}

					@Override
					public void onNext(String t) {
						
					}
				});
			}
			
		});
		// Only shows the dialog; the refund request starts when a row is tapped.
		dialog.show();
	}
	
	/**
	 * 设置按钮
	 * @param userOrderVO
	 */
	public static void initViewButton(View view, UserOrderVO userOrderVO,int identity,View.OnClickListener onClickListener) {
		// All thirteen buttons are hidden first, so a view reused for another order shows only the
		// buttons worked out for this one.
		view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
		view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.tv_refund_goods).setVisibility(View.GONE);
		view.findViewById(R.id.tv_contact_server).setVisibility(View.GONE);
		view.findViewById(R.id.tv_send).setVisibility(View.GONE);
		view.findViewById(R.id.tv_refund).setVisibility(View.GONE);
		view.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
		view.findViewById(R.id.tv_pay).setVisibility(View.GONE);
		view.findViewById(R.id.tv_contact_customer).setVisibility(View.GONE);
		view.findViewById(R.id.tv_user_refund).setVisibility(View.GONE);
		view.findViewById(R.id.tv_no_refund_goods).setVisibility(View.GONE);
		view.findViewById(R.id.tv_evaluation).setVisibility(View.GONE);
		view.findViewById(R.id.bt_logistics).setVisibility(View.GONE);
		// Every button shares one listener, which has to tell them apart by view id, as OrderClick
		// does.
		view.findViewById(R.id.tv_delete).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_refund_goods).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_contact_server).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_send).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_refund).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_pay).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_contact_customer).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_user_refund).setOnClickListener(onClickListener); // 用户申请退款
		view.findViewById(R.id.tv_no_refund_goods).setOnClickListener(onClickListener);
		view.findViewById(R.id.tv_evaluation).setOnClickListener(onClickListener);
		view.findViewById(R.id.bt_logistics).setOnClickListener(onClickListener);
		// Identity values other than 0, 1 and 2 leave every button hidden.
		if(identity == 0) { // 买家
			switch (userOrderVO.getOrderStatus()) {
			case 1: //待付款
				// With status 1, type 1 shows contact and pay, type 2 also shows cancel, and any
				// other type shows nothing.
				if(userOrderVO.getType() == 1) {
					view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_pay).setVisibility(View.VISIBLE);
				} else if(userOrderVO.getType() == 2) {
					view.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_pay).setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
				break;
			// Case 3 falls through into case 4: status 3 shows logistics, contact and confirm,
			// while status 4 shows only contact and confirm.
			case 3:
				view.findViewById(R.id.bt_logistics).setVisibility(View.VISIBLE);
			case 4:
				view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_confirm).setVisibility(View.VISIBLE);
				break;
			case 5:
				view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
				TextView tv_user_refund = (TextView)view.findViewById(R.id.tv_user_refund);
				// The getter returns a boxed value. The null check avoids unboxing null, and only
				// an explicit 0 shows the button; the evaluation checks below work the same way.
				if(userOrderVO.getIsRefundOrder() != null && userOrderVO.getIsRefundOrder() == 0){
					tv_user_refund.setVisibility(View.VISIBLE);
				}
				if(userOrderVO.getIsCommented() != null && userOrderVO.getIsCommented() == 0) {
					view.findViewById(R.id.tv_evaluation).setVisibility(View.VISIBLE);
				}
				break;
			case 6:
				view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
				if(userOrderVO.getIsCommented() != null && userOrderVO.getIsCommented() == 0) {
					view.findViewById(R.id.tv_evaluation).setVisibility(View.VISIBLE);
				}
				break;
			// Statuses 10, 11, 12, 14 and 20 show delete and then fall through to the contact
			// line, while 13, 15 and 16 show only contact.
			case 10:
			case 11:
			case 12:
			case 14:
			case 20:
				view.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
			case 13:
			case 15:
			case 16:
				view.findViewById(R.id.tv_contact_server).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} else if(identity == 1) { // 卖家
			switch (userOrderVO.getOrderStatus()) {
			case 1:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				break;
			case 2:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_send).setVisibility(View.VISIBLE);
				break;
			// Falls through as in the buyer branch: status 3 adds logistics to the contact button
			// that status 4 shows alone.
			case 3:
				view.findViewById(R.id.bt_logistics).setVisibility(View.VISIBLE);
			case 4:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				break;
			case 5:
			case 6:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				break;
			case 10:
			case 11:
			case 12:
			case 14:
			case 15:
			case 16:
			case 20:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				// Within this shared group, only status 16 also shows the refund button for the
				// seller.
				if(userOrderVO.getOrderStatus() == 16 ) {
					view.findViewById(R.id.tv_refund).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		} else if(identity == 2) { // 运营
			switch (userOrderVO.getOrderStatus()) {
			case 1:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				break;
			case 2: // 待发货
				// The seller id is taken from postUserId, with the seller object's id as a
				// fallback when postUserId is empty. If both are missing, the id stays empty and
				// is passed to isUserSelf as it is.
				String sellerId =  userOrderVO.getPostUserId();
				if(StringUtils.isEmpty(sellerId) && userOrderVO.getSeller()!= null) {
					sellerId = userOrderVO.getSeller().getId();
				}
				// Both branches show refund_goods and contact; the send button is added only when
				// the current user is the seller.
				if(UserUtils.isUserSelf(sellerId)) { // 运营是卖家
					view.findViewById(R.id.tv_refund_goods).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_send).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.tv_refund_goods).setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				}
				break;
			// A fall-through chain: status 3 shows logistics, refund_goods and contact, statuses 4
			// and 5 show refund_goods and contact, and status 6 shows only contact.
			case 3:
				view.findViewById(R.id.bt_logistics).setVisibility(View.VISIBLE);
			case 4:
			case 5:
				view.findViewById(R.id.tv_refund_goods).setVisibility(View.VISIBLE);
			case 6:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				break;
			case 10:
			case 11:
			case 12:
			case 14:
			case 15:
			case 16:
			case 20:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				// Status 15 shows refund for any operations user, but status 16 shows it only when
				// the current user's id matches postUserId or the seller's id. equals is called on
				// the current user's id, so a null postUserId just fails the match.
				if(userOrderVO.getOrderStatus() == 15) {
					view.findViewById(R.id.tv_refund).setVisibility(View.VISIBLE);
				}
				if(userOrderVO.getOrderStatus() == 16
						&&(UserApi.getCurrentUserInfo().getId().equals(userOrderVO.getPostUserId()) || (userOrderVO.getSeller() != null && UserApi.getCurrentUserInfo().getId().equals(userOrderVO.getSeller().getId())))
						) {
					view.findViewById(R.id.tv_refund).setVisibility(View.VISIBLE);
				}
				break;
			// For operations users, status 13 shows the refuse-refund button alongside
			// refund_goods and contact.
			case 13:
				view.findViewById(R.id.tv_contact_customer).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_no_refund_goods).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_refund_goods).setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	public static void toLogisticsDetail(Context context,UserOrderVO userOrderVO) {
		// LinkedHashMap keeps insertion order, so anything that iterates the map in buildAction
		// sees actiontype, url and expressNum in that order.
		LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
		paramMap.put("actiontype", 300);
		paramMap.put("url", UrlConstant.LOGISTICS);
		// The order's express info is sent under the expressNum key of the logistics action.
		paramMap.put("expressNum", userOrderVO.getExpressInfo());
		String url = ActionBuildUtils.buildAction(paramMap);
		ActionUtils.notificationAction(context, url);
	} 
	
	/**
	 * The delete, refund, confirm, refund_goods, no_refund_goods and user_refund ids have no
	 * branch here, so the caller has to handle them separately.
	 */
	public static void OrderClick(View v, UserOrderVO userOrderVO) {
		int id = v.getId();
		if (id == R.id.bt_logistics) {// 查看物流
			  toLogisticsDetail(v.getContext(), userOrderVO);
		} else if (id == R.id.tv_cancel) {// 取消订单
			new OrderCancelDialog(v.getContext(), userOrderVO.getOrderNum()).show();
		} else if (id == R.id.tv_contact_server) {// 联系客服
			// Chats with the seller object when there is one, and otherwise with the post owner's
			// id, nick and avatar. The order's post card is then sent through sendCustomMessage.
			if (userOrderVO.getSeller() == null) {
				RongCloudUtils.toChat(v.getContext(), userOrderVO.getPostUserId(), userOrderVO.getPostNick(), userOrderVO.getPostAvatarUrl());
			} else {
				RongCloudUtils.toChat(v.getContext(), userOrderVO.getSeller().getId(), userOrderVO.getSeller().getNick(), userOrderVO.getSeller().getAvatarUrl());
			}
			RongCloudUtils.sendCustomMessage(userOrderVO.convertToPostVO(),
					null);
		} else if (id == R.id.tv_contact_customer) {// 联系买家
			RongCloudUtils.toChat(v.getContext(), userOrderVO.getCustomer().getId(), userOrderVO
					.getCustomer().getNick(), userOrderVO.getCustomer().getAvatarUrl());
			PostVO postVO = userOrderVO.convertToCustomerPostVO();
			// The customer post card is sent only when the conversion returns a value; the chat
			// opens either way.
			if (postVO != null) {
				RongCloudUtils.sendCustomMessage(postVO, null);
			}
		} else if (id == R.id.tv_evaluation) { // 评价
			// Evaluation is keyed by the order's id, while send and pay are keyed by its order
			// number.
			IntentManager.toMultiEvaluationActivity(v.getContext(), userOrderVO.getId());
		} else if (id == R.id.tv_send) { // 发货
			SendGoodsActivity.toThisActivity(v.getContext(), userOrderVO.getOrderNum());
		} else if (id == R.id.tv_pay) { // 支付
			IntentManager.toMultiCheckOrderActivity(v.getContext(), userOrderVO.getOrderNum());
		}
	}

}
