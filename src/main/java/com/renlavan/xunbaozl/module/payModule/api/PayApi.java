/*
 * Static helpers that turn payment actions (adding, editing, deleting and defaulting addresses,
 * the default coupon, placing and confirming orders, and recharge order numbers) into
 * HttpUtils.post calls against UrlConstant endpoints. Each method builds a HashMap of form fields,
 * or passes null when there are none, and hands the caller's HttpResponseHandler straight through
 * so the outcome reaches the caller. The class holds no state, so the methods are independent and
 * can be called in any order.
 */
package com.renlavan.xunbaozl.module.payModule.api;

import com.renlavan.twbase.bean.payModule.UserAddressInfo;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.HttpResponseHandler;
import com.renlavan.twbase.utils.StringUtils;

import java.util.HashMap;

public class PayApi {

	/**
	 * 请求指定地址
	 */
	public static void requestUrl(String url, HttpResponseHandler httpResponseHandler){
		// Posts with a null parameter map, so the request carries no form fields and the caller
		// must supply the whole endpoint.
		HttpUtils.post(url, null, httpResponseHandler);
	}

	/**
	 * 保存用户新增的收货地址
	 */
	public static void saveAddress(UserAddressInfo userAddressInfo, HttpResponseHandler httpResponseHandler) {
		// A null address sends no request at all, so the handler is never called in that case.
		if(null != userAddressInfo) {
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("consignee", userAddressInfo.getConsignee());
			paramMap.put("telephone", userAddressInfo.getTelephone());
			paramMap.put("area", userAddressInfo.getArea());
			paramMap.put("detailAddress",  userAddressInfo.getDetailAddress());
			HttpUtils.post(UrlConstant.USER_ADDRESS_ADD, paramMap, httpResponseHandler);
		}
	}

	/**
	 * set  address to default
	 */
	public static void setDefault(String addressId,HttpResponseHandler httpResponseHandler){
		HashMap<String,Object> paramMap = new HashMap<String, Object>();
		// The endpoint takes the address id under the key defaultId.
		paramMap.put("defaultId",addressId);
		HttpUtils.post(UrlConstant.USER_ADDRESS_SET_DEFAULT,paramMap,httpResponseHandler);
	}

	/**
	 * delete address
	 */
	public static void deleteAddress(String addressId,HttpResponseHandler httpResponseHandler){
		HashMap<String,Object> paramMap = new HashMap<String, Object>();
		// The id is sent under deleteId, not the key used by the other address calls.
		paramMap.put("deleteId",addressId);
		HttpUtils.post(UrlConstant.USER_ADDRESS_DELETE,paramMap,httpResponseHandler);
	}

	/**
	 * edit address
	 */
	public static void updateAddress(UserAddressInfo userAddressInfo, HttpResponseHandler httpResponseHandler) {
		if(userAddressInfo != null) {
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			// Sends the same four fields as saveAddress plus editId, which names the stored
			// address the edit endpoint updates.
			paramMap.put("editId",userAddressInfo.getId());
			paramMap.put("consignee", userAddressInfo.getConsignee());
			paramMap.put("telephone", userAddressInfo.getTelephone());
			paramMap.put("area", userAddressInfo.getArea());
			paramMap.put("detailAddress",userAddressInfo.getDetailAddress());
			HttpUtils.post(UrlConstant.USER_ADDRESS_EDIT, paramMap, httpResponseHandler);
		}
	}

	/**
	 * 获取默认代金券
	 */
	public static void loadDefaultDiscountCoupon(HttpResponseHandler httpResponseHandler){
		HttpUtils.post(UrlConstant.DEFAULT_COUPON,null,httpResponseHandler);
	}

	/**
	 * 提交订单
	 *
	 */
	public static void placeOrder(String note,String orderNum,String postId,double price,int buyCount,String addressId,String couponId,
								  HttpResponseHandler httpResponseHandler) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// orderNum and note are left out of the request, rather than sent blank, when
		// StringUtils.isEmpty reports them empty.
		if(!StringUtils.isEmpty(orderNum)){
			paramMap.put("orderNum",orderNum);
		}
		if(!StringUtils.isEmpty(note)){
			paramMap.put("note",note);
		}
		// postId, price, buyCount and addressId are always put in the map, even when null, and
		// price is autoboxed to a Double.
		paramMap.put("postId",postId);
		paramMap.put("price",price);//商品价格
		paramMap.put("buyCount",buyCount);
		paramMap.put("addressId",addressId);
		// couponId is checked only for null, so an empty string is still posted.
		if(couponId != null){
			paramMap.put("couponId",couponId);
		}
		HttpUtils.post(UrlConstant.PLACE_ORDER, paramMap, httpResponseHandler);
	}

	/**
	 * 查看订单
	 */
	public static void loadConfirmOrderInfo(String postId, String orderNum, int num, HttpResponseHandler httpResponseHandler) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("postId", postId);
		paramMap.put("orderNum", orderNum);
		paramMap.put("num", num);
		HttpUtils.post(UrlConstant.CONFIRM_ORDER_INFO, paramMap, httpResponseHandler);
	}
    /**
     * 获取充值订单号
     */
    public static void loadRechargeOrderNum(HashMap<String, Object> params,
			HttpResponseHandler httpResponseHandler) {
		// The caller's map is posted as given, so the caller chooses its keys.
		HttpUtils.post(UrlConstant.LOAD_RECHARGE_ORDERNUM, params, httpResponseHandler);
	}
}
