/*
 * Maps request paths to handlers that read parameters from Req and change user records held as
 * JsonObjects in the shared Store, which StubServer.store() hands out. Handlers refuse a request
 * by throwing Refused and otherwise return either a Views projection of a user or a JSON object
 * built here. State that persists between calls lives in the Store: SMS codes that checkSms
 * compares and may use up, login tickets that passwordLogin issues and signedIn consumes once,
 * per-viewer offsets for rotating the recommended card, and underscore-prefixed fields on each
 * user such as follows, bindings and sign-in days. Points and levels are computed from the score
 * field against the RANKS thresholds each time they are read.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Endpoint;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's server (see StubServer): sign-in, registration, sessions, users,
 * follows, account binding, points and sign-in days. Add a missing endpoint of this area in
 * {@link #register}.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static Store store() {
        return StubServer.store();
    }

    static void register(Map<String, Endpoint> r) {
        // ---- sign-in and session ----
        r.put("signin_check", UserEndpoints::passwordLogin);
        r.put("signined", UserEndpoints::signedIn);
        r.put("validate-dynamic-login", UserEndpoints::smsLogin);
        r.put("validate-dynamic-pwd", UserEndpoints::resetBySms);
        r.put("logout", req -> {
            store().endSession(req.cookies.get("LBSESSIONID"), req.cookies.get("lbAuthToken"));
            return true;
        });
        r.put("registered", req -> store().findBy("users", "mobile", req.need("mobile")) != null);
        r.put("register/verify", req -> {
            checkSms(req.need("mobile"), req.param("smsCode"), false);
            return true;
        });
        r.put("register/create", UserEndpoints::registerCreate);
        r.put("userauth/updatePwd", UserEndpoints::updatePassword);
        r.put("thirdCheckUser", UserEndpoints::thirdLogin);
        r.put("bindUser", UserEndpoints::bindAccount);
        r.put("registerBindUser", UserEndpoints::bindAccount);
        // The phone-binding screens read status: 0 the number is already yours, 1 code sent,
        // 2 the number belongs to another account (asked with its nickname; asked again with the
        // token, the code is sent and binding moves the number), 3 wrong token.
        r.put("sendBindUserCode", req -> {
            String mobile = req.need("mobile");
            JsonObject me = req.user();
            JsonObject owner = store().findBy("users", "mobile", mobile);
            if (owner != null && owner == me) {
                return Json.obj("status", "0");
            }
            String token = req.param("token");
            if (owner != null) {
                if (token == null || token.isEmpty()) {
                    String issued = store().randomToken();
                    owner.addProperty("_bindToken", issued);
                    return Json.obj("status", "2", "token", issued, "nickname", Json.str(owner, "nick"));
                }
                if (!token.equals(Json.str(owner, "_bindToken"))) {
                    return Json.obj("status", "3");
                }
            }
            MiscEndpoints.sendSms(mobile, req.intParam("length", 6));
            return Json.obj("status", "1", "token", token);
        });
        r.put("accountBindStatus", req -> {
            JsonObject u = store().need("users", req.param("userId") == null ? req.me().get("id").getAsString()
                    : req.param("userId"), "用户不存在");
            JsonArray bound = Store.set(u, "_bound");
            List<JsonObject> status = new ArrayList<>();
            for (String type : new String[]{"1", "2", "3"}) {
                status.add(Json.obj("accountType", Integer.parseInt(type), "binded", Json.contains(bound, type)));
            }
            // Entry 4 is the phone account: its number, and no password to show.
            status.add(Json.obj("accountType", 4, "binded", u.has("mobile"), "phone", Json.str(u, "mobile")));
            return Json.obj("bindCount", bound.size() + (u.has("mobile") ? 1 : 0), "accoutBoundStatus", status);
        });
        r.put("unBindUser", req -> {
            JsonObject u = req.me();
            Json.toggle(Store.set(u, "_bound"), req.need("accountType"), false);
            return true;
        });
        r.put("switchRobotUser", req -> {
            // the app logs out first and names the admin it switches from (sourceId)
            JsonObject admin = store().find("users", req.need("sourceId"));
            if (!Json.bool(admin, "admin")) {
                throw new Refused("没有权限");
            }
            String targetId = req.need("targetId");
            if (store().where("robotGroups", g -> Json.contains(Json.arr(g, "userIds"), targetId)).isEmpty()) {
                throw new Refused("不是运营账号");
            }
            JsonObject target = store().need("users", targetId, "用户不存在");
            req.signIn(target);
            return Views.user(target, Json.str(target, "id"));
        });

        // ---- users ----
        r.put("userInfo/{}", req -> {
            JsonObject u = store().need("users", req.pathArg, "用户不存在");
            return Views.user(u, req.myId());
        });
        r.put("userinfo/modify", UserEndpoints::modify);
        r.put("interested/{}/{}", req -> {
            JsonObject me = req.me();
            String target = store().need("users", req.pathArg, "用户不存在").get("id").getAsString();
            if (target.equals(Json.str(me, "id"))) {
                throw new Refused("不能关注自己");
            }
            Json.toggle(Store.set(me, "_following"), target, Boolean.parseBoolean(req.pathArg2));
            if (Boolean.parseBoolean(req.pathArg2)) {
                MiscEndpoints.addMessage(target, "interested", Json.str(me, "id"), null, null);
            }
            return Views.user(store().find("users", target), Json.str(me, "id"));
        });
        r.put("userinfo/fans", req -> {
            String id = userIdParam(req);
            return Views.users(Json.page(store().where("users",
                    u -> Json.contains(Store.set(u, "_following"), id)), req.page(), req.size()), req.myId());
        });
        r.put("userinfo/followers", req -> {
            JsonObject u = store().need("users", userIdParam(req), "用户不存在");
            List<JsonObject> list = new ArrayList<>();
            for (String id : Json.strings(Store.set(u, "_following"))) {
                JsonObject f = store().find("users", id);
                if (f != null) {
                    list.add(f);
                }
            }
            return Views.users(Json.page(list, req.page(), req.size()), req.myId());
        });
        r.put("userinfo/praise", req -> {
            JsonObject me = req.me();
            JsonObject u = store().need("users", req.need("userId"), "用户不存在");
            JsonArray by = Store.set(u, "_praisedBy");
            Json.toggle(by, Json.str(me, "id"), !Json.contains(by, Json.str(me, "id")));
            return Views.user(u, Json.str(me, "id"));
        });
        r.put("userinfo/recommend", UserEndpoints::recommended);
        r.put("modules/discovery/recommendedUser", UserEndpoints::recommendedCard);
        r.put("loadUsers", req -> {
            // the phone book's numbers in order; a registered number is answered with its user and
            // its position (User.phone), and the position goes to the filters (not to invite)
            String[] phones = req.param("phones") == null ? new String[0] : req.param("phones").split(",");
            String myId = req.myId();
            JsonObject me = store().find("users", myId);
            List<JsonObject> users = new ArrayList<>();
            List<Integer> filters = new ArrayList<>();
            for (int i = 0; i < phones.length; i++) {
                String phone = phones[i].replaceAll("[^0-9]", "");
                JsonObject u = phone.isEmpty() ? null : store().findBy("users", "mobile", phone);
                if (u != null && !Json.str(u, "id").equals(myId)) {
                    filters.add(i);
                    users.add(Json.obj("userId", Json.str(u, "id"), "nick", Json.str(u, "nick"),
                            "avatar", Views.url(Json.str(u, "avatarUrl")), "phone", i, "vip", Json.bool(u, "vip"),
                            "interested", me != null && Json.contains(Store.set(me, "_following"), Json.str(u, "id"))));
                }
            }
            return Json.obj("filters", filters, "users", users);
        });
        r.put("loadRemindUsers", req -> {
            String key = req.param("keyword");
            String me = req.myId();
            return Views.users(Json.page(store().where("users", u -> !Json.str(u, "id").equals(me)
                    && (key == null || Json.str(u, "nick").contains(key))), req.page(), req.size()), me);
        });
        r.put("userinfo/loadLastestContactUser", req -> {
            JsonObject me = req.me();
            List<JsonObject> list = new ArrayList<>();
            for (String id : Json.strings(Store.set(me, "_following"))) {
                JsonObject u = store().find("users", id);
                if (u != null) {
                    list.add(u);
                }
            }
            return Views.users(list, Json.str(me, "id"));
        });
        r.put("userinfo/checkChatAuthority", req -> {
            req.me();
            store().need("users", req.need("toUserId"), "用户不存在");
            return true;
        });
        r.put("shop/getUserShopInfo", req -> {
            JsonObject u = store().need("users", req.need("userId"), "用户不存在");
            JsonObject v = Views.user(u, req.myId());
            JsonObject shop = v.has("shop") ? v.getAsJsonObject("shop") : Json.obj("userId", Json.str(u, "id"),
                    "shopName", Json.str(u, "nick"), "nick", Json.str(u, "nick"));
            String id = Json.str(u, "id");
            shop.addProperty("tradeVolume", store().where("orders", o -> id.equals(Json.str(o, "merchantId"))
                    && Json.integer(o, "orderStatus") >= 3).size());
            shop.addProperty("isFans", Json.bool(v, "interested") ? 1 : 0);
            shop.addProperty("praiseUserCount", Json.integer(v, "fansCount"));
            shop.addProperty("shopCommentCount", store().where("comments", c -> id.equals(Json.str(c, "merchantId"))).size());
            shop.add("postVOList", Json.tree(Views.posts(store().where("posts",
                    p -> id.equals(Json.str(p, "userId"))), req.myId())));
            shop.addProperty("verified", Json.bool(u, "verified"));
            shop.addProperty("verifiedType", Json.integer(u, "verifiedType"));
            return shop;
        });

        // ---- points and sign-in days ----
        r.put("userinfo/sign", req -> {
            JsonObject me = req.me();
            return Json.obj("score", signToday(me), "user", points(me));
        });
        r.put("userinfo/loadUserScoreAndLevel", req -> {
            JsonObject me = req.me();
            if (req.boolParam("sign")) {
                signToday(me);
            }
            return Json.obj("user", points(me), "earnScore", earnRules(), "additionalScore", new ArrayList<>(),
                    "deductScore", new ArrayList<>(), "integralRanks", RANKS);
        });
        r.put("userinfo/addScore", req -> {
            JsonObject me = req.me();
            int score = req.intParam("score", 0);
            me.addProperty("score", Json.integer(me, "score") + score);
            return points(me);
        });
        r.put("userinfo/loadUserMsg", req -> {
            JsonObject me = req.user();
            if (me == null) {
                return null;
            }
            JsonObject v = Views.user(me, Json.str(me, "id"));
            return Json.obj("couponCount", Json.integer(v, "couponCount"), "stayPayCount", Json.integer(v, "stayPayCount"),
                    "level", Json.integer(me, "level"), "praiseCount", Json.integer(v, "praiseCount"),
                    "newCrowdFunding", false, "couponTime", newest("coupons", Json.str(me, "id"), "status"),
                    "stayPayTime", newest("orders", Json.str(me, "id"), "orderStatus"), "crowdfundingTime", 0);
        });
        r.put("userinfo/loadUserAuth", req -> pushSettings(req.me()));
        r.put("userinfo/configUserAuth", req -> {
            JsonObject settings = pushSettings(req.me());
            String type = req.need("type");
            if (!settings.has(type)) {
                throw new Refused("未知的设置项");
            }
            settings.addProperty(type, req.intParam("value", 0));
            settings.addProperty("updatedAt", String.valueOf(System.currentTimeMillis()));
            return settings;
        });
    }

    // ---- handlers ----------------------------------------------------------------------------

    /**
     * The form login: a wrong number or password gets -1 with the message; a right one answers
     * 302 to signined (as a form login does) with the session headers, the redirect carrying a
     * one-time ticket so a client that keeps no cookies over the redirect is still signed in.
     */
    /** When the user's newest unused coupon / unpaid order came (status 0); 0 for none. The app shows its red dot while this differs from the time it saw last. */
    private static long newest(String table, String userId, String statusKey) {
        long newest = 0;
        for (JsonObject o : store().where(table, o -> userId.equals(Json.str(o, "userId")) && Json.integer(o, statusKey) == 0)) {
            newest = Math.max(newest, Json.along(o, "createdAt"));
        }
        return newest;
    }

    private static Object passwordLogin(Req req) {
        JsonObject u = store().findBy("users", "mobile", req.param("u"));
        if (u == null) {
            throw new Refused("该手机号尚未注册");
        }
        if (!String.valueOf(Json.str(u, "_pwd")).equalsIgnoreCase(String.valueOf(req.param("p")))) {
            throw new Refused("密码错误");
        }
        req.signIn(u);
        String ticket = store().randomToken();
        store().loginTickets.put(ticket, Json.str(u, "id"));
        throw new StubServer.Redirect(StubServer.baseUrl() + "signined?loginTicket=" + ticket);
    }

    /** The signed-in user (data null when nobody is signed in). */
    private static Object signedIn(Req req) {
        String ticket = req.param("loginTicket");
        if (ticket != null) {
            String userId = store().loginTickets.remove(ticket);
            if (userId == null) {
                throw new Refused(302, "此次访问已失效哦");
            }
            req.signIn(store().find("users", userId));
        }
        JsonObject u = req.user();
        return u == null ? null : Views.user(u, Json.str(u, "id"));
    }

    private static Object smsLogin(Req req) {
        String mobile = req.need("mobile");
        checkSms(mobile, req.param("smsCode"), true);
        JsonObject u = store().findBy("users", "mobile", mobile);
        if (u == null) {
            u = newUser(mobile, null);
        }
        req.signIn(u);
        return Views.user(u, Json.str(u, "id"));
    }

    /** Forgotten password: the SMS code sets the new password (sent as MD5) and signs in. */
    private static Object resetBySms(Req req) {
        String mobile = req.need("mobile");
        JsonObject u = store().findBy("users", "mobile", mobile);
        if (u == null) {
            throw new Refused("该手机号尚未注册");
        }
        checkSms(mobile, req.param("smsCode"), true);
        if (req.param("pwd") != null) {
            u.addProperty("_pwd", req.param("pwd"));
        }
        req.signIn(u);
        return Views.user(u, Json.str(u, "id"));
    }

    private static Object registerCreate(Req req) {
        String mobile = req.need("mobile");
        if (store().findBy("users", "mobile", mobile) != null) {
            throw new Refused("该用户已经注册");
        }
        checkSms(mobile, req.param("smsCode"), true);
        JsonObject u = newUser(mobile, req.need("pwd"));
        return Views.user(u, Json.str(u, "id"));
    }

    private static Object updatePassword(Req req) {
        JsonObject u = req.user();
        if (u == null) {
            u = store().findBy("users", "mobile", req.need("mobile"));
        }
        if (u == null) {
            throw new Refused(401, "请先登录");
        }
        String old = req.param("oldPwd");
        if (u.has("_pwd") && old != null && !old.equalsIgnoreCase(Json.str(u, "_pwd"))) {
            throw new Refused("原密码错误");
        }
        u.addProperty("_pwd", req.need("pwd"));
        return Views.user(u, Json.str(u, "id"));
    }

    /** Third-party sign-in (through the ShareSDK stand-in): a known openid signs in, else a new user. */
    private static Object thirdLogin(Req req) {
        String type = req.need("accountType");
        String openId = req.need("openid");
        JsonObject u = null;
        for (JsonObject x : store().table("users")) {
            if ((type + ":" + openId).equals(Json.str(x, "_openid" + type))) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser(null, null);
            u.addProperty("_openid" + type, type + ":" + openId);
            Json.toggle(Store.set(u, "_bound"), type, true);
            if (req.param("nick") != null) {
                u.addProperty("nick", req.param("nick"));
            }
        }
        req.signIn(u);
        return Views.user(u, Json.str(u, "id"));
    }

    /** Binds a phone (with its SMS code) or a third-party account to the signed-in user. */
    private static Object bindAccount(Req req) {
        JsonObject me = req.user();
        String phone = req.param("phone") != null ? req.param("phone") : req.param("mobile");
        if (phone != null) {
            checkSms(phone, req.param("smsCode"), true);
            JsonObject owner = store().findBy("users", "mobile", phone);
            if (me == null) {
                me = owner != null ? owner : newUser(phone, req.param("pwd"));
            } else if (owner != null && owner != me) {
                // the other account gives the number up, as the app warned before sending the code
                owner.remove("mobile");
            }
            me.addProperty("mobile", phone);
            if (req.param("pwd") != null) {
                me.addProperty("_pwd", req.param("pwd"));
            }
        }
        if (me == null) {
            throw new Refused(401, "请先登录");
        }
        if (req.param("accountType") != null && req.param("openId") != null && !req.param("openId").isEmpty()) {
            Json.toggle(Store.set(me, "_bound"), req.param("accountType"), true);
            me.addProperty("_openid" + req.param("accountType"), req.param("accountType") + ":" + req.param("openId"));
        }
        req.signIn(me);
        return true;
    }

    private static Object modify(Req req) {
        JsonObject me = req.me();
        String[] fields = {"nick", "signature", "sex", "address", "location", "selfhoodImg", "des", "intro",
                "latitude", "longitude"};
        for (String f : fields) {
            if (req.params.containsKey(f)) {
                me.addProperty(f, req.params.get(f));
            }
        }
        if (req.param("avatar") != null) {
            me.addProperty("avatarUrl", req.param("avatar"));
        }
        if (req.param("nick") != null && req.param("nick").trim().isEmpty()) {
            throw new Refused("昵称不能为空");
        }
        return Views.user(me, Json.str(me, "id"));
    }

    private static Object recommended(Req req) {
        return Json.page(recommendedUsers(req), req.page(), req.size());
    }

    /** Users the viewer does not follow yet, most followed first. */
    private static List<JsonObject> recommendedUsers(Req req) {
        JsonObject me = req.user();
        String myId = me == null ? null : Json.str(me, "id");
        List<JsonObject> list = Views.users(store().where("users", u -> !Json.str(u, "id").equals(myId)
                && (me == null || !Json.contains(Store.set(me, "_following"), Json.str(u, "id")))), myId);
        list.sort(Comparator.comparingInt((JsonObject v) -> Json.integer(v, "fansCount")).reversed());
        for (JsonObject v : list) {
            // DiscoveryUserInfoVO.postList: the user's newest posts, shown under the user
            String id = Json.str(v, "id");
            v.add("postList", Json.tree(Views.posts(Json.page(Store.newestFirst(store().where("posts",
                    p -> id.equals(Json.str(p, "userId"))), "createdAt"), 0, 3), myId)));
        }
        return list;
    }

    /**
     * 换一批 of the discovery tab's 推荐藏家 card: HotUserView reads a card (Feature) of these users,
     * eight cells; each call the viewer is given the eight after the ones of the last call or of
     * the card as first drawn (PostEndpoints "hotUsers"), from the first again at the end.
     */
    private static Object recommendedCard(Req req) {
        List<JsonObject> users = recommendedUsers(req);
        String viewer = String.valueOf(req.myId());
        int from = users.size() <= 8 ? 0 : store().recommendedFrom.getOrDefault(viewer, 0) % users.size();
        store().recommendedFrom.put(viewer, from + 8);
        List<JsonObject> items = new ArrayList<>();
        for (int i = 0; i < Math.min(8, users.size()); i++) {
            JsonObject v = users.get((from + i) % users.size());
            items.add(PostEndpoints.featureItem(Json.str(v, "nick"), Json.str(v, "avatarUrl"), 201, Json.str(v, "id")));
        }
        return Json.obj("moduleId", 3, "data", items);
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The user's push switches (PullVO), all on (0, as PullSettingActivity reads them) until changed. */
    static JsonObject pushSettings(JsonObject u) {
        if (!u.has("_push")) {
            JsonObject settings = new JsonObject();
            settings.addProperty("id", Json.str(u, "id"));
            for (String key : new String[]{"interested", "like", "post", "remind", "reply", "replyUser", "searchCertificate"}) {
                settings.addProperty(key, 0);
            }
            u.add("_push", settings);
        }
        return u.getAsJsonObject("_push");
    }

    static String userIdParam(Req req) {
        String id = req.param("userId");
        return id != null ? id : Json.str(req.me(), "id");
    }

    static JsonObject newUser(String mobile, String md5Password) {
        JsonObject u = new JsonObject();
        String id = store().newId();
        u.addProperty("id", id);
        u.addProperty("nick", mobile == null ? "藏友" + id : "藏友" + mobile.substring(Math.max(0, mobile.length() - 4)));
        if (mobile != null) {
            u.addProperty("mobile", mobile);
        }
        if (md5Password != null) {
            u.addProperty("_pwd", md5Password);
        }
        u.addProperty("level", 1);
        u.addProperty("levelName", "新手");
        u.addProperty("score", 0);
        u.addProperty("isNew", true);
        u.addProperty("verified", false);
        u.addProperty("verifiedType", 0);
        u.addProperty("vip", false);
        u.addProperty("_money", 0.0);
        store().insert("users", u);
        return u;
    }

    /** Refuses an SMS code that is not the last one sent to the number; uses it up if asked. */
    static void checkSms(String mobile, String code, boolean useUp) {
        String sent = store().smsCodes.get(mobile);
        if (code == null || sent == null || !sent.equals(code)) {
            throw new Refused("验证码错误");
        }
        if (useUp) {
            store().smsCodes.remove(mobile);
        }
    }

    /** Signs the user in for today (once a day, 5 points); returns the points given. */
    static int signToday(JsonObject u) {
        JsonArray days = Store.set(u, "_signDays");
        if (Json.contains(days, Views.today())) {
            return 0;
        }
        Json.toggle(days, Views.today(), true);
        u.addProperty("score", Json.integer(u, "score") + 5);
        return 5;
    }

    /** Lowest score of each of the 12 levels (EarnIntegralActivity draws its bar from these). */
    static final int[] RANKS = {0, 100, 500, 2000, 5000, 10000, 20000, 40000, 80000, 150000, 300000, 600000};

    static JsonObject points(JsonObject u) {
        int score = Json.integer(u, "score");
        int[] ranks = RANKS;
        int level = 1;
        for (int i = 0; i < ranks.length; i++) {
            if (score >= ranks[i]) {
                level = i + 1;
            }
        }
        int next = level < ranks.length ? ranks[level] : score;
        return Json.obj("userId", Json.str(u, "id"), "nick", Json.str(u, "nick"), "avatarUrl", Views.url(Json.str(u, "avatarUrl")),
                "score", score, "level", level, "levelName", Json.str(u, "levelName"), "maxScore", next,
                "needScore", Math.max(0, next - score), "isSign", Json.contains(Store.set(u, "_signDays"), Views.today()),
                "continuousTime", Store.set(u, "_signDays").size());
    }

    static List<JsonObject> earnRules() {
        List<JsonObject> rules = new ArrayList<>();
        rules.add(Json.obj("name", "每日签到", "score", 5));
        rules.add(Json.obj("name", "发布拍品", "score", 10));
        rules.add(Json.obj("name", "评论", "score", 2));
        return rules;
    }
}
