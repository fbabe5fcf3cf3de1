/*
 * Computes checkout prices and builds the JSON request bodies for orders from cart and order value
 * objects. The order-wide total is the sum of the per-shop totals from
 * getTotalPrice(ShoppingCartUserShopVO), less the official coupon. Both kinds of total are
 * multiplied by 100 when they are written into the confirm-order JSON. replaceUserDiscountCoupon
 * changes the CheckOrderInfoVO in place, so later price and JSON calls use the chosen coupon. Each
 * builder fills new maps and lists and serializes them with Gson.
 */
package com.renlavan.twbase.helper;

import com.google.gson.Gson;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.bean.order.CheckOrderInfoVO;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单的帮助类
 */
public class OrderHelper {

    /**
     * 得到总计的金额
     * @param userShopVO
     * @return
     */
    public static double getTotalPrice(ShoppingCartUserShopVO userShopVO){
        // Each line uses the VIP price if set, otherwise the discount price, otherwise the base
        // price, times its cart count. The shop coupon is then subtracted, and a result at or
        // below zero becomes 0.01. Example: a 10.0 item x2 plus an item with VIP price 8.0 x1
        // gives 28.0; a 30.0 coupon brings it to -2.0, which is returned as 0.01.
        double totalPrice = 0;
        for (ShoppingCartPostVO postVO : userShopVO.getPostVOs()) {
            if(postVO.getVipPrice() == null) {
                if (postVO.getDiscountPrice() == null) {
                    totalPrice += postVO.getPrice() * postVO.getPostCountInShoppingCart();
                } else {
                    totalPrice += postVO.getDiscountPrice() * postVO.getPostCountInShoppingCart();
                }
            }else{
                totalPrice += postVO.getVipPrice() * postVO.getPostCountInShoppingCart();
            }
        }
        if (userShopVO.getDiscountCoupon() != null) {
            totalPrice = totalPrice - userShopVO.getDiscountCoupon().getPrice();
        }
        if (totalPrice <= 0) {
            totalPrice = 0.01;
        }
        return totalPrice;
    }

    /**
     * Sums the per-shop totals, each already raised to at least 0.01, subtracts the official
     * coupon, and applies the same 0.01 floor again. A null order or a null shop list gives 0.
     */
    public static double getTotalPrice(CheckOrderInfoVO checkOrderInfoVO){
        if (checkOrderInfoVO == null || checkOrderInfoVO.getShopList() == null) {
            return 0;
        }
        double totalPirce = 0;
        for (ShoppingCartUserShopVO userShopVO : checkOrderInfoVO.getShopList()) {
            totalPirce += getTotalPrice(userShopVO);
        }
        if (checkOrderInfoVO.getOfficialDiscountCoupon() != null) {
            totalPirce = totalPirce - checkOrderInfoVO.getOfficialDiscountCoupon().getPrice();
        }
        if (totalPirce <= 0) {
            totalPirce = 0.01;
        }
        // An empty shop list would sum to 0 and then be raised to 0.01 by the floor above, so this
        // puts it back to 0.
        if (checkOrderInfoVO.getShopList() == null || checkOrderInfoVO.getShopList().size() == 0) {
            totalPirce = 0;
        }
        return totalPirce;
    }

    /**
     * 订单详情页的店铺JSON数据
     * @param id
     * @param postId
     * @param postCountInShoppingCart
     * @return
     */
    public static String getShopJson(String id, String postId, int postCountInShoppingCart){
        // Builds a one-element array, and the id key is left out when id is empty.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        if (!StringUtils.isEmpty(id)) {
            param.put("id", id);
        }
        param.put("postId", postId);
        param.put("postCountInShoppingCart", postCountInShoppingCart);
        list.add(param);
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 结算中心提交订单的json String
     * @param checkOrderInfoVO
     * @return
     */
    public static String getConfirmOrderJsonValue(CheckOrderInfoVO checkOrderInfoVO) {
        Map<String, Object> jsonValue = new HashMap<>();
        // A null order produces an empty JSON object.
        if (checkOrderInfoVO != null) {

            List<ShoppingCartUserShopVO> userShopList = checkOrderInfoVO.getShopList();
            List<Map<String, Object>> shopList = new ArrayList<>();
            for (ShoppingCartUserShopVO userShopVO : userShopList) {
                Map<String, Object> param = new HashMap<>();
                param.put("merchantId", userShopVO.getMerchantId());
                // Prices are sent multiplied by 100 as doubles, using the floored shop total. For
                // example, 12.5 is written as 1250.0, and a fully discounted shop sends 1.0.
                param.put("totalPrice", getTotalPrice(userShopVO) * 100);
                if (userShopVO.getDiscountCoupon() != null) {
                    param.put("discountCouponId", userShopVO.getDiscountCoupon().getId());
                }
                param.put("note", userShopVO.getNote());
                List<Map<String, Object>> postList = new ArrayList<>();
                for (ShoppingCartPostVO postVO : userShopVO.getPostVOs()) {
                    Map<String, Object> postParam = new HashMap<>();
                    postParam.put("id", postVO.getId());
                    postParam.put("userId", postVO.getUserId());
                    postParam.put("postId", postVO.getPostId());
                    postParam.put("postCountInShoppingCart", postVO.getPostCountInShoppingCart());
                    postList.add(postParam);
                }
                param.put("postVOs", postList);
                shopList.add(param);
            }
            jsonValue.put("shopList", shopList);
            // The official coupon id and the address id are written only when present and
            // non-empty, so the body carries no key rather than an empty id.
            if (checkOrderInfoVO.getOfficialDiscountCoupon() != null
                    && !StringUtils.isEmpty(checkOrderInfoVO.getOfficialDiscountCoupon().getId())) {
                jsonValue.put("officialDiscountCouponId", checkOrderInfoVO.getOfficialDiscountCoupon().getId());
            }
            if (checkOrderInfoVO.getAddress() != null
                    && !StringUtils.isEmpty(checkOrderInfoVO.getAddress().getId())) {
                jsonValue.put("userAddressInfoId", checkOrderInfoVO.getAddress().getId());
            }
            // The order-wide total, also multiplied by 100, is computed after the shop coupons and
            // the official coupon are applied.
            jsonValue.put("price", getTotalPrice(checkOrderInfoVO) * 100);
        }
        Gson gson = new Gson();
        return gson.toJson(jsonValue);
    }

    /**
     * 替换优惠券
     * @param checkOrderInfoVO
     * @param userDiscountCoupon
     * @param position
     */
    public static void replaceUserDiscountCoupon(CheckOrderInfoVO checkOrderInfoVO, UserDiscountCoupon userDiscountCoupon, int position) {
        // A position that yields a shop item sets that shop's coupon. If no item comes back and
        // the position is at or past the shop count, the official coupon is set instead, so
        // callers address the official coupon with an index after the last shop. Otherwise nothing
        // changes.
        if (checkOrderInfoVO == null) {
            return;
        }
        ShoppingCartUserShopVO shopVo = ListUtils.getSafeItem(checkOrderInfoVO.getShopList(), position);
        if (shopVo != null) {
            shopVo.setDiscountCoupon(userDiscountCoupon);
        } else if(position >= checkOrderInfoVO.getShopList().size()){
            checkOrderInfoVO.setOfficialDiscountCoupon(userDiscountCoupon);
        }
    }

    /**
     * Returns "[]" for a null shop. Otherwise it returns a one-element array holding the shop's
     * coupon id, when set, and its posts.
     */
    public static String getShopDiscountCouponJson(ShoppingCartUserShopVO userShopVO) {
        String json = "[]";
        if (userShopVO == null) {
            return json;
        }
        List<Map<String, Object>> listParam = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        listParam.add(param);
        if (userShopVO.getDiscountCoupon() != null && !StringUtils.isEmpty(userShopVO.getDiscountCoupon().getId())) {
            param.put("discountCouponId", userShopVO.getDiscountCoupon().getId());
        }
        param.put("postVOs", getPostVoJson(userShopVO.getPostVOs()));
        Gson gson = new Gson();
        return gson.toJson(listParam);
    }

    /**
     * Keeps only postId and count for each post, and both coupon JSON builders use it.
     */
    private static List<Map<String, Object>> getPostVoJson(List<ShoppingCartPostVO> postList) {
        List<Map<String, Object>> listParam = new ArrayList<>();
        for (ShoppingCartPostVO postVO : postList) {
            Map<String, Object> param = new HashMap<>();
            param.put("postId", postVO.getPostId());
            param.put("postCountInshoppingCart", postVO.getPostCountInShoppingCart());
            listParam.add(param);
        }
        return listParam;
    }

    /**
     * Builds the same entry shape as getShopDiscountCouponJson, but with one entry per shop across
     * the whole order, in shop-list order.
     */
    public static String getOfficialDiscountCouponJson(CheckOrderInfoVO checkOrderInfoVO) {
        String json = "[]";
        if (checkOrderInfoVO == null) {
            return json;
        }
        List<Map<String, Object>> listParam = new ArrayList<>();
        for (ShoppingCartUserShopVO userShopVO : checkOrderInfoVO.getShopList()) {
            Map<String, Object> param = new HashMap<>();
            listParam.add(param);
            if (userShopVO.getDiscountCoupon() != null && !StringUtils.isEmpty(userShopVO.getDiscountCoupon().getId())) {
                param.put("discountCouponId", userShopVO.getDiscountCoupon().getId());
            }
            param.put("postVOs", getPostVoJson(userShopVO.getPostVOs()));
        }
        Gson gson = new Gson();
        return gson.toJson(listParam);
    }
}
