/*
 * Declares the server's POST endpoints for Retrofit. Retrofit generates the implementation, and
 * each call returns an RxJava Observable that sends the request when it is subscribed. Most
 * methods send form-encoded fields, each named by its @Field annotation or taken from a @FieldMap.
 * Methods without @FormUrlEncoded post an empty body. Relative paths resolve against the Retrofit
 * base URL, while the @Url methods take their address per call. How each body becomes the declared
 * return type depends on the converters the Retrofit instance is built with.
 */
package com.renlavan.twbase.http.retrofit;

import com.renlavan.twbase.bean.BatchBillVO;
import com.renlavan.twbase.bean.BillAccountVO;
import com.renlavan.twbase.bean.BillDetailVO;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.bean.FilterListVO;
import com.renlavan.twbase.bean.FreezeFundStatusVO;
import com.renlavan.twbase.bean.HomeFeatureBean;
import com.renlavan.twbase.bean.PhoneBindBean;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.RobotsGroup;
import com.renlavan.twbase.bean.UserAccountVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.bean.cart.CartListVO;
import com.renlavan.twbase.bean.ipspay.IpsTwResponse;
import com.renlavan.twbase.bean.order.CheckOrderInfoVO;
import com.renlavan.twbase.bean.payModule.BatchOrder;
import com.renlavan.twbase.task.TaskListVO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface ServerApi {
	/**
	 * Generic form POST to any URL that returns the body as text. Each map entry becomes one form
	 * field, and Retrofit rejects a null map or a null key or value in it.
	 */
	@FormUrlEncoded
	@POST
	Observable<String> requestHttpData(@Url String url,
			@FieldMap Map<String, Object> params);

	/**
	 * Login posted to signin_check; the caller supplies every field name and value in the map.
	 */
	@FormUrlEncoded
	@POST("signin_check")
	Observable<UserInfo> login(@FieldMap Map<String, Object> params);
	
	@POST("logout")
	Observable<String> logout();
	
	/**
	 * Sends the two ids as sourceId and targetId; a null argument leaves that field out of the
	 * form.
	 */
	@FormUrlEncoded
	@POST("switchRobotUser")
	Observable<UserInfo> switchRobotUser(@Field("sourceId")String sourceId,@Field("targetId")String targetId);
	
	/**
	 * Login variant posted to validate-dynamic-login, also with caller-built fields.
	 */
	@FormUrlEncoded
	@POST("validate-dynamic-login")
	Observable<UserInfo> validateDynamicLogin(@FieldMap Map<String, Object> params);

	/**
	 * sendBindUserCode and bindUser both take caller-built fields. The first yields a
	 * PhoneBindBean and the second a Boolean.
	 */
	@FormUrlEncoded
	@POST("sendBindUserCode")
	Observable<PhoneBindBean> getUserCode(@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("bindUser")
	Observable<Boolean> bindUser(@FieldMap Map<String, Object> params);

	/**
	 * loadConfig and loadTaskList each post only the screen size string.
	 */
	@FormUrlEncoded
	@POST("loadConfig")
	Observable<ConfigVO> loadConfig(@Field("screenSize")String screenSize);

	/**
	 * Works like requestHttpData with a per-call URL, but expects a HomeFeatureBean instead of
	 * text.
	 */
	@FormUrlEncoded
	@POST
	public Observable<HomeFeatureBean> requestHomeFeatureData(@Url String url,
			@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("loadTaskList")
	Observable<TaskListVO> loadTaskList(@Field("screenSize")String screenSize);

	/**
	 * The two shelve-state calls differ only in path; turn is sent as the decimal text of the int,
	 * e.g. 1 becomes "1".
	 */
	@FormUrlEncoded
	@POST("postTrade/changeShelveState")
    Observable<Boolean> postTradeChangeShelveState(@Field("postId")String postId,@Field("turn")int turn);

	@FormUrlEncoded
	@POST("post/changeShelveState")
    Observable<Boolean> postChangeShelveState(@Field("postId")String postId,@Field("turn")int turn);

	@FormUrlEncoded
	@POST("manage/order/repulseRefund")
    Observable<String> manageOrderRepulseRefund(@Field("orderNum")String orderNum);

	/**
	 * Sends both postId and userId and returns the affected post as a PostVO.
	 */
	@FormUrlEncoded
	@POST("post/delete")
    Observable<PostVO> deletePost(@Field("postId")String postId,@Field("userId")String userId);

	@FormUrlEncoded
	@POST("post/elite")
    Observable<String> postElite(@Field("postId")String postId);

	/**
	 * The int fields isPass and type are sent as their decimal text.
	 */
	@FormUrlEncoded
	@POST("manage/accountBill/checkUserAction")
    Observable< Boolean > checkUserAction(@Field("billId")String billId,@Field("isPass")int isPass,@Field("type")int type);

	/**
	 * The manager and user bill-detail calls share BillDetailVO and differ only in path prefix.
	 */
	@FormUrlEncoded
	@POST("manage/accountBill/billDetail")
    Observable< BillDetailVO > manageBillDetail(@Field("billId")String billId);

	@FormUrlEncoded
	@POST("user/accountBill/billDetail")
    Observable< BillDetailVO > userBillDetail(@Field("billId")String billId);

	/**
	 * Sends the order number, with the reason under the form field cancleReason.
	 */
	@FormUrlEncoded
	@POST("user/order/applyRefund")
    Observable< String > userOrderApplyRefund(@Field("orderNum")String orderNum,@Field("cancleReason")String cancleReason);

	@FormUrlEncoded
	@POST("user/order/getCommentCount")
	Observable<String > userOrderGetCommentCount(@Field("postId")String postId);

	@FormUrlEncoded
	@POST("user/order/getShopCommentCount")
	Observable<String > userOrderGetShopCommentCount(@Field("merchantId")String merchantId);

	/**
	 * Paged comment listing where size and page travel as plain int fields beside the two ids.
	 */
	@FormUrlEncoded
	@POST("shop/getShopCommentByMerchantId")
	Observable<String > shopGetShopCommentByMerchantId(@Field("merchantId")String merchantId, @Field("postId")String postId, @Field("size")int size, @Field("page")int page);

	@FormUrlEncoded
	@POST("user/order/commentReply")
	Observable<Boolean > userOrderCommentReply(@Field("commentId")String commentId, @Field("merchantReply")String merchantReply);

	@FormUrlEncoded
	@POST("user/order/comment")
	Observable<String > userOrderComment(@FieldMap Map<String, Object> params);

	/**
	 * commentJson carries the whole batch as one JSON string field.
	 */
	@FormUrlEncoded
	@POST("user/order/postCommentBatch")
	Observable<String > postCommentBatch(@Field("orderId")String orderId, @Field("commentJson")String commentJson);

	/**
	 * Posts no body and returns a list of RobotsGroup.
	 */
	@POST("common/loadGroupName")
	Observable<List<RobotsGroup>> loadGroupName();

	@FormUrlEncoded
	@POST("common/editRemark")
    Observable<String > commonEditRemark(@Field("groupId")String groupId,@Field("content")String content);

	@FormUrlEncoded
	@POST("common/saveOpinion")
    Observable<String > suggestFeedBack(@Field("nickname")String nickname,@Field("contactContext")String contactContext,@Field("context")String context);

	@FormUrlEncoded
	@POST("common/queryExpress")
    Observable<String > queryExpress(@Field("expressNum")String expressNum);

	@FormUrlEncoded
	@POST("post/getComment")
    Observable<String > postGetComment(@Field("postId")String postId, @Field("size")int size, @Field("page")int page);

	@FormUrlEncoded
	@POST("post/report")
    Observable<String > reportPost(@Field("postId")String postId,@Field("userId")String userId);

	@FormUrlEncoded
	@POST("user/fund/getBatchByOrderNum")
    Observable<BatchOrder> getBatchByOrderNum(@Field("orderNum")String orderNum);

	/**
	 * type is an int field sent alongside dealNum; the result is a list of BatchBillVO.
	 */
	@FormUrlEncoded
	@POST("user/fund/getBatchPayDetail")
    Observable<List<BatchBillVO>> getBatchPayDetail(@Field("dealNum")String dealNum,@Field("type")int type);

	@FormUrlEncoded
	@POST("statisticsData/save")
    Observable<String > statisticsDataSave(@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("business/order/deliverGoods")
    Observable<String > deliveryGood(@Field("orderNum")String orderNum,@Field("expressInfo")String expressInfo,@Field("expressName")String expressName);

	/**
	 * Search parameters are caller-built, and the result is a list of FilterListVO.
	 */
	@FormUrlEncoded
	@POST("loadSearchParams")
    Observable<List<FilterListVO>> loadSearchParams(@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("user/order/loadPaystatus")
    Observable<Boolean> loadPaystatus(@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("user/fund/loadRechargeOrderNum")
    Observable<String> loadRechargeOrderNum(@FieldMap Map<String, Object> params);

	@FormUrlEncoded
	@POST("user/fund/payGoodsMoney")
    Observable<String> payGoodsMoney(@FieldMap Map<String, Object> params);

	/**
	 * money is sent as a string, so the caller decides its formatting.
	 */
	@FormUrlEncoded
	@POST("user/fund/drawCash")
    Observable<String> drawCash(@Field("money")String money);

	@FormUrlEncoded
	@POST("user/fund/refundBatchMoney")
    Observable<String> refundBatchMoney(@Field("fundType")int fundType,@Field("orderNum")String orderNum);

	@FormUrlEncoded
	@POST("user/getSellerCoupon")
    Observable<String> getSellerCoupon(@Field("code")String code);

	/**
	 * accountType is an int field next to the account and realName strings.
	 */
	@FormUrlEncoded
	@POST("user/bindAccount/bindPayAccount")
    Observable<String> bindPayAccount(@Field("account")String account,@Field("accountType")int accountType,@Field("realName")String realName);

	@POST("user/bindAccount/loadPayAccount")
    Observable<BillAccountVO> loadPayAccount();

	/**
	 * Takes no fields and returns the key as text.
	 */
	@POST("user/payPassword/loadPublishKey")
    Observable<String> loadPublishKey();

	@FormUrlEncoded
	@POST("sms/sendSmsByType")
    Observable<String> sendSmsByType(@FieldMap Map<String, Object> params);

	@POST("user/payPassword/set-payPwd-sms")
    Observable<Boolean> payPwdSms();

	/**
	 * The payment password fields are caller-built.
	 */
	@FormUrlEncoded
	@POST("user/payPassword/setPayPassword")
    Observable<Boolean> setPayPassword(@FieldMap Map<String, Object> params);

	@POST("user/payPassword/getUserPhone")
    Observable<String> getUserPhone();

	@POST("user/fund/loadUserTotalMoney")
    Observable<UserAccountVO> loadUserTotalMoney();

	/**
	 * The cart edit sends the full cart state as one JSON string in jsonValue.
	 */
	@FormUrlEncoded
	@POST("userShoppingCart/editUserShopping")
	Observable<String> editShoppingCart(@Field("jsonValue")String jsonValue);

	@FormUrlEncoded
	@POST("userShoppingCart/addPostToCart")
	Observable<String> addPostToCart(@Field("postId")String postId);

	@POST("userShoppingCart/getUserShoppingCartAllPost")
	Observable<CartListVO> getUserShoppingCartAllPost();

	/**
	 * The Java parameter is named avtivityId, but the form field sent is activityId, because
	 * Retrofit uses the annotation name.
	 */
	@FormUrlEncoded
	@POST("choicenessAuction/notPaymentOrderCount")
	Observable<String> getNotPayCount(@Field("activityId")String avtivityId);

	@FormUrlEncoded
	@POST("choicenessAuction/inAndOutAuction")
	Observable<Boolean> inAndOutAuction(@Field("status")int status,@Field("activityId")String avtivityId);

	/**
	 * Two overloads share this path. One sends jsonValue with isFromShoppingCart, the other only
	 * orderNum. Retrofit tells them apart by their Java signatures.
	 */
	@FormUrlEncoded
	@POST("user/order/loadConfirmOrderInfoNew")
	Observable<CheckOrderInfoVO> loadConfirmOrderInfoNew(@Field("jsonValue")String jsonValue,@Field("isFromShoppingCart")int isFromShoppingCart);

	@FormUrlEncoded
	@POST("user/order/loadConfirmOrderInfoNew")
	Observable<CheckOrderInfoVO> loadConfirmOrderInfoNew(@Field("orderNum")String orderNum);

	@FormUrlEncoded
	@POST("user/order/placeOrderNew")
	Observable<String> placeOrderNew(@Field("jsonValue")String jsonValue);

	/**
	 * Like the overload above, this adds orderNum beside jsonValue on the same path.
	 */
	@FormUrlEncoded
	@POST("user/order/placeOrderNew")
	Observable<String> placeOrderNew(@Field("jsonValue")String jsonValue,@Field("orderNum")String orderNum);

	@POST("user/freezefund/applyFreezeFundStatus")
	Observable<String> applyFreezeFundStatus();

	/**
	 * Takes no fields and returns the status as a FreezeFundStatusVO.
	 */
	@POST("user/freezefund/getFreezeFundStatus")
	Observable<FreezeFundStatusVO> getFreezeFundStatus();

	//ips相关接口
	@FormUrlEncoded
	@POST("user/fund/ips/query/resUserQuery")
	Observable<IpsTwResponse> ipsUserQuery(@Field("jsonParam")String jsonParam);

	/**
	 * Each ips call sends one JSON string in the jsonParam field and returns an IpsTwResponse.
	 */
	@FormUrlEncoded
	@POST("user/fund/ips/resCreateUser")
	Observable<IpsTwResponse> ipsCreateUser(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/user/resModify")
	Observable<IpsTwResponse> ipsModify(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/resRecharge")
	Observable<IpsTwResponse> ipsRecharge(@Field("jsonParam")String jsonParam);

	/**
	 * Same jsonParam form as the other ips calls, under the query path group.
	 */
	@FormUrlEncoded
	@POST("user/fund/ips/query/resTrdQuery")
	Observable<IpsTwResponse> ipsTrdQuery(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/service/resNeetNotConfirmPay")
	Observable<IpsTwResponse> ipsNeetNotConfirmPay(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/resAccountPay")
	Observable<IpsTwResponse> ipsAccountPay(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/resConfirmAccPayPage")
	Observable<IpsTwResponse> ipsConfirmAccPayPage(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/query/resAccPayQuery")
	Observable<IpsTwResponse> ipsAccPayQuery(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/query/resAccBalQuery")
	Observable<IpsTwResponse> ipsAccBalQuery(@Field("jsonParam")String jsonParam);

	@FormUrlEncoded
	@POST("user/fund/ips/withdraw/resApply")
	Observable<IpsTwResponse> ipsApply(@Field("jsonParam")String jsonParam);

	/**
	 * Last ips query, which follows the same single jsonParam pattern.
	 */
	@FormUrlEncoded
	@POST("user/fund/ips/query/resVoucherQuery")
	Observable<IpsTwResponse> ipsVoucherQuery(@Field("jsonParam")String jsonParam);
}
