/*
 * Keeps the wallet, bills, coupons, cart, addresses and orders as JSON records in the shared store
 * and on the caller's user object, and moves money only between these balances. Unlike a real
 * payment service, no outside payment ever settles here: the signed forms go by default to this
 * process's own listener, which answers every posted form with a failure page, and only the wallet
 * paths can mark an order or fund order paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import stubserver.StubServer.Endpoint;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's server (see StubServer): wallet balance and pay password, recharge and
 * withdrawal, bills, coupons, cart, addresses, orders and their states, deposits. Third-party
 * payment is not rebuilt: a recharge order stays unpaid, and the IPS gateway the signed forms go
 * to ({@link #serveIpsGateway}) refuses.
 * Add a missing endpoint of this area in {@link #register}.
 *
 * <p>Order states (UserOrderVO.orderStatus, as OrderUtils names them): 1 unpaid, 2 paid / to
 * ship, 3 shipped, 5 received (done), 10 closed, 15 refund asked, 20 refunded.
 */
final class MoneyEndpoints {

    private MoneyEndpoints() {
    }

    private static KeyPair payKey;

    static Store store() {
        return StubServer.store();
    }

    static void register(Map<String, Endpoint> r) {
        // ---- wallet and pay password ----
        r.put("user/fund/loadUserTotalMoney", req -> {
            JsonObject me = req.me();
            return Json.obj("id", Json.str(me, "id"), "money", money(me), "isSetPayPassword", me.has("_payPwd"),
                    "isBindPhone", me.has("mobile"), "isBindPayAccount", me.has("_payAccount"),
                    "verified", Json.bool(me, "verified"));
        });
        r.put("user/payPassword/loadPublishKey", req -> {
            RSAPublicKey key = (RSAPublicKey) payKey().getPublic();
            return Json.obj("modules", key.getModulus().toString(16), "exponent", key.getPublicExponent().toString(16)).toString();
        });
        r.put("user/payPassword/getUserPhone", req -> Json.obj("userPhone", Json.str(req.me(), "mobile")));
        r.put("user/payPassword/setPayPassword", req -> {
            JsonObject me = req.me();
            if (me.has("_payPwd") || req.param("smscode") != null) {
                UserEndpoints.checkSms(Json.str(me, "mobile"), req.param("smscode"), true);
            }
            String pwd = decrypt(req.need("password"));
            if (!pwd.matches("\\d{6}")) {
                throw new Refused("密码为6位数字");
            }
            me.addProperty("_payPwd", pwd);
            return true;
        });
        r.put("user/bindAccount/bindPayAccount", req -> {
            JsonObject me = req.me();
            me.add("_payAccount", Json.obj("account", req.need("account"), "accountType", req.intParam("accountType", 1),
                    "realName", req.need("realName")));
            return "绑定成功";
        });
        r.put("user/bindAccount/loadPayAccount", req -> {
            JsonObject me = req.me();
            return me.has("_payAccount") ? me.getAsJsonObject("_payAccount") : null;
        });
        r.put("user/fund/drawCash", req -> {
            JsonObject me = req.me();
            if (!me.has("_payAccount")) {
                throw new Refused("请先绑定提现账户");
            }
            double amount = req.doubleParam("money", 0);
            if (amount <= 0) {
                throw new Refused("请输入提现金额");
            }
            if (amount > Json.num(me, "_money")) {
                throw new Refused("余额不足");
            }
            me.addProperty("_money", Json.num(me, "_money") - amount);
            bill(me, 2, "提现", -amount, 1, null);
            return money(me);
        });
        r.put("user/fund/loadRechargeOrderNum", req -> {
            JsonObject me = req.me();
            JsonObject recharge = store().insert("recharges", Json.obj("userId", Json.str(me, "id"),
                    "fundType", req.intParam("fundType", 1), "money", req.doubleParam("money", 0), "bizId", req.param("bizId"),
                    "depositType", req.param("depositType"), "orderNumber", req.param("orderNumber"),
                    "batchOrderNumType", req.intParam("batchOrderNumType", 0), "paid", false));
            recharge.addProperty("orderNum", "R" + Json.str(recharge, "id"));
            return Json.str(recharge, "orderNum");
        });
        r.put("user/fund/payGoodsMoney", MoneyEndpoints::payFromWallet);
        r.put("user/fund/getBatchByOrderNum", req -> {
            JsonObject me = req.me();
            // the order, or the orders placed together under the number the cashier pays (ordersPaidTogether)
            List<JsonObject> orders = ordersPaidTogether(req.need("orderNum"), me);
            JsonObject order = orders.get(0);
            int total = price(orders);
            // the parts paid so far (not given up): the batch payments of the 分批支付 bill under that number, as BatchPayRecord reads them
            JsonObject bill = batchBill(req.need("orderNum"));
            List<JsonObject> parts = new ArrayList<>();
            int paid = 0;
            for (JsonObject b : store().where("batchPays", p -> bill != null && Json.str(me, "id").equals(Json.str(p, "userId"))
                    && Json.str(bill, "dealNum").equals(Json.str(p, "dealNum")))) {
                parts.add(Json.obj("batchPayNum", Json.str(b, "id"), "userId", Json.str(b, "userId"), "payPrice", Json.integer(b, "payPrice"),
                        "createdAt", Json.along(b, "callBackTime"), "callBackTime", Json.along(b, "callBackTime"), "status", 10,
                        "batchOrderNumType", Json.integer(b, "batchOrderNumType")));
                paid += Json.integer(b, "payPrice");
            }
            // BatchOrder's fund type: 0 a trade, 1 an auction (the order's goods are an auction, postType 1)
            JsonObject first = Json.arr(order, "postList").size() > 0 ? Json.arr(order, "postList").get(0).getAsJsonObject() : null;
            return Json.obj("id", Json.str(order, "id"), "title", Json.str(order, "postTitle"), "totalPrice", total,
                    "remanentPrice", Json.integer(order, "orderStatus") == 1 ? Math.max(total - paid, 0) : 0,
                    "fundType", first != null && Json.integer(first, "postType") == 1 ? 1 : 0, "batchPayList", parts);
        });
        r.put("user/fund/getBatchPayDetail", req -> {
            String me = Json.str(req.me(), "id");
            String dealNum = req.need("dealNum");
            // The parts a batch ("分批支付") deal was paid in.
            return store().where("batchPays", b -> me.equals(Json.str(b, "userId")) && dealNum.equals(Json.str(b, "dealNum")));
        });
        r.put("user/fund/refundBatchMoney", req -> {
            JsonObject me = req.me();
            List<JsonObject> orders = ordersPaidTogether(req.need("orderNum"), me);
            JsonObject order = orders.get(0);
            // 放弃付款 in the cashier: the parts paid so far go back to the payer's balance and their
            // bill is closed; the orders stay unpaid (待付款, where the cashier then opens the orders).
            requireUnpaid(orders);
            JsonObject bill = batchBill(req.need("orderNum"));
            if (bill != null) {
                JsonObject payer = store().find("users", Json.str(bill, "userId"));
                payer.addProperty("_money", Json.num(payer, "_money") + Json.num(bill, "money"));
                bill.addProperty("status", -1);
                bill(payer, 8, "退款 " + Json.str(order, "postTitle"), Json.num(bill, "money"), 10, Json.str(order, "orderNum"));
            }
            return "退款成功";
        });
        r.put("user/freezefund/getFreezeFundStatus", req -> {
            JsonObject me = req.me();
            // ShopDepositActivity: 0 the deposit is due, 1 paid and frozen, 2 asked to unfreeze
            boolean paid = me.has("_shop") && Json.bool(me.getAsJsonObject("_shop"), "bondPaid");
            return Json.obj("status", me.has("_freezeFund") ? 2 : paid ? 1 : 0, "money", me.has("_shop")
                    ? Json.str(me.getAsJsonObject("_shop"), "bondMoney") : "0");
        });
        r.put("user/freezefund/applyFreezeFundStatus", req -> {
            JsonObject me = req.me();
            if (!me.has("_shop") || !Json.bool(me.getAsJsonObject("_shop"), "bondPaid")) {
                throw new Refused("没有可解冻的保证金");
            }
            me.addProperty("_freezeFund", System.currentTimeMillis());
            return Json.obj("money", Json.str(me.getAsJsonObject("_shop"), "bondMoney"));
        });

        // ---- bills ----
        r.put("user/accountBill/listUserAccountBill", req -> {
            String me = Json.str(req.me(), "id");
            int category = req.intParam("num", 0);
            return listModel(Store.newestFirst(store().where("bills", b -> me.equals(Json.str(b, "userId"))
                    && inCategory(Json.integer(b, "type"), category)), "createdAt"), req);
        });
        r.put("manage/accountBill/listUserAccountBill", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            return listModel(Store.newestFirst(new ArrayList<>(store().table("bills")), "createdAt"), req);
        });
        r.put("user/accountBill/billDetail", req -> {
            JsonObject me = req.me();
            JsonObject bill = store().need("bills", req.need("billId"), "账单不存在");
            if (!Json.str(me, "id").equals(Json.str(bill, "userId"))) {
                throw new Refused("账单不存在");
            }
            return Json.obj("bill", bill, "account", me.has("_payAccount") ? me.getAsJsonObject("_payAccount") : null,
                    "extParam", billExt(bill));
        });
        r.put("manage/accountBill/billDetail", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            JsonObject bill = store().need("bills", req.need("billId"), "账单不存在");
            JsonObject owner = store().find("users", Json.str(bill, "userId"));
            return Json.obj("bill", bill, "account", owner != null && owner.has("_payAccount")
                    ? owner.getAsJsonObject("_payAccount") : null, "extParam", billExt(bill));
        });
        r.put("manage/accountBill/checkUserAction", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            JsonObject bill = store().need("bills", req.need("billId"), "账单不存在");
            boolean pass = req.intParam("isPass", 0) == 1;
            if (Json.integer(bill, "status") < 1 || Json.integer(bill, "status") > 9) {
                throw new Refused("该账单已审核");
            }
            JsonObject owner = store().find("users", Json.str(bill, "userId"));
            if (!pass && Json.integer(bill, "type") == 2 && owner != null) { // a refused withdrawal goes back to the balance
                owner.addProperty("_money", Json.num(owner, "_money") + Json.num(bill, "money"));
            }
            bill.addProperty("status", pass ? 10 : -1);
            bill.addProperty("checkTime", System.currentTimeMillis());
            return true;
        });

        // ---- coupons ----
        r.put("user/findClassfiedCoupon", req -> {
            String me = Json.str(req.me(), "id");
            int status = req.intParam("status", req.intParam("type", 0));
            return listModel(coupons(me, status), req);
        });
        r.put("user/discountCouponList", req -> Json.page(coupons(Json.str(req.me(), "id"), 0), req.page(), req.size()));
        r.put("user/loadDiscountCouponByCouponType", req -> {
            String me = Json.str(req.me(), "id");
            // couponType 0: one shop's row (jsonValue holds that shop), 1: the platform row (every shop,
            // each less the shop coupon it uses); platform coupons have no merchantId
            boolean platform = req.intParam("couponType", 0) == 1;
            String merchant = null;
            double total = 0;
            for (JsonElement e : Json.parseArray(req.need("jsonValue"))) {
                JsonObject shop = e.getAsJsonObject();
                for (JsonElement pe : Json.arr(shop, "postVOs")) {
                    JsonObject p = store().need("posts", Json.str(pe.getAsJsonObject(), "postId"), "商品不存在或已删除");
                    merchant = Json.str(p, "userId");
                    total += Json.num(p, "price") * Math.max(1, Json.integer(pe.getAsJsonObject(), "postCountInshoppingCart"));
                }
                JsonObject used = platform ? store().find("coupons", Json.str(shop, "discountCouponId")) : null;
                total -= used == null ? 0 : Json.num(used, "price");
            }
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject c : coupons(me, 0)) {
                if ((platform ? Json.str(c, "merchantId").isEmpty() : Json.str(c, "merchantId").equals(merchant))
                        && Json.num(c, "limitPrice") <= total) {
                    usable.add(c);
                }
            }
            return usable;
        });
        r.put("user/loadDefaultDiscountCoupon", req -> {
            double total = req.doubleParam("price", req.doubleParam("totalPrice", Double.MAX_VALUE));
            return best(Json.str(req.me(), "id"), null, total);
        });
        r.put("user/getSellerCoupon", req -> {
            JsonObject me = req.me();
            JsonObject template = store().findBy("couponCodes", "code", req.need("code"));
            if (template == null) {
                throw new Refused("优惠码无效");
            }
            JsonObject c = template.deepCopy();
            c.remove("id");
            c.remove("code");
            c.addProperty("userId", Json.str(me, "id"));
            c.addProperty("status", 0);
            return couponView(store().insert("coupons", c));
        });

        // ---- cart ----
        r.put("userShoppingCart/addPostToCart", req -> {
            JsonObject me = req.me();
            JsonObject p = store().need("posts", req.need("postId"), "该商品不存在或已删除");
            if (Json.integer(p, "type") != 2) {
                throw new Refused("该拍品不能加入购物车");
            }
            String myId = Json.str(me, "id");
            if (myId.equals(Json.str(p, "userId"))) {
                throw new Refused("不能购买自己的商品");
            }
            JsonObject line = null;
            for (JsonObject c : store().where("cart", c -> myId.equals(Json.str(c, "userId")) && Json.str(p, "id").equals(Json.str(c, "postId")))) {
                line = c;
            }
            if (line == null) {
                line = store().insert("cart", Json.obj("userId", myId, "postId", Json.str(p, "id"), "count", 0));
            }
            line.addProperty("count", Json.integer(line, "count") + 1);
            return String.valueOf(store().where("cart", c -> myId.equals(Json.str(c, "userId"))).size());
        });
        r.put("userShoppingCart/editUserShopping", req -> {
            String myId = Json.str(req.me(), "id");
            for (JsonElement e : Json.parseArray(req.need("jsonValue"))) {
                JsonObject edit = e.getAsJsonObject();
                JsonObject line = store().find("cart", Json.str(edit, "id"));
                if (line == null || !myId.equals(Json.str(line, "userId"))) {
                    continue;
                }
                if ("1".equals(Json.str(edit, "editType"))) {
                    store().table("cart").remove(line);
                } else {
                    line.addProperty("count", Math.max(1, Json.integer(edit, "postCountInShoppingCart")));
                }
            }
            return String.valueOf(store().where("cart", c -> myId.equals(Json.str(c, "userId"))).size());
        });
        r.put("userShoppingCart/getUserShoppingCartAllPost", req -> {
            String myId = Json.str(req.me(), "id");
            List<JsonObject> lines = store().where("cart", c -> myId.equals(Json.str(c, "userId")));
            JsonObject cart = shops(lines, myId);
            cart.addProperty("currentPostsCountInShoppingCart", lines.size());
            return cart;
        });

        // ---- addresses ----
        r.put("user/address/list", req -> {
            String me = Json.str(req.me(), "id");
            return store().where("addresses", a -> me.equals(Json.str(a, "userId")));
        });
        r.put("user/address/add", req -> {
            JsonObject me = req.me();
            JsonObject a = new JsonObject();
            a.addProperty("userId", Json.str(me, "id"));
            fillAddress(a, req);
            boolean first = defaultAddress(Json.str(me, "id")) == null;
            store().insert("addresses", a);
            if (first || req.intParam("isDefault", 0) == 1) {
                setDefault(a);
            }
            return a;
        });
        r.put("user/address/edit", req -> {
            JsonObject a = address(req);
            fillAddress(a, req);
            if (req.intParam("isDefault", 0) == 1) {
                setDefault(a);
            }
            return a;
        });
        r.put("user/address/setDefault", req -> setDefault(address(req)));
        r.put("user/address/delete", req -> {
            JsonObject a = address(req);
            store().table("addresses").remove(a);
            if (Json.integer(a, "isDefault") == 1) {
                List<JsonObject> rest = store().where("addresses", x -> Json.str(a, "userId").equals(Json.str(x, "userId")));
                if (!rest.isEmpty()) {
                    setDefault(rest.get(0));
                }
            }
            return true;
        });

        // ---- orders ----
        r.put("user/order/loadConfirmOrderInfo", req -> {
            JsonObject me = req.me();
            JsonObject p = store().need("posts", req.need("postId"), "该商品不存在或已删除");
            int count = Math.max(1, req.intParam("num", req.intParam("buyCount", 1)));
            return Json.obj("post", Views.post(p, Json.str(me, "id")), "buyCount", count,
                    "isValid", Json.integer(p, "inventoryCount") >= count || Json.integer(p, "type") == 1,
                    "address", defaultAddress(Json.str(me, "id")),
                    "merchant", Views.user(store().find("users", Json.str(p, "userId")), Json.str(me, "id")));
        });
        r.put("user/order/loadConfirmOrderInfoNew", req -> {
            JsonObject me = req.me();
            String myId = Json.str(me, "id");
            List<JsonObject> lines = new ArrayList<>();
            if (req.param("orderNum") != null) {
                JsonObject order = order(req.param("orderNum"), me);
                for (JsonElement e : Json.arr(order, "postList")) {
                    JsonObject op = e.getAsJsonObject();
                    lines.add(Json.obj("id", Json.str(op, "postId"), "postId", Json.str(op, "postId"), "count", Json.integer(op, "buyNum")));
                }
            } else {
                for (JsonElement e : Json.parseArray(req.need("jsonValue"))) {
                    JsonObject pick = e.getAsJsonObject();
                    JsonObject line = req.intParam("isFromShoppingCart", 0) == 1 ? store().find("cart", Json.str(pick, "id")) : null;
                    lines.add(line != null ? line : Json.obj("id", Json.str(pick, "id"), "postId", Json.str(pick, "postId"),
                            "count", Math.max(1, Json.integer(pick, "postCountInShoppingCart"))));
                }
            }
            JsonObject info = shops(lines, myId);
            info.add("address", Json.tree(defaultAddress(myId)));
            // each shop offers the best of the buyer's coupons from that shop that its total reaches,
            // and the platform row the best platform coupon that the total after them reaches
            double total = 0;
            for (JsonElement e : Json.arr(info, "shopList")) {
                JsonObject shop = e.getAsJsonObject();
                JsonObject best = best(myId, Json.str(shop, "merchantId"), Json.num(shop, "totalPrice"));
                if (best != null) {
                    shop.add("discountCoupon", best);
                }
                total += Json.num(shop, "totalPrice") - (best == null ? 0 : Json.num(best, "price"));
            }
            info.add("officialDiscountCoupon", Json.tree(best(myId, "", total)));
            return info;
        });
        r.put("user/order/placeOrder", req -> {
            JsonObject me = req.me();
            JsonObject p = store().need("posts", req.need("postId"), "该商品不存在或已删除");
            JsonArray picks = new JsonArray();
            picks.add(Json.obj("postId", Json.str(p, "id"), "postCountInShoppingCart", Math.max(1, req.intParam("buyCount", 1))));
            if (req.param("orderNum") != null) {
                return Json.str(order(req.param("orderNum"), me), "orderNum");
            }
            JsonObject shop = Json.obj("merchantId", Json.str(p, "userId"), "note", req.param("note"), "postVOs", picks,
                    "discountCouponId", req.param("couponId"));
            JsonArray shops = new JsonArray();
            shops.add(shop);
            List<JsonObject> orders = placeOrders(me, shops, req.param("userAddressInfoId") != null ? req.param("userAddressInfoId") : req.param("addressId"));
            return Json.str(orders.get(0), "orderNum");
        });
        r.put("user/order/placeOrderNew", req -> {
            JsonObject me = req.me();
            JsonObject value = Json.parse(req.need("jsonValue"));
            if (req.param("orderNum") != null) {
                return Json.str(order(req.param("orderNum"), me), "orderNum");
            }
            List<JsonObject> orders = placeOrders(me, Json.arr(value, "shopList"), Json.str(value, "userAddressInfoId"));
            // the platform coupon comes off the first order; its threshold is the total of the orders placed together
            JsonObject order = orders.get(0);
            double total = 0;
            for (JsonObject o : orders) {
                total += Json.num(o, "price");
            }
            JsonObject official = store().find("coupons", Json.str(value, "officialDiscountCouponId"));
            if (official != null && Json.str(me, "id").equals(Json.str(official, "userId")) && Json.integer(official, "status") == 0
                    && Json.str(official, "merchantId").isEmpty() && Json.num(official, "limitPrice") <= total) {
                order.addProperty("price", Json.num(order, "price") - Json.num(official, "price"));
                order.addProperty("officialPrivilegePrice", Json.integer(official, "price") * 100);
                order.addProperty("officialPrivilegeId", Json.str(official, "id"));
                official.addProperty("status", 1);
                official.addProperty("useTime", System.currentTimeMillis());
            }
            // MultiCheckOrderPayActivity reads the answer as an object (orderNum) for the cashier, which pays their
            // sum under it: one shop's order by its own number, several by a number they share (ordersPaidTogether)
            String payNum = orders.size() == 1 ? Json.str(order, "orderNum") : "P" + store().newId();
            for (JsonObject o : orders) {
                o.addProperty("_payNum", payNum);
            }
            return Json.obj("orderNum", payNum);
        });
        r.put("user/webOrderList", MoneyEndpoints::buyerOrders);
        r.put("business/trade/orderListByStatus", req -> {
            String me = Json.str(req.me(), "id");
            return Json.obj("list", orderViews(store().where("orders", o -> me.equals(Json.str(o, "merchantId"))
                    && inTab(o, req.intParam("status", 0))), req));
        });
        r.put("manage/trade/orderListByStatus", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            return Json.obj("list", orderViews(store().where("orders", o -> inTab(o, req.intParam("status", 0))), req));
        });
        r.put("user/tradeOrderDetail", req -> orderView(order(req.need("orderNum"), req.me())));
        r.put("user/order/cancelOrder", req -> {
            JsonObject order = order(req.need("orderNum"), req.me());
            if (Json.integer(order, "orderStatus") != 1) {
                throw new Refused("订单已付款，不能取消");
            }
            return close(order, req.param("cancleReason"));
        });
        r.put("manage/order/cancelOrder", req -> {
            JsonObject me = req.me();
            JsonObject order = order(req.need("orderNum"), me);
            if (!Json.str(me, "id").equals(Json.str(order, "merchantId")) && !Json.bool(me, "admin")) {
                throw new Refused("没有权限");
            }
            if (Json.integer(order, "orderStatus") >= 2 && Json.integer(order, "orderStatus") < 10) {
                refund(order);
            }
            return close(order, req.param("cancleReason"));
        });
        r.put("user/deleteOrder", req -> {
            JsonObject order = order(req.need("orderNum"), req.me());
            int status = Json.integer(order, "orderStatus");
            if (status != 5 && status != 10 && status != 20) {
                throw new Refused("进行中的订单不能删除");
            }
            store().table("orders").remove(order);
            return true;
        });
        r.put("user/order/confirmReceipt", req -> {
            JsonObject order = order(req.need("orderNum"), req.me());
            if (Json.integer(order, "orderStatus") != 3) {
                throw new Refused("订单尚未发货");
            }
            order.addProperty("orderStatus", 5);
            order.addProperty("dealTime", System.currentTimeMillis());
            JsonObject seller = store().find("users", Json.str(order, "merchantId"));
            if (seller != null) {
                seller.addProperty("_money", Json.num(seller, "_money") + Json.num(order, "price"));
                bill(seller, 5, "货款收入 " + Json.str(order, "postTitle"), Json.num(order, "price"), 10, Json.str(order, "orderNum"));
            }
            return orderView(order);
        });
        r.put("business/order/deliverGoods", req -> {
            JsonObject me = req.me();
            JsonObject order = order(req.need("orderNum"), me);
            if (!Json.str(me, "id").equals(Json.str(order, "merchantId"))) {
                throw new Refused("只能发自己的货");
            }
            if (Json.integer(order, "orderStatus") != 2) {
                throw new Refused("订单不是待发货状态");
            }
            order.addProperty("orderStatus", 3);
            order.addProperty("expressInfo", req.need("expressInfo"));
            order.addProperty("expressName", req.param("expressName"));
            order.addProperty("deliverTime", System.currentTimeMillis());
            return "发货成功";
        });
        r.put("user/order/applyRefund", req -> {
            JsonObject order = order(req.need("orderNum"), req.me());
            int status = Json.integer(order, "orderStatus");
            if (status < 2 || status > 5 || Json.integer(order, "isRefundOrder") == 1) {
                throw new Refused("该订单不能申请退款");
            }
            order.addProperty("isRefundOrder", 1);
            order.addProperty("sourceOrderStatus", status);
            order.addProperty("orderStatus", 15);
            order.addProperty("cancleReason", req.param("cancleReason"));
            return "已申请退款";
        });
        r.put("manage/order/refund", req -> {
            JsonObject me = req.me();
            JsonObject order = order(req.need("orderNum"), me);
            if (!Json.str(me, "id").equals(Json.str(order, "merchantId")) && !Json.bool(me, "admin")) {
                throw new Refused("没有权限");
            }
            return refund(order);
        });
        r.put("manage/order/repulseRefund", req -> {
            JsonObject order = order(req.need("orderNum"), req.me());
            if (Json.integer(order, "orderStatus") != 15) {
                throw new Refused("该订单没有退款申请");
            }
            order.addProperty("orderStatus", Json.integer(order, "sourceOrderStatus"));
            return "已拒绝退款";
        });

        // ---- IPS gateway (not rebuilt): the signed form goes to the gateway, which refuses ----
        for (String ips : new String[]{"query/resUserQuery", "resCreateUser", "user/resModify", "resRecharge",
                "query/resTrdQuery", "service/resNeetNotConfirmPay", "resAccountPay", "resConfirmAccPayPage",
                "query/resAccPayQuery", "query/resAccBalQuery", "withdraw/resApply", "query/resVoucherQuery"}) {
            int slash = ips.lastIndexOf('/') + 1;
            String operation = ips.substring(0, slash) + Character.toLowerCase(ips.charAt(slash + 3)) + ips.substring(slash + 4);
            r.put("user/fund/ips/" + ips, req -> {
                String userId = req.myId();
                String form = Json.obj("userId", userId, "param", req.need("jsonParam")).toString();
                return Json.obj("argMerCode", IPS_MERCHANT,
                        "arg3DesXmlPara", Base64.getEncoder().encodeToString(form.getBytes(StandardCharsets.UTF_8)),
                        "requestUrl", ipsGateway() + operation + ".do");
            });
        }
    }

    /** The merchant code the stand-in signs IPS forms with; the gateway knows no such merchant. */
    static final String IPS_MERCHANT = "stubserver";

    /**
     * Where the IPS forms go: the setting stubserver.ips.gateway, by default this stand-in's own
     * plain-http listener (never the gateway's fixed address that the app's beans name).
     */
    static String ipsGateway() {
        return System.getProperty("stubserver.ips.gateway", StubServer.httpBase() + IPS_ROOT);
    }

    static final String IPS_ROOT = "/psfp-webfmp/";

    /** The gateway's answer to a posted form: a page refusing the operation for this merchant. */
    static void serveIpsGateway(HttpExchange exchange) throws IOException {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        StubServer.parseForm(new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        String operation = exchange.getRequestURI().getPath().substring(IPS_ROOT.length()).replace(".do", "");
        String merchant = form.get("argMerCode");
        String reason = form.get("arg3DesXmlPara") == null ? "请求参数不完整" : "商户" + merchant + "未开通该业务";
        String page = "<html><head><meta charset=\"utf-8\"><title>IPS</title></head><body>"
                + "<h3>交易失败</h3><p id=\"operation\">" + operation + "</p><p id=\"reason\">" + reason
                + "</p></body></html>";
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> gateway refuses: " + reason);
        exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- wallet ------------------------------------------------------------------------------

    static String money(JsonObject u) {
        return String.format(Locale.US, "%.2f", Json.num(u, "_money"));
    }

    static KeyPair payKey() throws Exception {
        if (payKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            payKey = generator.generateKeyPair();
        }
        return payKey;
    }

    /** The pay password the app encrypted with the public key (hex or Base64 cipher text). */
    /** A page in the app's ListModel shape (BillListModel, CouponListModel): {"list": page, "total": all}. */
    private static JsonObject listModel(List<JsonObject> all, Req req) {
        return Json.obj("list", Json.page(all, req.page(), req.size()), "total", all.size());
    }

    static String decrypt(String cipherText) throws Exception {
        byte[] bytes;
        if (cipherText.matches("[0-9a-fA-F]+")) {
            bytes = new BigInteger(cipherText, 16).toByteArray();
            int length = (((RSAPublicKey) payKey().getPublic()).getModulus().bitLength() + 7) / 8;
            if (bytes.length > length) {
                bytes = java.util.Arrays.copyOfRange(bytes, bytes.length - length, bytes.length);
            } else if (bytes.length < length) {
                byte[] padded = new byte[length];
                System.arraycopy(bytes, 0, padded, length - bytes.length, bytes.length);
                bytes = padded;
            }
        } else {
            bytes = Base64.getDecoder().decode(cipherText);
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, payKey().getPrivate());
        return new String(cipher.doFinal(bytes), "UTF-8");
    }

    /**
     * Pays from the balance with the pay password: a goods order, or a fund order of the cashier
     * (loadRechargeOrderNum; fund type 9 is a deposit for bizId, a post or a sale room). A
     * recharge cannot be paid from the balance itself.
     */
    private static Object payFromWallet(Req req) throws Exception {
        JsonObject me = req.me();
        JsonObject fund = store().findBy("recharges", "orderNum", req.need("orderNum"));
        List<JsonObject> orders = fund != null ? null : ordersPaidTogether(req.need("orderNum"), me);
        if (!me.has("_payPwd")) {
            throw new Refused("请先设置支付密码");
        }
        String pwd = req.need("password");
        String plain;
        try {
            plain = decrypt(pwd);
        } catch (Exception notEncrypted) {
            plain = null;
        }
        // The cashier reads the answer's status: 200 paid, 1 wrong password (it offers a retry).
        if (plain == null || !plain.equals(Json.str(me, "_payPwd"))) {
            return Json.obj("status", 1, "moreInfo", "支付密码错误");
        }
        if (fund != null) {
            return Json.obj("status", 200, "money", payFund(me, fund, req.intParam("payPrice", 0)));
        }
        requireUnpaid(orders);
        double price = price(orders) / 100.0;
        if (price > Json.num(me, "_money")) {
            throw new Refused("余额不足");
        }
        me.addProperty("_money", Json.num(me, "_money") - price);
        for (JsonObject order : orders) {
            order.addProperty("orderStatus", 2);
            order.addProperty("payTime", System.currentTimeMillis());
            bill(me, 4, "购买 " + Json.str(order, "postTitle"), -Json.num(order, "price"), 10, Json.str(order, "orderNum"));
        }
        return Json.obj("status", 200, "money", money(me));
    }

    /** The buyer's orders placed together under the number placeOrderNew answered, or the one order of that number. */
    static List<JsonObject> ordersPaidTogether(String num, JsonObject me) {
        List<JsonObject> orders = store().where("orders", o -> num.equals(Json.str(o, "_payNum")) && Json.str(me, "id").equals(Json.str(o, "userId")));
        return orders.isEmpty() ? java.util.Collections.singletonList(order(num, me)) : orders;
    }

    /** A fund order of the cashier; payPrice (in fen) is the part a batch payment (fund type 13) pays. */
    private static Object payFund(JsonObject me, JsonObject fund, int payPrice) {
        if (Json.bool(fund, "paid")) {
            throw new Refused("订单已支付");
        }
        int type = Json.integer(fund, "fundType");
        if (type == 1 || type == 2) {
            throw new Refused("充值请选择其他支付方式");
        }
        if (type == 13) {
            return payPart(me, fund, payPrice);
        }
        String bizId = Json.str(fund, "bizId");
        double amount = Json.num(fund, "money");
        if (type == 9) {
            JsonObject room = store().find("saleRooms", bizId);
            JsonObject post = store().find("posts", bizId);
            amount = room != null ? Double.parseDouble(Json.str(room, "depositPrice"))
                    : post != null ? Double.parseDouble(String.valueOf(Json.str(post, "cashDepositMoney"))) : amount;
        }
        if (amount > Json.num(me, "_money")) {
            throw new Refused("余额不足");
        }
        me.addProperty("_money", Json.num(me, "_money") - amount);
        fund.addProperty("paid", true);
        if (type == 9 && bizId != null) {
            Json.toggle(Store.set(me, "_deposits"), bizId, true);
        }
        bill(me, type == 9 ? 9 : 7, type == 9 ? "保证金" : "支付", -amount, 10, Json.str(fund, "orderNumber")).addProperty("subType", 1);
        return money(me);
    }

    /** Refuses orders paid together (ordersPaidTogether) of which one is paid already. */
    static void requireUnpaid(List<JsonObject> orders) {
        if (orders.stream().anyMatch(o -> Json.integer(o, "orderStatus") != 1)) {
            throw new Refused("订单已支付");
        }
    }

    /** The price in fen of the orders paid together (ordersPaidTogether). */
    static int price(List<JsonObject> orders) {
        return (int) Math.round(orders.stream().mapToDouble(o -> Json.num(o, "price")).sum() * 100);
    }

    /**
     * A part of a batch payment (分批支付, fund type 13 for orderNumber: an order, or the orders
     * placed together under it) from the balance: a batch payment of the 分批支付 bill under that
     * number, whose money adds up its parts; the orders are paid once they reach their price.
     */
    private static String payPart(JsonObject me, JsonObject fund, int payPrice) {
        String orderNum = Json.str(fund, "orderNumber");
        List<JsonObject> orders = ordersPaidTogether(orderNum, me);
        JsonObject order = orders.get(0);
        JsonObject bill = batchBill(orderNum);
        int paid = bill == null ? 0 : (int) Math.round(Json.num(bill, "money") * 100);
        int price = price(orders);
        requireUnpaid(orders);
        if (payPrice <= 0 || paid + payPrice > price) {
            throw new Refused("付款金额超过待支付金额");
        }
        if (payPrice > Math.round(Json.num(me, "_money") * 100)) {
            throw new Refused("余额不足");
        }
        me.addProperty("_money", Json.num(me, "_money") - payPrice / 100.0);
        fund.addProperty("paid", true);
        if (bill == null) {
            bill = bill(me, 4, "购买 " + Json.str(order, "postTitle"), 0, 10, orderNum);
            bill.addProperty("platform", "分批支付");
            bill.addProperty("payMethod", "分批支付");
        }
        paid += payPrice;
        bill.addProperty("money", String.format(Locale.US, "%.2f", paid / 100.0));
        bill.addProperty("showMoney", String.format(Locale.US, "%+.2f", -paid / 100.0));
        store().insert("batchPays", Json.obj("userId", Json.str(me, "id"), "dealNum", Json.str(bill, "dealNum"), "payTypeStr", "钱包",
                "payPrice", payPrice, "callBackTime", System.currentTimeMillis(), "batchOrderNumType", Json.integer(fund, "batchOrderNumType")));
        if (paid == price) {
            for (JsonObject o : orders) {
                o.addProperty("orderStatus", 2);
                o.addProperty("payTime", System.currentTimeMillis());
            }
        }
        return money(me);
    }

    /** The order's 分批支付 bill while its parts are paid (not given up), or null. */
    static JsonObject batchBill(String orderNum) {
        return store().where("bills", b -> orderNum.equals(Json.str(b, "orderNumber"))
                && "分批支付".equals(Json.str(b, "platform")) && Json.integer(b, "status") > 0).stream().findFirst().orElse(null);
    }

    /**
     * Bill types as BillDetailActivity reads them: 1 recharge, 2 withdrawal, 3 shop deposit,
     * 4 purchase, 5 sale income, 6 crowdfunding, 7 other payment, 8 refund received, 9 auction
     * deposit. The list filters by the selector's category (ExpandSelectorView): 0 all,
     * 1 recharge, 2 withdrawal, 3 shop deposit, 4 crowdfunding, 5 refund, 9 auction deposit,
     * 1000 income.
     */
    static boolean inCategory(int type, int category) {
        switch (category) {
            case 0: return true;
            case 5: return type == 8;
            case 1000: return type == 5;
            default: return type == category;
        }
    }

    /** The figures a bill's detail shows besides the bill (sale income: price and fee). */
    static JsonObject billExt(JsonObject bill) {
        return Json.obj("shouldPrice", Json.str(bill, "money"), "deductPrice", "0.00", "money", Json.str(bill, "money"),
                "earningMoney", "0.00");
    }

    /** A bill of the user; status as the app reads it: 1-9 待审核, 10 and up done, below 0 closed. */
    static JsonObject bill(JsonObject user, int type, String name, double amount, int status, String orderNumber) {
        String shown = String.format(Locale.US, "%+.2f", amount);
        return store().insert("bills", Json.obj("userId", Json.str(user, "id"), "userNick", Json.str(user, "nick"),
                "type", type, "subType", 0, "name", name, "actionName", name, "money", String.format(Locale.US, "%.2f", Math.abs(amount)),
                "showMoney", shown, "status", status, "dealNum", "D" + store().newId(), "payMethod", "余额", "platform", "Android",
                "orderNumber", orderNumber));
    }

    // ---- coupons -----------------------------------------------------------------------------

    /** The user's coupons by state: 0 unused, 1 used, 2 expired. */
    static List<JsonObject> coupons(String userId, int state) {
        long now = System.currentTimeMillis();
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject c : store().where("coupons", c -> {
            if (!userId.equals(Json.str(c, "userId"))) {
                return false;
            }
            boolean used = Json.integer(c, "status") == 1;
            boolean expired = !used && Json.along(c, "endTime") < now;
            return state == 1 ? used : state == 2 ? expired : !used && !expired;
        })) {
            views.add(couponView(c));
        }
        return views;
    }

    /** A coupon as UserDiscountCoupon reads it: issuing shop, threshold and validity under its names. */
    static JsonObject couponView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject seller = store().find("users", Json.str(c, "merchantId"));
        v.addProperty("shopName", seller == null ? "寻宝平台通用" : seller.has("_shop")
                ? Json.str(seller.getAsJsonObject("_shop"), "shopName") : Json.str(seller, "nick"));
        v.addProperty("sourceUserId", Json.str(c, "merchantId"));
        v.addProperty("couponThreshold", (int) Json.num(c, "limitPrice"));
        v.addProperty("availableTime", Json.along(c, "startTime"));
        v.addProperty("expireTime", Json.along(c, "endTime"));
        return v;
    }

    // ---- cart and orders ---------------------------------------------------------------------

    /** The buyer's unused coupon of this issuer ("" the platform, null any) worth most that total reaches, or null. */
    static JsonObject best(String userId, String merchantId, double total) {
        JsonObject best = null;
        for (JsonObject c : coupons(userId, 0)) {
            if ((merchantId == null || merchantId.equals(Json.str(c, "merchantId"))) && Json.num(c, "limitPrice") <= total
                    && (best == null || Json.num(c, "price") > Json.num(best, "price"))) {
                best = c;
            }
        }
        return best;
    }

    /** Lines ({postId, count}) grouped by seller as ShoppingCartUserShopVO, with prices. */
    static JsonObject shops(List<JsonObject> lines, String viewerId) {
        List<JsonObject> shops = new ArrayList<>();
        List<JsonObject> invalid = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject p = store().find("posts", Json.str(line, "postId"));
            if (p == null || Json.integer(p, "inventoryCount") <= 0 || Json.integer(p, "isOnShelve") == 0 && p.has("isOnShelve")) {
                invalid.add(Json.obj("id", Json.str(line, "id"), "postId", Json.str(line, "postId")));
                continue;
            }
            JsonObject owner = store().find("users", Json.str(p, "userId"));
            JsonObject shop = null;
            for (JsonObject s : shops) {
                if (Json.str(p, "userId").equals(Json.str(s, "merchantId"))) {
                    shop = s;
                }
            }
            if (shop == null) {
                shop = Json.obj("merchantId", Json.str(p, "userId"), "shopName", owner.has("_shop")
                        ? Json.str(owner.getAsJsonObject("_shop"), "shopName") : Json.str(owner, "nick"), "totalPrice", 0.0);
                shop.add("postVOs", new JsonArray());
                shops.add(shop);
            }
            JsonObject v = Views.post(p, viewerId);
            v.addProperty("id", Json.str(line, "id"));
            v.addProperty("postId", Json.str(p, "id"));
            v.addProperty("postCountInShoppingCart", Json.integer(line, "count"));
            shop.getAsJsonArray("postVOs").add(v);
            shop.addProperty("totalPrice", Json.num(shop, "totalPrice") + Json.num(p, "price") * Json.integer(line, "count"));
        }
        return Json.obj("shopList", shops, "invalidPostList", invalid);
    }

    /** Places one order per shop; returns them in the shops' order. */
    static List<JsonObject> placeOrders(JsonObject me, JsonArray shopList, String addressId) {
        String myId = Json.str(me, "id");
        JsonObject address = addressId == null ? defaultAddress(myId) : store().find("addresses", addressId);
        if (address == null) {
            throw new Refused("请选择收货地址");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : shopList) {
            JsonObject shop = e.getAsJsonObject();
            JsonArray postList = new JsonArray();
            double total = 0;
            String title = null;
            for (JsonElement pe : Json.arr(shop, "postVOs")) {
                JsonObject pick = pe.getAsJsonObject();
                JsonObject p = store().need("posts", Json.str(pick, "postId"), "商品不存在或已删除");
                int count = Math.max(1, Json.integer(pick, "postCountInShoppingCart"));
                if (myId.equals(Json.str(p, "userId"))) {
                    throw new Refused("不能购买自己的商品");
                }
                if (Json.integer(p, "type") == 2 && Json.integer(p, "inventoryCount") < count) {
                    throw new Refused(Json.str(p, "title") + " 库存不足");
                }
                if (Json.integer(p, "type") == 2) {
                    p.addProperty("inventoryCount", Json.integer(p, "inventoryCount") - count);
                }
                double price = Json.integer(p, "type") == 1 ? Views.currentPrice(p) : Json.num(p, "price");
                total += price * count;
                title = title == null ? Json.str(p, "title") : title;
                JsonObject v = Views.post(p, myId);
                postList.add(Json.obj("postId", Json.str(p, "id"), "postTitle", Json.str(p, "title"), "buyNum", count,
                        "price", (int) price, "stringPrice", String.format(Locale.US, "%.2f", price), "postType", Json.integer(p, "type"),
                        "postUserId", Json.str(p, "userId"), "postImgUrl", Json.str(v, "imgUrl"), "postImg", v.get("postImg")));
                JsonObject line = store().find("cart", Json.str(pick, "id"));
                if (line != null && myId.equals(Json.str(line, "userId"))) {
                    store().table("cart").remove(line);
                }
            }
            JsonObject coupon = store().find("coupons", Json.str(shop, "discountCouponId"));
            double discount = 0;
            if (coupon != null && myId.equals(Json.str(coupon, "userId")) && Json.integer(coupon, "status") == 0
                    && Json.str(shop, "merchantId").equals(Json.str(coupon, "merchantId"))
                    && Json.num(coupon, "limitPrice") <= total) {
                discount = Json.num(coupon, "price");
                coupon.addProperty("status", 1);
                coupon.addProperty("useTime", System.currentTimeMillis());
            }
            JsonObject seller = store().find("users", Json.str(shop, "merchantId"));
            JsonObject order = store().insert("orders", Json.obj("userId", myId, "merchantId", Json.str(shop, "merchantId"),
                    "orderStatus", 1, "type", 2, "postTitle", title, "postList", postList, "note", Json.str(shop, "note"),
                    "price", total - discount, "discountCouponPrice", (int) discount, "isUseDiscountCoupon", discount > 0 ? 1 : 0,
                    "address", Json.strip(address), "shopName", seller == null ? null
                            : seller.has("_shop") ? Json.str(seller.getAsJsonObject("_shop"), "shopName") : Json.str(seller, "nick")));
            order.addProperty("orderNum", "O" + Json.str(order, "id"));
            orders.add(order);
        }
        if (orders.isEmpty()) {
            throw new Refused("请选择商品");
        }
        return orders;
    }

    static boolean inTab(JsonObject order, int tab) {
        int s = Json.integer(order, "orderStatus");
        switch (tab) {
            case 1: return s == 1;
            case 2: return s == 2;
            case 3: return s == 3 || s == 4;
            case 4: // the buyer's 待评价 tab
            case 5: return s == 5 || s == 6; // the seller's and manager's 已成交 tab
            default: return true;
        }
    }

    private static Object buyerOrders(Req req) {
        String me = Json.str(req.me(), "id");
        return Json.obj("list", orderViews(store().where("orders", o -> me.equals(Json.str(o, "userId"))
                && inTab(o, req.intParam("status", 0))), req));
    }

    static List<JsonObject> orderViews(List<JsonObject> orders, Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : Json.page(Store.newestFirst(orders, "createdAt"), req.page(), req.size())) {
            list.add(orderView(o));
        }
        return list;
    }

    static JsonObject orderView(JsonObject order) {
        JsonObject v = Json.strip(order);
        JsonObject buyer = store().find("users", Json.str(order, "userId"));
        JsonObject seller = store().find("users", Json.str(order, "merchantId"));
        v.add("customer", Json.tree(Views.user(buyer, null)));
        v.add("seller", Json.tree(Views.user(seller, null)));
        v.addProperty("payPrice", String.format(Locale.US, "%.2f", Json.num(order, "price")));
        v.addProperty("stringPayPrice", Json.str(v, "payPrice"));
        v.addProperty("isRefundOrder", Json.integer(order, "isRefundOrder"));
        v.addProperty("isCommented", Json.integer(order, "isCommented")); // 1 once evaluated (MiscEndpoints.addComment)
        v.addProperty("postNick", Json.str(seller, "nick"));
        v.addProperty("postUserId", Json.str(order, "merchantId"));
        JsonArray posts = Json.arr(order, "postList");
        if (posts.size() > 0) {
            JsonObject first = posts.get(0).getAsJsonObject();
            v.addProperty("postImgUrl", Json.str(first, "postImgUrl"));
            v.add("postImage", first.get("postImg"));
        }
        return v;
    }

    /** The order by number, seen by its buyer, its seller or an admin. */
    static JsonObject order(String orderNum, JsonObject viewer) {
        JsonObject order = store().findBy("orders", "orderNum", orderNum);
        String id = Json.str(viewer, "id");
        if (order == null || !(id.equals(Json.str(order, "userId")) || id.equals(Json.str(order, "merchantId"))
                || Json.bool(viewer, "admin"))) {
            throw new Refused("订单不存在");
        }
        return order;
    }

    static Object close(JsonObject order, String reason) {
        order.addProperty("orderStatus", 10);
        order.addProperty("failTime", System.currentTimeMillis());
        order.addProperty("cancleReason", reason);
        for (JsonElement e : Json.arr(order, "postList")) {
            JsonObject p = store().find("posts", Json.str(e.getAsJsonObject(), "postId"));
            if (p != null && Json.integer(p, "type") == 2) {
                p.addProperty("inventoryCount", Json.integer(p, "inventoryCount") + Json.integer(e.getAsJsonObject(), "buyNum"));
            }
        }
        return orderView(order);
    }

    static Object refund(JsonObject order) {
        int status = Json.integer(order, "orderStatus");
        if (status < 2 || status == 10 || status == 20) {
            throw new Refused("该订单不能退款");
        }
        JsonObject buyer = store().find("users", Json.str(order, "userId"));
        buyer.addProperty("_money", Json.num(buyer, "_money") + Json.num(order, "price"));
        bill(buyer, 8, "退款 " + Json.str(order, "postTitle"), Json.num(order, "price"), 10, Json.str(order, "orderNum"));
        order.addProperty("orderStatus", 20);
        order.addProperty("refundMoney", Json.num(order, "price"));
        return Json.obj("refund", Json.num(order, "price"));
    }

    // ---- addresses ---------------------------------------------------------------------------

    static JsonObject defaultAddress(String userId) {
        List<JsonObject> mine = store().where("addresses", a -> userId.equals(Json.str(a, "userId")));
        for (JsonObject a : mine) {
            if (Json.integer(a, "isDefault") == 1) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    static JsonObject address(Req req) {
        String me = Json.str(req.me(), "id");
        String id = null;
        for (String key : new String[]{"id", "addressId", "defaultId", "deleteId", "editId"}) {
            id = id != null ? id : req.param(key);
        }
        JsonObject a = store().find("addresses", id);
        if (a == null || !me.equals(Json.str(a, "userId"))) {
            throw new Refused("地址不存在");
        }
        return a;
    }

    static void fillAddress(JsonObject a, Req req) {
        for (String key : new String[]{"consignee", "telephone", "province", "city", "area", "detailAddress", "postCode"}) {
            if (req.param(key) != null) {
                a.addProperty(key, req.param(key));
            }
        }
        if (Json.str(a, "consignee") == null || Json.str(a, "telephone") == null || Json.str(a, "detailAddress") == null) {
            throw new Refused("请填写完整的收货信息");
        }
    }

    static JsonObject setDefault(JsonObject a) {
        for (JsonObject x : store().where("addresses", x -> Json.str(a, "userId").equals(Json.str(x, "userId")))) {
            x.addProperty("isDefault", x == a ? 1 : 0);
        }
        return a;
    }
}
