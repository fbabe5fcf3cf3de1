package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How the server stand-in (see StubServer) shows its records to a viewer: the store's record
 * without its "_" keys, plus the counts and flags the app's beans read (UserInfo, PostVO, TagVO,
 * PostReplyVO), computed from the store.
 */
final class Views {

    private Views() {
    }

    static Store store() {
        return StubServer.store();
    }

    /** A stored picture key (as uploaded) as the app reads it: its full URL on the image host; a URL stays. */
    static String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? key : MiscEndpoints.FEED_IMAGE_HOST + key;
    }

    // ---- users -------------------------------------------------------------------------------

    static JsonObject user(JsonObject u, String viewerId) {
        if (u == null) {
            return null;
        }
        Store s = store();
        String id = Json.str(u, "id");
        JsonObject v = Json.strip(u);
        v.addProperty("avatar", url(Json.str(u, "avatarUrl")));
        v.addProperty("avatarUrl", url(Json.str(u, "avatarUrl")));
        if (u.has("selfhoodImg")) {
            v.addProperty("selfhoodImg", url(Json.str(u, "selfhoodImg")));
        }
        v.addProperty("userId", id);
        // the user's QR card, drawn by the image host (MiscEndpoints.qrCode)
        v.addProperty("qrcode", MiscEndpoints.FEED_IMAGE_HOST + "qrcode/" + id + ".png");
        if (id.equals(viewerId)) {
            // the user's own chat token (the RongCloud stand-in signs in with it as the user's id)
            v.addProperty("chatToken", id);
        }
        int fans = s.where("users", x -> Json.contains(Store.set(x, "_following"), id)).size();
        v.addProperty("fansCount", fans);
        v.addProperty("interestedCount", Store.set(u, "_following").size());
        v.addProperty("postCount", s.where("posts", p -> id.equals(Json.str(p, "userId"))).size());
        v.addProperty("favoritesCount", Store.set(u, "_tags").size()); // 订阅: the tags the user follows
        v.addProperty("likeCount", Store.set(u, "_collected").size());
        int praised = 0;
        for (JsonObject p : s.where("posts", p -> id.equals(Json.str(p, "userId")))) {
            praised += Store.set(p, "_praisedBy").size();
        }
        v.addProperty("praiseCount", praised);
        v.addProperty("praised", Json.contains(Store.set(u, "_praisedBy"), String.valueOf(viewerId)) ? 1 : 0);
        v.addProperty("self", id.equals(viewerId));
        v.addProperty("admin", Json.bool(u, "admin") ? 1 : 0);
        JsonObject viewer = s.find("users", viewerId);
        v.addProperty("interested", viewer != null && Json.contains(Store.set(viewer, "_following"), id));
        v.addProperty("beInterested", viewer != null && Json.contains(Store.set(u, "_following"), viewerId));
        v.addProperty("isSign", Json.contains(Store.set(u, "_signDays"), today()));
        v.addProperty("isBindPhone", Json.str(u, "mobile") != null);
        v.addProperty("isBindWeibo", Store.set(u, "_bound").contains(new com.google.gson.JsonPrimitive("2")));
        // the coupons the user can still use (unused and not expired)
        v.addProperty("couponCount", MoneyEndpoints.coupons(id, 0).size());
        v.addProperty("stayPayCount", s.where("orders", o -> id.equals(Json.str(o, "userId"))
                && Json.integer(o, "orderStatus") == 1).size());
        if (u.has("_shop")) {
            JsonObject shop = Json.strip(u.getAsJsonObject("_shop"));
            shop.addProperty("userId", id);
            shop.addProperty("shopId", id);
            shop.addProperty("nick", Json.str(u, "nick"));
            shop.addProperty("avatar", url(Json.str(u, "avatarUrl")));
            // the shop's goods and counts, under the names the user page and the favourite shops read
            List<JsonObject> goods = posts(s.where("posts", p -> id.equals(Json.str(p, "userId"))), viewerId);
            shop.add("postVOList", Json.tree(goods));
            shop.addProperty("name", Json.str(shop, "shopName"));
            shop.addProperty("postCount", goods.size());
            shop.addProperty("praiseUserCount", fans);
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject c : s.where("couponCodes", c -> id.equals(Json.str(c, "merchantId")))) {
                coupons.add(MoneyEndpoints.couponView(c));
            }
            shop.add("coupons", Json.tree(coupons));
            v.add("shop", shop);
        }
        return v;
    }

    static List<JsonObject> users(List<JsonObject> rows, String viewerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : rows) {
            list.add(user(u, viewerId));
        }
        return list;
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    // ---- tags --------------------------------------------------------------------------------

    static JsonObject tag(JsonObject t, String viewerId) {
        Store s = store();
        String id = Json.str(t, "id");
        JsonObject v = Json.strip(t);
        v.addProperty("name", Json.str(t, "tagName"));
        v.addProperty("tagId", id);
        // the tag's picture, under both names TagVO reads: tagImageUrl (the tag page) and avatarUrl (tag rows)
        v.addProperty("tagImageUrl", url(Json.str(t, "tagImageUrl")));
        v.addProperty("avatarUrl", url(Json.str(t, "tagImageUrl")));
        v.addProperty("postCount", s.where("posts", p -> Json.contains(Store.set(p, "tagIds"), id)).size());
        int fans = s.where("users", u -> Json.contains(Store.set(u, "_tags"), id)).size();
        v.addProperty("favoritesCount", fans);
        v.addProperty("joinCount", fans);
        JsonObject viewer = s.find("users", viewerId);
        v.addProperty("favorited", viewer != null && Json.contains(Store.set(viewer, "_tags"), id));
        // the tag page's counts: praises and views of its posts
        long praises = 0;
        int views = 0;
        for (JsonObject p : s.where("posts", p -> Json.contains(Store.set(p, "tagIds"), id))) {
            praises += Store.set(p, "_praisedBy").size();
            views += Json.integer(p, "viewCount");
        }
        v.addProperty("praiseCount", praises);
        v.addProperty("viewCount", views);
        return v;
    }

    static List<JsonObject> tags(List<JsonObject> rows, String viewerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : rows) {
            list.add(tag(t, viewerId));
        }
        return list;
    }

    // ---- posts -------------------------------------------------------------------------------

    static JsonObject post(JsonObject p, String viewerId) {
        Store s = store();
        String id = Json.str(p, "id");
        JsonObject v = Json.strip(p);
        JsonObject owner = s.find("users", Json.str(p, "userId"));
        if (owner != null) {
            v.addProperty("nick", Json.str(owner, "nick"));
            v.addProperty("avatar", url(Json.str(owner, "avatarUrl")));
            v.addProperty("avatarUrl", url(Json.str(owner, "avatarUrl")));
            v.addProperty("verified", Json.bool(owner, "verified"));
            v.addProperty("verifiedType", Json.integer(owner, "verifiedType"));
            v.addProperty("userLevel", Json.integer(owner, "level"));
            v.addProperty("vip", Json.bool(owner, "vip"));
            // the seller's shop is open (status 1): its goods can be bought
            v.addProperty("shopOnShelve", owner.has("_shop") && Json.integer(owner.getAsJsonObject("_shop"), "status") == 1);
        }
        JsonArray imgs = new JsonArray();
        for (JsonElement e : Json.arr(p, "imgs")) {
            JsonObject img = e.getAsJsonObject().deepCopy();
            img.addProperty("postId", id);
            img.addProperty("img", url(Json.str(img, "img")));
            img.addProperty("imgUrl", Json.str(img, "img"));
            imgs.add(img);
        }
        v.add("imgs", imgs);
        if (imgs.size() > 0) {
            v.add("postImg", imgs.get(0));
            v.addProperty("img", Json.str(imgs.get(0).getAsJsonObject(), "img"));
            v.addProperty("imgUrl", Json.str(imgs.get(0).getAsJsonObject(), "img"));
        }
        v.addProperty("imgCount", imgs.size());
        JsonArray tags = new JsonArray();
        for (String tagId : Json.strings(Json.arr(p, "tagIds"))) {
            JsonObject t = s.find("tags", tagId);
            if (t != null) {
                tags.add(Json.obj("id", tagId, "tagId", tagId, "name", Json.str(t, "tagName"),
                        "tagName", Json.str(t, "tagName"), "type", 1));
            }
        }
        v.add("tags", tags);
        // the goods category and, as the seller filled them in, its attributes
        JsonObject goodsType = s.find("goodsTypes", Json.str(p, "goodsTypeId"));
        if (goodsType != null) {
            v.add("goodsTypeObject", Json.obj("id", Json.str(goodsType, "id"), "name", Json.str(goodsType, "name"),
                    "attrItems", Json.parseArray(p.has("goodsAttr") ? Json.str(p, "goodsAttr") : "[]")));
        }
        JsonArray praisedBy = Store.set(p, "_praisedBy");
        v.addProperty("praiseUsersCount", praisedBy.size());
        v.addProperty("praised", viewerId != null && Json.contains(praisedBy, viewerId));
        int collectors = s.where("users", u -> Json.contains(Store.set(u, "_collected"), id)).size();
        v.addProperty("likedUsersCount", collectors);
        v.addProperty("likeCount", String.valueOf(collectors));
        JsonObject viewer = s.find("users", viewerId);
        v.addProperty("liked", viewer != null && Json.contains(Store.set(viewer, "_collected"), id));
        v.addProperty("interested", viewer != null && owner != null
                && Json.contains(Store.set(viewer, "_following"), Json.str(owner, "id")));
        v.addProperty("self", id != null && Json.str(p, "userId").equals(viewerId));
        // the owner's share panel offers 编辑 for goods and auctions, the posts it edits (type > 0)
        v.addProperty("isEdit", id != null && Json.str(p, "userId").equals(viewerId) && Json.integer(p, "type") > 0);
        int replies = s.where("replies", r -> id.equals(Json.str(r, "postId"))).size();
        v.addProperty("replyCount", replies);
        v.addProperty("commentCount", replies);
        if (Json.integer(p, "type") == 1) {
            auction(p, v);
            // listed for auction unless taken off (the auction page reads isOnShelve for its 出价 button);
            // the viewer's deposit for it (or its sale room)
            boolean listed = !p.has("isOnShelve") || Json.integer(p, "isOnShelve") == 1;
            v.addProperty("auctionOnShelve", listed);
            v.addProperty("isOnShelve", listed ? 1 : 0);
            JsonObject bidder = s.find("users", viewerId);
            v.addProperty("payAuctionDeposit", bidder != null && (Json.contains(Store.set(bidder, "_deposits"), id)
                    || Json.contains(Store.set(bidder, "_deposits"), String.valueOf(Json.str(p, "activityId")))));
        }
        if (!v.has("description") && v.has("content")) {
            v.addProperty("description", Json.str(p, "content")); // the feed cards show the text as description
        }
        if (!v.has("medias")) {
            // a post saved without a media list (goods): its pictures, as the release screens send them
            JsonArray medias = new JsonArray();
            for (JsonElement e : imgs) {
                JsonObject img = e.getAsJsonObject();
                medias.add(Json.obj("type", 1, "imgUrl", Json.str(img, "img"), "cropx", 0, "cropy", 0,
                        "cropWidth", Json.num(img, "width"), "cropHeight", Json.num(img, "height")));
            }
            v.add("medias", medias);
        }
        for (JsonElement e : Json.arr(v, "medias")) {
            // the pictures and videos of the media, kept as the keys the release screens sent
            for (String key : new String[]{"imgUrl", "video", "videoImage"}) {
                if (e.getAsJsonObject().has(key)) {
                    e.getAsJsonObject().addProperty(key, url(Json.str(e.getAsJsonObject(), key)));
                }
            }
        }
        for (String key : new String[]{"videoUrl", "videoImageUrl"}) {
            if (p.has(key)) {
                v.addProperty(key, url(Json.str(p, key)));
            }
        }
        JsonObject room = s.find("saleRooms", Json.str(p, "activityId"));
        if (room != null) {
            v.addProperty("activityStartTime", Json.along(room, "startTime")); // 专场开拍
        }
        if (!v.has("contentType")) {
            // as the release screens send it: 2 for a plain image post, 3 for goods and auctions
            v.addProperty("contentType", Json.integer(p, "type") == 0 ? 2 : 3);
        }
        if (!v.has("isExamplePost")) {
            v.addProperty("isExamplePost", 0);
        }
        if (!v.has("updatedAt")) {
            v.addProperty("updatedAt", Json.along(p, "createdAt"));
        }
        return v;
    }

    /** The auction fields: current price, bids, times left, status (1 waiting, 2 bidding, 4 ended). */
    static void auction(JsonObject p, JsonObject v) {
        String id = Json.str(p, "id");
        List<JsonObject> bids = Store.newestFirst(store().where("bids", b -> id.equals(Json.str(b, "postId"))),
                "createdAt");
        long now = System.currentTimeMillis();
        long start = Json.along(p, "startTime");
        long stop = Json.along(p, "stopTime");
        v.addProperty("bidCount", bids.size());
        v.addProperty("auctionPrice", currentPrice(p));
        v.addProperty("startBidLimitTime", Math.max(0, start - now));
        v.addProperty("bidLimitTime", now < start ? 0 : Math.max(0, stop - now));
        v.addProperty("isStartAuction", now >= start && now < stop);
        v.addProperty("auctionStatus", PostEndpoints.auctionStatus(p, store().find("saleRooms", Json.str(p, "activityId"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bids) {
            list.add(bid(b));
        }
        v.add("bidList", Json.tree(Json.page(list, 0, 10)));
        if (!list.isEmpty()) {
            v.add("maxBidPriceUser", list.get(0));
        }
    }

    static int currentPrice(JsonObject p) {
        String id = Json.str(p, "id");
        int price = Json.integer(p, "startPrice");
        for (JsonObject b : store().where("bids", b -> id.equals(Json.str(b, "postId")))) {
            price = Math.max(price, Json.integer(b, "price"));
        }
        return price;
    }

    static JsonObject bid(JsonObject b) {
        JsonObject v = Json.strip(b);
        JsonObject u = store().find("users", Json.str(b, "userId"));
        v.addProperty("nick", Json.str(u, "nick"));
        v.addProperty("avatarUrl", url(Json.str(u, "avatarUrl")));
        v.addProperty("isValid", true);
        return v;
    }

    static List<JsonObject> posts(List<JsonObject> rows, String viewerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : rows) {
            list.add(post(p, viewerId));
        }
        return list;
    }

    // ---- replies -----------------------------------------------------------------------------

    static JsonObject reply(JsonObject r, String viewerId) {
        JsonObject v = Json.strip(r);
        JsonObject u = store().find("users", Json.str(r, "userId"));
        v.addProperty("sourceUserId", Json.str(r, "userId"));
        v.addProperty("sourceUserName", Json.str(u, "nick"));
        v.addProperty("sourceUserAvatar", url(Json.str(u, "avatarUrl")));
        v.addProperty("verified", Json.bool(u, "verified"));
        v.addProperty("verifiedType", Json.integer(u, "verifiedType"));
        v.addProperty("vip", Json.bool(u, "vip"));
        JsonArray praisedBy = Store.set(r, "_praisedBy");
        v.addProperty("praiseCount", praisedBy.size());
        v.addProperty("isPraise", viewerId != null && Json.contains(praisedBy, viewerId));
        v.addProperty("bidPrice", r.has("price"));
        return v;
    }
}
