package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Endpoint;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's server (see StubServer): posts and publishing, replies, likes and
 * collects, bids and auction status, the sale room, tags, search, menus and the feature modules
 * of the home/discovery/category pages. Add a missing endpoint of this area in {@link #register}.
 */
final class PostEndpoints {

    private PostEndpoints() {
    }

    static Store store() {
        return StubServer.store();
    }

    static void register(Map<String, Endpoint> r) {
        // ---- posts ----
        r.put("post/{}", req -> {
            JsonObject p = store().need("posts", req.pathArg, "该拍品不存在或已删除");
            p.addProperty("viewCount", Json.integer(p, "viewCount") + 1);
            // the detail page shows the first page of comments with the post
            JsonObject v = Views.post(p, req.myId());
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : Store.newestFirst(store().where("replies", x -> req.pathArg.equals(Json.str(x, "postId"))), "createdAt")) {
                replies.add(Views.reply(x, req.myId()));
            }
            v.add("replyList", Json.tree(Json.page(replies, 0, 10)));
            return v;
        });
        r.put("post/save", PostEndpoints::save);
        r.put("post/delete", req -> {
            JsonObject me = req.me();
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            if (!Json.str(p, "userId").equals(Json.str(me, "id")) && !Json.bool(me, "admin")) {
                throw new Refused("只能删除自己的拍品");
            }
            store().table("posts").remove(p);
            return Views.post(p, Json.str(me, "id"));
        });
        r.put("post/report", req -> {
            JsonObject me = req.me();
            store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            store().insert("reports", Json.obj("postId", req.param("postId"), "userId", Json.str(me, "id")));
            return "举报成功";
        });
        r.put("post/elite", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            p.addProperty("elite", Json.integer(p, "elite") == 1 ? 0 : 1);
            return String.valueOf(Json.integer(p, "elite"));
        });
        r.put("post/changeShelveState", PostEndpoints::shelve);
        r.put("postTrade/changeShelveState", PostEndpoints::shelve);
        r.put("post/praise", req -> {
            JsonObject me = req.me();
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            Json.toggle(Store.set(p, "_praisedBy"), Json.str(me, "id"), req.boolParam("checked"));
            if (req.boolParam("checked")) {
                MiscEndpoints.addMessage(Json.str(p, "userId"), "praise", Json.str(me, "id"), Json.str(p, "id"), null);
            }
            return Store.set(p, "_praisedBy").size();
        });
        r.put("post/like/{}/{}", req -> {
            JsonObject me = req.me();
            store().need("posts", req.pathArg, "该拍品不存在或已删除");
            Json.toggle(Store.set(me, "_collected"), req.pathArg, Boolean.parseBoolean(req.pathArg2));
            if (Boolean.parseBoolean(req.pathArg2)) {
                collectedAt(me).addProperty(req.pathArg, System.currentTimeMillis());
                store().insert("feeds", Json.obj("userId", Json.str(me, "id"), "postId", req.pathArg, "type", "LIKE"));
            }
            return Boolean.parseBoolean(req.pathArg2);
        });
        r.put("post/praiseList", req -> {
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            List<JsonObject> users = new ArrayList<>();
            for (String id : Json.strings(Store.set(p, "_praisedBy"))) {
                JsonObject u = store().find("users", id);
                if (u != null) {
                    users.add(u);
                }
            }
            List<JsonObject> page = Views.users(Json.page(users, req.page(), req.size()), req.myId());
            return Json.obj("list", page, "praiseUsersCount", users.size(), "total", users.size());
        });
        r.put("post/replyList", PostEndpoints::replyList);
        r.put("postReply/add", PostEndpoints::addReply);
        r.put("postReply/praise", req -> {
            JsonObject me = req.me();
            JsonObject reply = store().need("replies", req.need("postReplyId"), "评论不存在");
            Json.toggle(Store.set(reply, "_praisedBy"), Json.str(me, "id"), req.boolParam("checked"));
            return Views.reply(reply, Json.str(me, "id"));
        });
        r.put("post/bidPrice", PostEndpoints::bid);
        r.put("post/loadAuctionStatusV2", req -> {
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            JsonObject v = Views.post(p, req.myId());
            JsonObject status = v.has("maxBidPriceUser") ? v.getAsJsonObject("maxBidPriceUser").deepCopy() : new JsonObject();
            status.addProperty("price", Json.integer(v, "auctionPrice"));
            status.addProperty("bidLimitTime", Json.along(v, "bidLimitTime"));
            status.addProperty("bidCount", Json.integer(v, "bidCount"));
            status.addProperty("viewCount", Json.integer(v, "viewCount"));
            status.addProperty("replyCount", Json.integer(v, "replyCount"));
            // the replies after the newest one the page shows (lastReplyTime), only bids with bid=1
            long since = (long) req.doubleParam("lastReplyTime", 0);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject x : Store.newestFirst(store().where("replies", x -> Json.str(p, "id").equals(Json.str(x, "postId"))
                    && Json.along(x, "createdAt") > since && (req.intParam("bid", 0) == 0 || x.has("price"))), "createdAt")) {
                replies.add(Views.reply(x, req.myId()));
            }
            status.add("replyList", Json.tree(Json.page(replies, 0, 10)));
            return status;
        });
        r.put("auctionRemind", req -> {
            JsonObject me = req.me();
            String id = req.param("postId") != null ? req.param("postId") : req.need("activityId");
            Json.toggle(Store.set(me, "_reminds"), id, req.param("remind") == null || req.boolParam("remind"));
            return Json.contains(Store.set(me, "_reminds"), id);
        });
        // a user's posts and liked posts as a ListPostVO / PostListModel page: {"list": page, "total": all}
        r.put("post/list/{}", req -> {
            String userId = req.pathArg;
            Integer type = req.param("postType") == null ? null : req.intParam("postType", 0);
            List<JsonObject> all = Store.newestFirst(store().where("posts", p -> userId.equals(Json.str(p, "userId"))
                    && (type == null || Json.integer(p, "type") == type)), "createdAt");
            return Json.obj("list", Views.posts(Json.page(all, req.page(), req.size()), req.myId()), "total", all.size());
        });
        r.put("post/list/like/{}", req -> {
            List<JsonObject> all = collected(req.pathArg);
            return Json.obj("list", Views.posts(Json.page(all, req.page(), req.size()), req.myId()), "total", all.size());
        });
        r.put("userinfo/getUserFavorite", req -> {
            JsonObject me = req.me();
            int type = req.intParam("type", 0);
            if (type == 2) {
                List<JsonObject> shops = new ArrayList<>();
                for (String id : Json.strings(Store.set(me, "_following"))) {
                    JsonObject u = store().find("users", id);
                    if (u != null && u.has("_shop")) {
                        shops.add(Views.user(u, Json.str(me, "id")).getAsJsonObject("shop"));
                    }
                }
                return Json.page(shops, req.page(), req.size());
            }
            List<JsonObject> posts = collected(Json.str(me, "id"));
            if (type == 1) {
                posts.removeIf(p -> Json.integer(p, "type") != 2);
            } else if (type == 3) {
                // 帖子: the community posts; 文章 (4): the articles, posts of text and pictures (contentType 1)
                posts.removeIf(p -> Json.integer(p, "type") != 0 || Json.integer(p, "contentType") == 1);
            } else if (type == 4) {
                posts.removeIf(p -> Json.integer(p, "contentType") != 1);
            }
            List<JsonObject> page = Views.posts(Json.page(posts, req.page(), req.size()), Json.str(me, "id"));
            for (JsonObject v : page) {
                v.addProperty("favoriteTime", Json.along(collectedAt(me), Json.str(v, "id")));
            }
            return page;
        });
        r.put("shop/loadShopPost", req -> {
            String userId = req.need("userId");
            String type = req.param("postType");
            return Views.posts(Json.page(Store.newestFirst(store().where("posts", p -> userId.equals(Json.str(p, "userId"))
                    && (type == null || type.equals(Json.str(p, "type")))), "createdAt"), req.page(), req.size()), req.myId());
        });
        r.put("post/search", req -> {
            String key = keyword(req);
            List<JsonObject> found = store().where("posts", p -> key == null || String.valueOf(Json.str(p, "title")).contains(key)
                    || String.valueOf(Json.str(p, "content")).contains(key) || hasTagNamed(p, key));
            if (req.param("type") != null) {
                found.removeIf(p -> Json.integer(p, "type") != req.intParam("type", 0));
            }
            String sort = req.param("sort");
            if ("price".equals(sort) || "1".equals(sort) || "2".equals(sort)) {
                found.sort(Comparator.comparingDouble(PostEndpoints::price));
                if ("2".equals(sort)) {
                    java.util.Collections.reverse(found);
                }
            } else {
                Store.newestFirst(found, "createdAt");
            }
            return Views.posts(Json.page(found, req.page(), req.size()), req.myId());
        });
        r.put("shop/searchPostGoodsByTitleName", req -> {
            String merchant = req.need("merchantId");
            String name = req.param("likeName");
            return Views.posts(Json.page(Store.newestFirst(store().where("posts", p -> merchant.equals(Json.str(p, "userId"))
                    && (name == null || String.valueOf(Json.str(p, "title")).contains(name))), "createdAt"), req.page(), req.size()), req.myId());
        });
        r.put("post/loadCorrelationTopic", req -> {
            String id = Json.str(store().need("posts", req.need("postId"), "该商品不存在或已删除"), "id");
            // the articles that name this post among theirs
            return store().where("topics", t -> Json.contains(Json.arr(t, "postIds"), id));
        });
        r.put("post/goods/loadGoodsType", req -> store().where("goodsTypes", t -> true));
        r.put("post/convertPostVideo", req -> Json.obj("videoUrl", req.param("key"), "key", req.param("key")));

        // ---- tags ----
        r.put("tag/loadTag", req -> Views.tags(Json.page(tagsMatching(keyword(req)), req.page(), req.size()), req.myId()));
        r.put("tag/searchTagKeyword", req -> Views.tags(tagsMatching(keyword(req)), req.myId()));
        r.put("search/loadTagList", req -> Views.tags(store().table("tags"), req.myId()));
        r.put("tag/hotTags", req -> hotTags(req.myId()));
        r.put("tag/recommendTags", req -> hotTags(req.myId()));
        r.put("tag/loadHistoryTag", req -> {
            JsonObject me = req.user();
            List<JsonObject> used = new ArrayList<>();
            if (me != null) {
                for (JsonObject p : Store.newestFirst(store().where("posts", p -> Json.str(me, "id").equals(Json.str(p, "userId"))), "createdAt")) {
                    for (String id : Json.strings(Json.arr(p, "tagIds"))) {
                        JsonObject t = store().find("tags", id);
                        if (t != null && !used.contains(t)) {
                            used.add(t);
                        }
                    }
                }
            }
            return Views.tags(used, req.myId());
        });
        r.put("tag/favorite/{}/{}", req -> {
            JsonObject me = req.me();
            store().need("tags", req.pathArg, "标签不存在");
            Json.toggle(Store.set(me, "_tags"), req.pathArg, Boolean.parseBoolean(req.pathArg2));
            return Views.tag(store().find("tags", req.pathArg), Json.str(me, "id"));
        });
        r.put("tag/list/{}", req -> followedTags(req.pathArg, req));
        r.put("tag/tagWithList", req -> {
            JsonObject t = store().need("tags", req.need("tagId"), "标签不存在");
            String id = Json.str(t, "id");
            List<JsonObject> posts = Store.newestFirst(store().where("posts", p -> Json.contains(Json.arr(p, "tagIds"), id)), "createdAt");
            JsonObject result = Json.obj("list", Views.posts(Json.page(posts, req.page(), req.size()), req.myId()));
            if (req.intParam("withHeader", 1) == 1) {
                result.add("item", Views.tag(t, req.myId()));
            }
            result.addProperty("date", System.currentTimeMillis());
            return result;
        });

        // ---- search ----
        r.put("loadHostSearch", req -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject t : hotTags(null)) {
                words.add(Json.obj("name", Json.str(t, "tagName"), "highLight", Json.integer(t, "highLight")));
            }
            return words;
        });
        r.put("getSearchSimpleInfo", req -> {
            String key = keyword(req);
            return Json.obj("posts", Views.posts(Json.page(store().where("posts", p -> key == null
                            || String.valueOf(Json.str(p, "title")).contains(key)), 0, 3), req.myId()),
                    "tags", Views.tags(Json.page(tagsMatching(key), 0, 3), req.myId()),
                    "users", Views.users(Json.page(store().where("users", u -> key == null
                            || Json.str(u, "nick").contains(key)), 0, 3), req.myId()));
        });
        r.put("loadSearchParams", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : store().table("tags")) {
                items.add(Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "tagName")));
            }
            List<JsonObject> filters = new ArrayList<>();
            // the app sends the choice under "商品分类" as typeStrId, any other as attrJson
            filters.add(Json.obj("name", "商品分类", "items", items));
            return filters;
        });
        r.put("goods/search", PostEndpoints::goodsSearch);
        // the tabs of the search result page (menus of module 13): one paged card each
        r.put("search/posts", req -> {
            String key = keyword(req);
            return searchCard(req, 24, "帖子", Views.posts(Json.page(Store.newestFirst(store().where("posts", p -> key == null
                    || String.valueOf(Json.str(p, "title")).contains(key) || String.valueOf(Json.str(p, "content")).contains(key)
                    || hasTagNamed(p, key)), "createdAt"), req.page(), req.size()), req.myId()));
        });
        r.put("search/tags", req -> searchCard(req, 25, "标签",
                Views.tags(Json.page(tagsMatching(keyword(req)), req.page(), req.size()), req.myId())));
        r.put("search/users", req -> {
            String key = keyword(req);
            return searchCard(req, 26, "用户", Views.users(Json.page(store().where("users", u -> key == null
                    || Json.str(u, "nick").contains(key)), req.page(), req.size()), req.myId()));
        });

        // ---- menus and feature modules ----
        r.put("indexMenu/getModuleMenu", PostEndpoints::moduleMenu);
        r.put("indexMenu/customMenu", PostEndpoints::moduleMenu);
        r.put("indexMenu/saveSelectMenu", req -> {
            JsonObject me = req.me();
            JsonArray ids = new JsonArray();
            for (String id : String.valueOf(req.param("menuIds")).split(",")) {
                ids.add(id);
            }
            me.add("_menus" + req.intParam("moduleId", 5), ids);
            return true;
        });
        r.put("modules/getFullModuleById", req -> module(req.need("moduleId"), req));
        r.put("modules/getFeatureById", req -> module(req.need("featureId"), req));
        // The mine tab's menu: a list of groups, each group's data its rows (FeatureItem).
        r.put("modules/personal", req -> {
            List<JsonObject> groups = new ArrayList<>();
            boolean admin = Json.bool(req.user(), "admin");
            for (JsonElement e : Json.arr(store().find("modules", "personal"), "features")) {
                JsonObject group = e.getAsJsonObject();
                if (Json.bool(group, "admin") && !admin) {
                    continue; // the management rows are an admin's only
                }
                groups.add(Json.obj("moduleId", Json.integer(group, "moduleId"), "name", Json.str(group, "name"),
                        "data", Json.arr(group, "items")));
            }
            return groups;
        });

        // ---- sale room (精选拍卖) ----
        // 往期精品 (PastAuctionActivity): the sale rooms whose every lot has been auctioned, latest first
        r.put("choiceness/loadHistoryChoicenessAuction", req -> {
            List<JsonObject> rooms = (List<JsonObject>) source("saleRoomCollections", null, req.myId());
            rooms.removeIf(v -> !Json.bool(roomStatus(store().find("saleRooms", Json.str(v, "id")), null), "finish"));
            return Json.page(Store.newestFirst(rooms, "startTime"), req.page(), req.size());
        });
        r.put("choicenessAuction/detail", req -> {
            JsonObject room = room(req);
            List<JsonObject> posts = new ArrayList<>();
            for (String id : Json.strings(Json.arr(room, "postIds"))) {
                JsonObject p = store().find("posts", id);
                if (p != null) {
                    posts.add(Views.post(p, req.myId()));
                }
            }
            JsonObject info = Json.strip(room);
            info.addProperty("name", Json.str(room, "title"));
            // the room's bid step: the step of the lot on now (one range from 0 up)
            JsonObject lot = store().find("posts", Json.str(roomStatus(room, null), "postId"));
            JsonArray ranges = new JsonArray();
            if (lot != null) {
                ranges.add(Json.obj("startPrice", 0, "rasiePriceRange", Json.integer(lot, "raisePriceRange")));
            }
            // the viewer's bidder number in the room (竞拍号:拍客N), as the room's bids number its bidders
            String num = roomBidderNumber(room, req.user());
            return Json.obj("posts", posts, "activityInfo", info, "auctionNum", num,
                    "depositPrice", Json.str(room, "depositPrice"), "currentAuctionStatus", roomStatus(room, req.user()),
                    "raisePriceRanges", ranges);
        });
        r.put("choicenessAuction/loadAutionInfo", req -> roomInfo(room(req), req));
        r.put("choicenessAuction/loadAuctionStatus", req -> {
            // the detail pages ask for one post (type 1: an auction post, 2: a post of a sale room)
            JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
            JsonObject status = req.param("activityId") == null ? new JsonObject() : roomStatus(room(req), req.user());
            status.addProperty("auctionStatus", auctionStatus(p, req.param("activityId") == null ? null : room(req)));
            return status;
        });
        r.put("choicenessAuction/listAuctionChat", req -> {
            JsonObject room = room(req);
            List<JsonObject> chat = new ArrayList<>();
            for (JsonElement e : Json.arr(room, "_chat")) {
                chat.add(Views.reply(e.getAsJsonObject(), req.myId()));
            }
            java.util.Collections.reverse(chat);
            if (req.page() <= 1) {
                // the first page is the room's chat as it opens; the polls bring what follows
                if (!room.has("_chatSeen")) {
                    room.add("_chatSeen", new JsonObject());
                }
                room.getAsJsonObject("_chatSeen").addProperty(req.myId() == null ? "" : req.myId(), chat.size());
            }
            return Json.page(chat, req.page(), req.size());
        });
        r.put("choicenessAuction/auctionChat", req -> {
            JsonObject me = req.me();
            JsonObject room = room(req);
            JsonObject line = Json.obj("id", store().newId(), "userId", Json.str(me, "id"), "content", req.need("content"),
                    "createdAt", System.currentTimeMillis());
            Json.arr(room, "_chat").add(line);
            return Views.reply(line, Json.str(me, "id"));
        });
        r.put("choicenessAuction/bidPrice", req -> {
            JsonObject room = room(req);
            JsonObject p = store().need("posts", Json.strings(Json.arr(room, "postIds")).get(Json.integer(room, "current")), "拍品不存在");
            if (!Json.bool(room, "started")) {
                throw new Refused("拍卖尚未开始");
            }
            return placeBid(req, p);
        });
        r.put("choicenessAuction/bidList", req -> {
            String postId = req.need("postId");
            List<JsonObject> bids = new ArrayList<>();
            for (JsonObject b : Store.newestFirst(store().where("bids", b -> postId.equals(Json.str(b, "postId"))), "createdAt")) {
                bids.add(Views.bid(b));
            }
            return Json.page(bids, req.page(), req.size());
        });
        r.put("choicenessAuction/startAuction", req -> roomAdmin(req, "start"));
        r.put("choicenessAuction/stopAuction", req -> roomAdmin(req, "stop"));
        r.put("choicenessAuction/nextAuction", req -> roomAdmin(req, "next"));
        r.put("choicenessAuction/loadAuctionNum", req -> roomBidderNumber(room(req), req.user()));
        r.put("choicenessAuction/inAndOutAuction", req -> {
            JsonObject me = req.me();
            Json.toggle(Store.set(room(req), "_inside"), Json.str(me, "id"), req.intParam("status", 0) == 1);
            return true;
        });
        r.put("choicenessAuction/notPaymentOrderCount", req -> {
            String me = Json.str(req.me(), "id");
            String roomId = req.need("activityId");
            return String.valueOf(store().where("orders", o -> me.equals(Json.str(o, "userId"))
                    && roomId.equals(Json.str(o, "activityId")) && Json.integer(o, "orderStatus") == 0).size());
        });
    }

    /**
     * The menus (tabs) of a module, e.g. 5 home tabs, 14 community tabs; "selected" as the user saved them.
     * The older custom-menu requests (the home tab's menu editor) name no module: the home's, 5.
     */
    private static Object moduleMenu(Req req) {
        int moduleId = req.intParam("moduleId", 5);
        JsonObject me = req.user();
        List<JsonObject> menus = store().where("menus", m -> Json.integer(m, "moduleId") == moduleId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : menus) {
            JsonObject v = Json.strip(m);
            v.addProperty("selected", me == null || !me.has("_menus" + moduleId)
                    || Json.contains(Json.arr(me, "_menus" + moduleId), Json.str(m, "id")));
            list.add(v);
        }
        return list;
    }

    // ---- posts -------------------------------------------------------------------------------

    /** post/save: a new post (or an edit of one's own, with postId) from the release screens. */
    private static Object save(Req req) {
        JsonObject me = req.me();
        String title = req.param("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Refused("请填写标题");
        }
        JsonObject p = req.param("postId") == null ? null : store().find("posts", req.param("postId"));
        boolean isNew = p == null;
        if (isNew) {
            p = new JsonObject();
            p.addProperty("userId", Json.str(me, "id"));
            p.add("_praisedBy", new JsonArray());
        } else if (!Json.str(me, "id").equals(Json.str(p, "userId"))) {
            throw new Refused("只能编辑自己的拍品");
        }
        p.addProperty("title", title);
        p.addProperty("type", req.intParam("type", 0));
        p.addProperty("content", req.param("description"));
        String[] copied = {"address", "goodsTypeId", "goodsAttr", "contentType", "auctionImg", "cashDeposit"};
        for (String key : copied) {
            if (req.param(key) != null) {
                p.addProperty(key, req.param(key));
            }
        }
        String[] numbers = {"price", "inventoryCount", "isOnShelve", "startPrice", "raisePriceRange", "startTime",
                "stopTime", "delay", "auctionType"};
        for (String key : numbers) {
            if (req.param(key) != null) {
                p.addProperty(key, req.doubleParam(key, 0));
            }
        }
        for (String key : new String[]{"startTime", "stopTime"}) {
            if (req.param(key) != null && req.param(key).contains("-")) {
                try {
                    // the release form sends auction times to the minute, as "yyyy-MM-dd HH:mm"
                    p.addProperty(key, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.param(key)).getTime());
                } catch (ParseException e) {
                    throw new Refused("时间格式不对");
                }
            }
        }
        if (Json.integer(p, "type") == 1 && !p.has("auctionType")) {
            p.addProperty("auctionType", 1);
        }
        if (Json.integer(p, "type") == 1 && Json.num(p, "startPrice") <= 0) {
            throw new Refused("请设置起拍价");
        }
        if (Json.integer(p, "type") == 2 && Json.num(p, "price") <= 0) {
            throw new Refused("请设置价格");
        }
        JsonArray tagIds = new JsonArray();
        for (int i = 0; req.params.containsKey("tags[" + i + "]") || req.params.containsKey("customTags[" + i + "]"); i++) {
            for (String key : new String[]{"tags[" + i + "]", "customTags[" + i + "]"}) {
                String name = req.param(key);
                if (name != null) {
                    tagIds.add(tagFor(name));
                }
            }
        }
        p.add("tagIds", tagIds);
        if (req.param("medias") != null) {
            JsonArray medias = Json.parseArray(req.param("medias"));
            JsonArray imgs = new JsonArray();
            for (JsonElement e : medias) {
                JsonObject m = e.getAsJsonObject();
                if (Json.integer(m, "type") != 1) {
                    continue; // only the picture entries (Media.Type.IMAGE) are the post's pictures
                }
                String key = firstOf(m, "key", "imgUrl", "imageKey", "img", "url", "path");
                imgs.add(Json.obj("img", key, "imageKey", key, "width", Json.num(m, "width"), "height", Json.num(m, "height"),
                        "desc", Json.str(m, "desc")));
            }
            p.add("imgs", imgs);
            p.add("medias", medias);
        }
        p.addProperty("updatedAt", System.currentTimeMillis());
        if (isNew) {
            store().insert("posts", p);
            store().insert("feeds", Json.obj("userId", Json.str(me, "id"), "postId", Json.str(p, "id"), "type", 1));
        }
        return Json.obj("postId", Json.str(p, "id"), "id", Json.str(p, "id"), "post", Views.post(p, Json.str(me, "id")));
    }

    private static Object shelve(Req req) {
        JsonObject me = req.me();
        JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
        if (!Json.str(me, "id").equals(Json.str(p, "userId"))) {
            throw new Refused("只能管理自己的拍品");
        }
        p.addProperty("isOnShelve", req.intParam("turn", 0));
        return true;
    }

    private static Object replyList(Req req) {
        String postId = req.need("postId");
        List<JsonObject> rows = Store.newestFirst(store().where("replies", x -> postId.equals(Json.str(x, "postId"))
                && (req.intParam("bid", 0) == 0 || x.has("price"))), "createdAt");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : Json.page(rows, req.page(), req.size())) {
            list.add(Views.reply(x, req.myId()));
        }
        return Json.obj("list", list, "replyCount", rows.size(), "total", rows.size(), "hasMore",
                (req.page() + 1) * req.size() < rows.size());
    }

    /** postReply/add: jsonContent is the reply's content list (text, @users, #tags). */
    private static Object addReply(Req req) {
        JsonObject me = req.me();
        JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
        String json = req.need("jsonContent");
        StringBuilder text = new StringBuilder();
        JsonArray content;
        try {
            content = Json.parseArray(json);
            for (JsonElement e : content) {
                if (e.isJsonObject()) {
                    String part = firstOf(e.getAsJsonObject(), "content", "text", "name");
                    text.append(part == null ? "" : part);
                }
            }
        } catch (RuntimeException notAList) {
            content = new JsonArray();
            text.append(json);
        }
        if (text.toString().trim().isEmpty()) {
            throw new Refused("评论内容不能为空");
        }
        JsonObject reply = store().insert("replies", Json.obj("postId", Json.str(p, "id"), "userId", Json.str(me, "id"),
                "content", text.toString(), "objectContent", content, "_praisedBy", new JsonArray()));
        MiscEndpoints.addMessage(Json.str(p, "userId"), "reply", Json.str(me, "id"), Json.str(p, "id"), text.toString());
        return Views.reply(reply, Json.str(me, "id"));
    }

    private static Object bid(Req req) {
        JsonObject p = store().need("posts", req.need("postId"), "该拍品不存在或已删除");
        return placeBid(req, p);
    }

    /** The bidder's number (拍客N) among these bids: the one of the bidder's earlier bid, else the next free one. */
    static String bidderNumber(List<JsonObject> bids, JsonObject me) {
        String num = String.valueOf(bids.stream().map(b -> Json.str(b, "userId")).distinct().count() + 1);
        for (JsonObject b : bids) {
            if (me != null && Json.str(me, "id").equals(Json.str(b, "userId"))) {
                num = Json.str(b, "auctionNum");
            }
        }
        return num;
    }

    /** The viewer's bidder number in a sale room (竞拍号:拍客N), as the room's bids number its bidders. */
    static String roomBidderNumber(JsonObject room, JsonObject viewer) {
        String roomId = Json.str(room, "id");
        return bidderNumber(store().where("bids", b -> roomId.equals(Json.str(b, "activityId"))), viewer);
    }

    /** A bid: refused before the start, after the end, by the seller, or under the next allowed price. */
    static JsonObject placeBid(Req req, JsonObject p) {
        JsonObject me = req.me();
        if (Json.integer(p, "type") != 1) {
            throw new Refused("该拍品不是拍卖");
        }
        long now = System.currentTimeMillis();
        if (now < Json.along(p, "startTime")) {
            throw new Refused("拍卖尚未开始");
        }
        if (now >= Json.along(p, "stopTime")) {
            throw new Refused("拍卖已结束");
        }
        if (Json.str(me, "id").equals(Json.str(p, "userId"))) {
            throw new Refused("不能对自己的拍品出价");
        }
        if (Json.integer(p, "auctionType") == 3 && !Json.contains(Store.set(me, "_deposits"), Json.str(p, "id"))
                && !Json.contains(Store.set(me, "_deposits"), String.valueOf(Json.str(p, "activityId")))) {
            throw new Refused("请先缴纳保证金");
        }
        int current = Views.currentPrice(p);
        List<JsonObject> bids = store().where("bids", b -> Json.str(p, "id").equals(Json.str(b, "postId")));
        boolean first = bids.isEmpty();
        int least = first ? current : current + Math.max(1, Json.integer(p, "raisePriceRange"));
        int price = req.intParam("price", 0);
        if (price < least) {
            throw new Refused("出价不能低于" + least + "元");
        }
        // the bidder's number (拍客N): one in the sale room bid in (activityId), else on the lot
        String room = req.param("activityId");
        String num = bidderNumber(room == null ? bids : store().where("bids", b -> room.equals(Json.str(b, "activityId"))), me);
        JsonObject bid = store().insert("bids", Json.obj("postId", Json.str(p, "id"), "userId", Json.str(me, "id"),
                "price", price, "auctionNum", num, "activityId", room));
        long delay = (long) Json.num(p, "delay") * 60000;
        if (delay > 0 && Json.along(p, "stopTime") - now < delay) {
            p.addProperty("stopTime", now + delay);
        }
        String text = req.param("replyMsg") != null ? req.param("replyMsg") : "出价¥" + price + "元";
        JsonObject reply = store().insert("replies", Json.obj("postId", Json.str(p, "id"), "userId", Json.str(me, "id"),
                "content", text, "price", price, "_praisedBy", new JsonArray()));
        JsonObject v = Views.reply(reply, Json.str(me, "id"));
        v.addProperty("bidValid", true);
        v.addProperty("bidInvalid", false);
        v.addProperty("isBidInvalid", false);
        JsonObject b = Views.bid(bid);
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!v.has(e.getKey())) {
                v.add(e.getKey(), e.getValue());
            }
        }
        v.addProperty("bidLimitTime", Math.max(0, Json.along(p, "stopTime") - now));
        return v;
    }

    /** When the user collected each post: post id -> time. */
    static JsonObject collectedAt(JsonObject user) {
        if (!user.has("_collectedAt")) {
            user.add("_collectedAt", new JsonObject());
        }
        return user.getAsJsonObject("_collectedAt");
    }

    static List<JsonObject> collected(String userId) {
        JsonObject u = store().need("users", userId, "用户不存在");
        List<JsonObject> posts = new ArrayList<>();
        for (String id : Json.strings(Store.set(u, "_collected"))) {
            JsonObject p = store().find("posts", id);
            if (p != null) {
                posts.add(p);
            }
        }
        return posts;
    }

    /**
     * The goods search of the search result page, as a feature module: on page 0 the shops whose
     * name has the keyword (module 23), then the goods (module 19, two a row); later pages the
     * goods alone, as a bare list. Goods are the fixed-price posts whose title,
     * content or tag has the keyword, in the category typeStrId (a tag id), within
     * minPrice..maxPrice, by price up (priceSort 1) or down (2), else newest first.
     */
    static Object goodsSearch(Req req) {
        String key = keyword(req);
        String type = req.param("typeStrId");
        double min = req.doubleParam("minPrice", -1);
        double max = req.doubleParam("maxPrice", -1);
        List<JsonObject> goods = store().where("posts", p -> Json.integer(p, "type") == 2
                && (key == null || String.valueOf(Json.str(p, "title")).contains(key)
                    || String.valueOf(Json.str(p, "content")).contains(key) || hasTagNamed(p, key))
                && (type == null || Json.contains(Json.arr(p, "tagIds"), type))
                && (min < 0 || price(p) >= min) && (max < 0 || price(p) <= max));
        int sort = req.intParam("priceSort", 0);
        if (sort == 1 || sort == 2) {
            goods.sort(Comparator.comparingDouble(PostEndpoints::price));
            if (sort == 2) {
                java.util.Collections.reverse(goods);
            }
        } else {
            Store.newestFirst(goods, "createdAt");
        }
        List<JsonObject> features = new ArrayList<>();
        if (req.page() == 0 && key != null) {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject u : store().where("users", u -> u.has("_shop") && (Json.str(u, "nick").contains(key)
                    || String.valueOf(Json.str(u.getAsJsonObject("_shop"), "shopName")).contains(key)))) {
                String id = Json.str(u, "id");
                JsonObject shop = Views.user(u, req.myId()).getAsJsonObject("shop");
                List<JsonObject> posts = store().where("posts", p -> id.equals(Json.str(p, "userId")) && Json.integer(p, "type") == 2);
                shop.addProperty("name", Json.str(shop, "shopName"));
                shop.addProperty("shoppingCount", posts.size());
                int praised = 0;
                for (JsonObject p : posts) {
                    praised += Store.set(p, "_praisedBy").size();
                }
                shop.addProperty("praiseUserCount", praised);
                shop.add("postVOList", Json.tree(Views.posts(Json.page(posts, 0, 3), req.myId())));
                shops.add(shop);
            }
            if (!shops.isEmpty()) {
                features.add(Json.obj("id", "goods-shops", "moduleId", 23, "name", "店铺", "data", shops));
            }
        }
        features.add(Json.obj("id", "goods", "moduleId", 19, "name", "商品", "extData", "{\"showHeader\":0}",
                "data", Views.posts(Json.page(goods, req.page(), req.size()), req.myId())));
        if (req.page() > 0) {
            return features;
        }
        return Json.obj("id", "goods", "list", features);
    }

    /** A one-card feature module of the search tabs: the object on page 0, a bare list later. */
    static Object searchCard(Req req, int moduleId, String name, List<JsonObject> data) {
        List<JsonObject> features = new ArrayList<>();
        features.add(Json.obj("id", "search-" + moduleId, "moduleId", moduleId, "name", name, "data", data));
        return req.page() > 0 ? features : Json.obj("id", "search-" + moduleId, "list", features);
    }

    static double price(JsonObject p) {
        return Json.integer(p, "type") == 1 ? Views.currentPrice(p) : Json.num(p, "price");
    }

    // ---- tags --------------------------------------------------------------------------------

    static String keyword(Req req) {
        String key = req.param("keyword");
        return key != null ? key : req.param("key");
    }

    static boolean hasTagNamed(JsonObject p, String name) {
        for (String id : Json.strings(Json.arr(p, "tagIds"))) {
            JsonObject t = store().find("tags", id);
            if (t != null && Json.str(t, "tagName").contains(name)) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> tagsMatching(String key) {
        return store().where("tags", t -> key == null || Json.str(t, "tagName").contains(key));
    }

    /** Tags by followers, then posts. */
    static List<JsonObject> hotTags(String viewerId) {
        List<JsonObject> tags = Views.tags(store().table("tags"), viewerId);
        tags.sort(Comparator.comparingInt((JsonObject t) -> Json.integer(t, "favoritesCount") * 1000
                + Json.integer(t, "postCount")).reversed());
        return tags;
    }

    /** A user's subscribed tags, each as the 订阅 tab reads it: the tag with its post and subscriber counts. */
    static Object followedTags(String userId, Req req) {
        JsonObject u = store().need("users", userId, "用户不存在");
        List<JsonObject> tags = new ArrayList<>();
        for (String id : Json.strings(Store.set(u, "_tags"))) {
            JsonObject t = store().find("tags", id);
            if (t != null) {
                tags.add(t);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Views.tags(Json.page(tags, req.page(), req.size()), req.myId())) {
            rows.add(Json.obj("tagVO", t, "tagPostCount", Json.integer(t, "postCount"),
                    "tagFavoriteCount", Json.integer(t, "favoritesCount")));
        }
        return rows;
    }

    /** The id of the tag with this id or name, made when there is none. */
    static String tagFor(String idOrName) {
        JsonObject t = store().find("tags", idOrName);
        if (t == null) {
            t = store().findBy("tags", "tagName", idOrName);
        }
        if (t == null) {
            t = store().insert("tags", Json.obj("tagName", idOrName, "des", "", "highLight", 0));
        }
        return Json.str(t, "id");
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String key : keys) {
            String v = Json.str(o, key);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    // ---- feature modules ---------------------------------------------------------------------

    /**
     * A feature module (HomeFeatureBean): its cards, each with data computed from the store by
     * the card's "source". Page 0 has every card; later pages only the paged list cards, without
     * their headers, as a bare list.
     */
    static Object module(String moduleId, Req req) {
        JsonObject module = store().find("modules", moduleId);
        if (module == null) {
            throw new Refused("模块不存在");
        }
        int page = req.page();
        int size = req.size();
        String viewer = req.myId();
        List<JsonObject> features = new ArrayList<>();
        for (JsonElement e : Json.arr(module, "features")) {
            JsonObject f = e.getAsJsonObject();
            boolean paged = Json.bool(f, "paged");
            if (page > 0 && !paged) {
                continue;
            }
            JsonObject card = Json.strip(f);
            card.remove("source");
            card.remove("paged");
            // The app reads showHeader, tpl and lineHeight from the feature's extData JSON text.
            JsonObject ext = f.has("extData") ? f.getAsJsonObject("extData").deepCopy() : new JsonObject();
            ext.addProperty("showHeader", Json.bool(f, "showHeader") && page == 0 ? 1 : 0);
            card.remove("showHeader");
            card.addProperty("extData", ext.toString());
            card.addProperty("id", moduleId + "-" + features.size());
            Object data = source(Json.str(f, "source"), moduleId, viewer);
            if (paged && data instanceof List) {
                data = Json.page((List<?>) data, page, size);
            }
            card.add("data", Json.tree(data));
            features.add(card);
        }
        if (page > 0) {
            // later pages: the app reads the features as a bare list
            return features;
        }
        return Json.obj("id", moduleId, "name", Json.str(module, "name"), "list", features);
    }

    private static Object source(String source, String moduleId, String viewer) {
        switch (String.valueOf(source)) {
            case "ads": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject ad : store().where("ads", a -> moduleId.equals(Json.str(a, "moduleId")))) {
                    JsonObject v = Json.strip(ad);
                    v.addProperty("updatedAt", Json.along(ad, "createdAt"));
                    items.add(v);
                }
                return Json.obj("isShow", !items.isEmpty(), "type", 1, "total", items.size(), "items", items);
            }
            case "hotTags":
                return Json.page(hotTags(viewer), 0, 8);
            case "allTags":
                return Views.tags(store().table("tags"), viewer);
            case "hotUsers": {
                // the most followed users, not the viewer (as 换一批, which also leaves out those he follows);
                // they count as his first eight: his first 换一批 goes on after those of them it lists
                List<JsonObject> users = Views.users(store().where("users", u -> !Json.str(u, "id").equals(viewer)), viewer);
                users.sort(Comparator.comparingInt((JsonObject u) -> Json.integer(u, "fansCount")).reversed());
                List<JsonObject> card = Json.page(users, 0, 8);
                JsonObject me = store().find("users", viewer);
                store().recommendedFrom.put(String.valueOf(viewer), (int) card.stream().filter(u -> me == null
                        || !Json.contains(Store.set(me, "_following"), Json.str(u, "id"))).count());
                return card;
            }
            case "none":
                return null;
            case "userItems": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject u : (List<JsonObject>) source("hotUsers", moduleId, viewer)) {
                    items.add(featureItem(Json.str(u, "nick"), Json.str(u, "avatarUrl"), 201, Json.str(u, "id")));
                }
                return items;
            }
            case "tagItems": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject t : Json.page(hotTags(viewer), 0, 8)) {
                    items.add(featureItem(Json.str(t, "tagName"), Json.str(t, "tagImageUrl"), 202, Json.str(t, "id")));
                }
                return items;
            }
            case "auctionPosts":
                return Views.posts(Store.newestFirst(store().where("posts", p -> Json.integer(p, "type") == 1), "createdAt"), viewer);
            case "saleRoomCollections": {
                List<JsonObject> rooms = new ArrayList<>();
                for (JsonObject room : store().table("saleRooms")) {
                    List<JsonObject> posts = new ArrayList<>();
                    for (String id : Json.strings(Json.arr(room, "postIds"))) {
                        JsonObject p = store().find("posts", id);
                        if (p != null) {
                            posts.add(Views.post(p, viewer));
                        }
                    }
                    rooms.add(Json.obj("id", Json.str(room, "id"), "name", Json.str(room, "title"), "posts", posts,
                            "joinCount", Store.set(room, "_inside").size(), "startTime", Json.along(room, "startTime")));
                }
                return rooms;
            }
            case "elitePosts":
                return Views.posts(Store.newestFirst(store().where("posts", p -> Json.integer(p, "elite") == 1), "createdAt"), viewer);
            case "eliteGoods": // the home's 精华 rows (HomeListItem) draw goods: price and stock
                return Views.posts(Store.newestFirst(store().where("posts", p -> Json.integer(p, "elite") == 1
                        && Json.integer(p, "type") == 2), "createdAt"), viewer);
            case "boutiquePosts":
                return Views.posts(Store.newestFirst(store().where("posts", p -> Json.integer(p, "auctionType") == 3), "createdAt"), viewer);
            case "goodsPosts":
                return Views.posts(Store.newestFirst(store().where("posts", p -> Json.integer(p, "type") == 2), "createdAt"), viewer);
            case "newestPosts":
                return Views.posts(Store.newestFirst(new ArrayList<>(store().table("posts")), "createdAt"), viewer);
            default:
                if (String.valueOf(source).startsWith("items:")) {
                    // editorial items of a group (seed table featureItems); an object extData is sent as JSON text
                    String group = source.substring("items:".length());
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonObject item : store().where("featureItems", i -> group.equals(Json.str(i, "group")))) {
                        JsonObject v = Json.strip(item);
                        v.remove("group");
                        if (v.has("extData") && v.get("extData").isJsonObject()) {
                            v.addProperty("extData", v.get("extData").toString());
                        }
                        items.add(v);
                    }
                    return items;
                }
                return Views.posts(Store.newestFirst(new ArrayList<>(store().table("posts")), "createdAt"), viewer);
        }
    }

    /** A FeatureItem of the app: name, image and the action that opens the object. */
    static JsonObject featureItem(String name, String imgUrl, int actionType, String id) {
        return Json.obj("name", name, "image", Json.obj("imgUrl", imgUrl, "width", 160, "height", 160),
                "jumpUrl", "xunbaozl://version=2&&action=11&&actiontype=" + actionType + "&&actionid=" + id);
    }

    // ---- sale room ---------------------------------------------------------------------------

    static JsonObject room(Req req) {
        return store().need("saleRooms", req.need("activityId"), "拍场不存在");
    }

    static JsonObject roomStatus(JsonObject room, JsonObject viewer) {
        List<String> ids = Json.strings(Json.arr(room, "postIds"));
        int current = Json.integer(room, "current");
        boolean finished = current >= ids.size();
        String postId = finished ? null : ids.get(current);
        JsonObject p = postId == null ? null : store().find("posts", postId);
        boolean needDeposit = viewer != null && !Json.contains(Store.set(viewer, "_deposits"), Json.str(room, "id"));
        long left = p == null ? 0 : Math.max(0, Json.along(p, "stopTime") - System.currentTimeMillis());
        return Json.obj("isStart", Json.bool(room, "started"), "finish", finished, "postId", postId,
                "postStatus", finished || Json.bool(room, "_ended") ? 4 : Json.bool(room, "started") ? 2 : 1,
                "countDownInterval", Json.integer(room, "countDownInterval"), "maxCount", ids.size(),
                "startCountDownLimitTime", (int) (left / 1000), "neadPaymentDeposit", needDeposit);
    }

    /** 1 waiting, 2 bidding, 4 ended; in a sale room by the room's running order. */
    static int auctionStatus(JsonObject p, JsonObject room) {
        if (room != null) {
            int index = Json.strings(Json.arr(room, "postIds")).indexOf(Json.str(p, "id"));
            int current = Json.integer(room, "current");
            if (index < current || index == current && Json.bool(room, "_ended")) {
                return 4;
            }
            return index == current && Json.bool(room, "started") ? 2 : 1;
        }
        long now = System.currentTimeMillis();
        if (now < Json.along(p, "startTime")) {
            return 1;
        }
        return now < Json.along(p, "stopTime") ? 2 : 4;
    }

    static JsonObject roomInfo(JsonObject room, Req req) {
        JsonObject status = roomStatus(room, req.user());
        String postId = Json.str(status, "postId");
        List<JsonObject> bids = new ArrayList<>();
        if (postId != null) {
            for (JsonObject b : Store.newestFirst(store().where("bids", b -> postId.equals(Json.str(b, "postId"))), "createdAt")) {
                bids.add(Views.bid(b));
            }
        }
        // the room's chat appends what each poll brings (ChatRecyclerView), so a poll brings the
        // messages this user has not had yet
        JsonArray chat = Json.arr(room, "_chat");
        if (!room.has("_chatSeen")) {
            room.add("_chatSeen", new JsonObject());
        }
        JsonObject seen = room.getAsJsonObject("_chatSeen");
        String reader = req.myId() == null ? "" : req.myId();
        List<JsonObject> replies = new ArrayList<>();
        for (int i = seen.has(reader) ? seen.get(reader).getAsInt() : 0; i < chat.size(); i++) {
            replies.add(Views.reply(chat.get(i).getAsJsonObject(), req.myId()));
        }
        seen.addProperty(reader, chat.size());
        return Json.obj("bidCount", bids.size(), "bidList", Json.page(bids, 0, 10), "currentAuctionStatus", status,
                "replyList", replies, "auctionUserNum", String.valueOf(Store.set(room, "_inside").size()));
    }

    /** start / stop / next of the room by its owner or an admin. */
    static Object roomAdmin(Req req, String action) {
        JsonObject me = req.me();
        JsonObject room = room(req);
        if (!Json.str(me, "id").equals(Json.str(room, "ownerId")) && !Json.bool(me, "admin")) {
            throw new Refused("没有拍场管理权限");
        }
        List<String> ids = Json.strings(Json.arr(room, "postIds"));
        long now = System.currentTimeMillis();
        room.addProperty("_ended", "stop".equals(action));
        if ("start".equals(action)) {
            room.addProperty("started", true);
            JsonObject p = Json.integer(room, "current") < ids.size() ? store().find("posts", ids.get(Json.integer(room, "current"))) : null;
            if (p != null) {
                p.addProperty("startTime", now);
                p.addProperty("stopTime", now + Json.integer(room, "countDownInterval") * 1000L);
            }
        } else if ("stop".equals(action)) {
            room.addProperty("started", false);
        } else {
            room.addProperty("current", Json.integer(room, "current") + 1);
            room.addProperty("started", false);
        }
        return roomStatus(room, me);
    }
}
