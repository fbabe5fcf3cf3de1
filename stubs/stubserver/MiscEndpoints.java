/*
 * Maps endpoint names to lambdas in register. Each lambda takes a Req, works on the shared
 * in-memory store, and either returns the value to answer with or throws Refused to turn the
 * request down. The helpers below build the views and keep the rules: feed shapes one FeedVo for a
 * feed list or a message list, and addComment accepts a comment only from the order's buyer once
 * the order status is 5. messages stamps _msgSeen on the reader, and msg/newMsg/status and
 * robotGroup count only messages newer than that stamp. serveQiniu is a separate HTTP handler that
 * runs under a lock on the store. A multipart POST is checked against an HMAC-SHA1 token made by
 * uploadToken and then stored. A GET is answered from uploaded bytes, then from seeded files (a
 * colour or Base64), then from a generated QR card, and otherwise gets a 404.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubserver.StubServer.Endpoint;
import stubserver.StubServer.Refused;
import stubserver.StubServer.Req;

/**
 * Stand-in for the app's server (see StubServer): config, tasks, SMS codes, upload tokens and the
 * Qiniu form upload (with the uploaded files served back), messages and feeds, order comments,
 * feedback, statistics and logs, robots groups. Add a missing endpoint of this area in
 * {@link #register}.
 */
final class MiscEndpoints {

    /** The upload keys' secret: tokens are signed with it, as the storage service would. */
    private static final byte[] UPLOAD_SECRET = Long.toHexString(new java.security.SecureRandom().nextLong())
            .getBytes(StandardCharsets.UTF_8);
    private static final String UPLOAD_ACCESS_KEY = "stubserver";
    private static final String UPLOAD_BUCKET = "xunbaozl";

    private MiscEndpoints() {
    }

    static Store store() {
        return StubServer.store();
    }

    static void register(Map<String, Endpoint> r) {
        // ---- config and tasks ----
        r.put("loadConfig", req -> {
            JsonObject config = store().find("config", "app");
            JsonObject v = config == null ? new JsonObject() : Json.strip(config);
            v.remove("id");
            List<String> hot = new ArrayList<>();
            for (JsonObject t : PostEndpoints.hotTags(null)) {
                hot.add(Json.str(t, "tagName"));
            }
            v.add("topSearchList", Json.tree(hot));
            v.addProperty("safeToken", store().randomToken());
            v.addProperty("sysMsgLastUpdatedTime", latest("messages"));
            return v;
        });
        r.put("loadTaskList", req -> {
            JsonObject me = req.user();
            List<JsonObject> tasks = new ArrayList<>();
            // type 1: the launch images (launchType 1 now, 2 later), loaded by the app from the image host
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject l : store().table("launchImages")) {
                images.add(Json.obj("launchType", Json.integer(l, "launchType"), "launchImgUrl", FEED_IMAGE_HOST + Json.str(l, "launchImg"),
                        "jumpUrl", Json.str(l, "jumpUrl"), "updateAt", Json.along(l, "updateAt"), "showAt", Json.along(l, "showAt")));
            }
            if (!images.isEmpty()) {
                tasks.add(Json.obj("type", 1, "data", images));
            }
            if (me != null) {
                // type 2: unpaid orders already part paid (the 分批支付 bill under the number the cashier paid them by,
                // which orders placed together share) are a batch payment the cashier takes up again
                String myId = Json.str(me, "id");
                Set<String> nums = new LinkedHashSet<>();
                for (JsonObject o : store().where("orders", o -> myId.equals(Json.str(o, "userId")) && Json.integer(o, "orderStatus") == 1)) {
                    String num = o.has("_payNum") ? Json.str(o, "_payNum") : Json.str(o, "orderNum");
                    if (MoneyEndpoints.batchBill(num) != null && nums.add(num)) {
                        tasks.add(Json.obj("type", 2, "orderNum", num));
                    }
                }
            }
            // the app reads the interval in milliseconds (TaskManager, 5 minutes by default)
            return Json.obj("timeInterval", 5 * 60 * 1000, "taskList", tasks);
        });

        // ---- SMS ----
        r.put("sms/sendSmsByType", req -> {
            String mobile = req.need("mobile");
            int type = req.intParam("smsType", 1);
            boolean registered = store().findBy("users", "mobile", mobile) != null;
            if (type == 1 && registered) {
                throw new Refused("该用户已经注册");
            }
            if (type == 10 && !registered) {
                throw new Refused("该手机号尚未注册");
            }
            sendSms(mobile, req.intParam("length", 6));
            return "验证码已发送至" + mobile;
        });

        // the older screens' sender (login code): the number gets a code
        r.put("dynamic-pwd-sms", req -> sendSms(req.need("mobile"), req.intParam("length", 6)) == null ? null : true);

        // ---- upload ----
        r.put("post/upToken", req -> {
            req.me();
            return Json.obj("upToken", uploadToken());
        });

        // ---- messages and feeds ----
        r.put("msg/newMsg/status", req -> {
            JsonObject me = req.me();
            long seen = Json.along(me, "_msgSeen");
            String myId = Json.str(me, "id");
            boolean reply = false;
            boolean praise = false;
            boolean fans = false;
            for (JsonObject m : store().where("messages", m -> myId.equals(Json.str(m, "toUserId")) && Json.along(m, "createdAt") > seen)) {
                reply |= "reply".equals(Json.str(m, "type"));
                praise |= "praise".equals(Json.str(m, "type"));
                fans |= "interested".equals(Json.str(m, "type"));
            }
            return Json.obj("comment", reply, "like", praise, "interested", fans, "friendMoments",
                    latest("feeds") > seen, "official", false, "transShip", false);
        });
        r.put("msg/praiseMsg", req -> messages(req, "praise"));
        r.put("msg/interestedMsg", req -> messages(req, "interested"));
        r.put("msg/replyMsg", req -> messages(req, "reply"));
        r.put("feed/list", req -> {
            // the friends' feed: posts put up and posts liked by the users one follows (and oneself)
            JsonObject me = req.me();
            String myId = Json.str(me, "id");
            List<String> who = Json.strings(Store.set(me, "_following"));
            who.add(myId);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : store().where("posts", p -> who.contains(Json.str(p, "userId")))) {
                list.add(feed(Json.str(p, "userId"), myId, "POST", "发布了宝贝", p, null, Json.along(p, "createdAt")));
            }
            for (JsonObject f : store().where("feeds", f -> who.contains(Json.str(f, "userId")) && "LIKE".equals(Json.str(f, "type")))) {
                list.add(feed(Json.str(f, "userId"), myId, "LIKE", "喜欢了宝贝", store().find("posts", Json.str(f, "postId")),
                        null, Json.along(f, "createdAt")));
            }
            list.sort((a, b) -> Long.compare(Json.along(b, "createTime"), Json.along(a, "createTime")));
            return Json.page(list, req.page(), req.size());
        });

        // ---- order comments ----
        r.put("user/order/comment", MiscEndpoints::comment);
        r.put("user/order/postCommentBatch", req -> {
            JsonObject me = req.me();
            JsonObject order = store().need("orders", req.need("orderId"), "订单不存在");
            // the app's batch (MultiEvaluationActivity) sends one entry per goods of the order, in the order's goods order
            JsonArray goods = Json.arr(order, "postList");
            JsonArray entries = Json.parseArray(req.need("commentJson"));
            for (int i = 0; i < entries.size(); i++) {
                JsonObject c = entries.get(i).getAsJsonObject();
                String postId = c.has("postId") || i >= goods.size() ? Json.str(c, "postId") : Json.str(goods.get(i).getAsJsonObject(), "postId");
                addComment(me, order, postId, firstOf(c, "commentDetail", "evaluationComment", "comment", "content"),
                        Json.integer(c, "score"));
            }
            return "评价成功";
        });
        r.put("user/order/getCommentPostList", req -> {
            JsonObject me = req.me();
            JsonObject order = store().findBy("orders", "orderNum", req.param("orderNum"));
            if (order == null) {
                order = store().need("orders", req.need("orderId"), "订单不存在");
            }
            if (!Json.str(me, "id").equals(Json.str(order, "userId"))) {
                throw new Refused("订单不存在");
            }
            return Json.arr(order, "postList");
        });
        r.put("shop/getShopCommentByMerchantId", req -> {
            String merchant = req.param("merchantId");
            String postId = req.param("postId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : Store.newestFirst(store().where("comments", c -> (merchant == null || merchant.equals(Json.str(c, "merchantId")))
                    && (postId == null || postId.equals(Json.str(c, "postId")))), "createdAt")) {
                JsonObject v = Json.strip(c);
                JsonObject u = store().find("users", Json.str(c, "userId"));
                v.addProperty("nick", Json.str(u, "nick"));
                v.addProperty("avatarUrl", Views.url(Json.str(u, "avatarUrl")));
                // the names the app's Evaluation reads
                v.addProperty("commentDetail", Json.str(c, "content"));
                v.addProperty("userImg", Views.url(Json.str(u, "avatarUrl")));
                v.addProperty("createAt", Json.along(c, "createdAt"));
                list.add(v);
            }
            return Json.obj("list", Json.page(list, req.page(), req.size()), "total", list.size()).toString();
        });
        r.put("user/order/commentReply", req -> {
            JsonObject me = req.me();
            JsonObject c = store().need("comments", req.need("commentId"), "评价不存在");
            if (!Json.str(me, "id").equals(Json.str(c, "merchantId"))) {
                throw new Refused("只能回复自己店铺的评价");
            }
            c.addProperty("merchantReply", req.need("merchantReply"));
            return true;
        });

        // ---- feedback, logistics, statistics ----
        r.put("common/saveOpinion", req -> {
            String text = req.param("context");
            if (text == null || text.trim().isEmpty()) {
                throw new Refused("请输入反馈内容");
            }
            store().insert("opinions", Json.obj("userId", req.myId(), "nickname", req.param("nickname"),
                    "contactContext", req.param("contactContext"), "context", text));
            return "感谢您的反馈";
        });
        r.put("common/queryExpress", req -> {
            String number = req.need("expressNum");
            JsonObject order = store().findBy("orders", "expressInfo", number);
            if (order == null) {
                throw new Refused("未查到该单号的物流信息");
            }
            return Json.obj("expressNum", number, "expressName", Json.str(order, "expressName"),
                    "deliverTime", Json.along(order, "deliverTime"), "status", Json.integer(order, "orderStatus")).toString();
        });
        r.put("statisticsData/save", req -> {
            store().insert("statistics", Json.tree(new HashMap<>(req.params)).getAsJsonObject());
            return "ok";
        });

        // ---- robots (admin) ----
        r.put("common/loadGroupName", req -> {
            admin(req);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : store().table("robotGroups")) {
                groups.add(Json.obj("groupId", Json.str(g, "id"), "groupName", Json.str(g, "name")));
            }
            return groups;
        });
        r.put("common/loadRobotGroup", MiscEndpoints::robotGroup);
        r.put("common/editRemark", req -> {
            if (!Json.bool(req.me(), "admin")) {
                throw new Refused("没有权限");
            }
            JsonObject group = store().need("robotGroups", req.need("groupId"), "分组不存在");
            group.addProperty("remark", req.param("content"));
            return "修改成功";
        });
    }

    // ---- SMS ---------------------------------------------------------------------------------

    /** "Sends" an SMS code: kept for the number and printed to the log, as the phone would show it. */
    static String sendSms(String mobile, int length) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        String code = store().randomDigits(Math.max(4, Math.min(8, length)));
        store().smsCodes.put(mobile, code);
        StubServer.log("SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    // ---- messages ----------------------------------------------------------------------------

    /** Records a message for a user (reply, praise, interested). */
    static void addMessage(String toUserId, String type, String fromUserId, String postId, String content) {
        if (toUserId == null || toUserId.equals(fromUserId)) {
            return;
        }
        store().insert("messages", Json.obj("toUserId", toUserId, "type", type, "userId", fromUserId,
                "postId", postId, "content", content));
    }

    private static Object messages(Req req, String type) {
        JsonObject me = req.me();
        String myId = Json.str(me, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : Store.newestFirst(store().where("messages", m -> myId.equals(Json.str(m, "toUserId"))
                && type.equals(Json.str(m, "type"))), "createdAt")) {
            String text = "praise".equals(type) ? "赞了你的宝贝" : "interested".equals(type) ? "关注了你" : "评论了你";
            list.add(feed(Json.str(m, "userId"), myId, type.toUpperCase(), text, store().find("posts", Json.str(m, "postId")),
                    Json.str(m, "content"), Json.along(m, "createdAt")));
        }
        me.addProperty("_msgSeen", System.currentTimeMillis());
        return Json.page(list, req.page(), req.size());
    }

    /**
     * One FeedVo of the app: who (simpleUserInfo), the words, the post's images (simplePostVO) and
     * the time; a reply's text goes in simplePostVO.replyContent.
     */
    /** The app's image host (UrlConstant.QINIU_URL_HEADER), served by this stand-in through the http proxy. */
    static final String FEED_IMAGE_HOST = "http://image1.shop.example/";

    static JsonObject feed(String fromUserId, String viewerId, String type, String text, JsonObject post,
                           String replyContent, long time) {
        JsonObject v = Json.obj("feedMessageType", type, "feedMessageContent", text, "createTime", time,
                "simpleUserInfo", Views.user(store().find("users", fromUserId), viewerId));
        if (post != null) {
            // the feed's images come as full image-host URLs with a query (the feed grid swaps the query)
            JsonArray imgs = Views.post(post, viewerId).getAsJsonArray("imgs");
            for (JsonElement e : imgs) {
                JsonObject img = e.getAsJsonObject();
                img.addProperty("imgUrl", Json.str(img, "img") + "?imageView2/2/w/480");
            }
            JsonObject simplePost = Json.obj("replyContent", replyContent);
            simplePost.add("imgs", imgs);
            v.add("simplePostVO", simplePost);
            v.add("imgs", imgs);
        }
        return v;
    }

    static long latest(String table) {
        long latest = 0;
        for (JsonObject row : store().table(table)) {
            latest = Math.max(latest, Json.along(row, "createdAt"));
        }
        return latest;
    }

    // ---- order comments ----------------------------------------------------------------------

    private static Object comment(Req req) {
        JsonObject me = req.me();
        JsonObject order = store().findBy("orders", "orderNum", req.param("orderNum"));
        if (order == null) {
            order = store().need("orders", req.need("orderId"), "订单不存在");
        }
        addComment(me, order, req.param("postId"), firstOf(req.params, "commentDetail", "evaluationComment", "comment", "content"),
                req.intParam("score", 5));
        return "评价成功";
    }

    static void addComment(JsonObject me, JsonObject order, String postId, String text, int score) {
        if (!Json.str(me, "id").equals(Json.str(order, "userId"))) {
            throw new Refused("订单不存在");
        }
        if (Json.integer(order, "orderStatus") != 5) {
            throw new Refused("确认收货后才能评价");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new Refused("请输入评价内容");
        }
        store().insert("comments", Json.obj("orderId", Json.str(order, "id"), "postId", postId, "userId", Json.str(me, "id"),
                "merchantId", Json.str(order, "merchantId"), "content", text, "score", score));
        order.addProperty("isCommented", 1);
    }

    static String firstOf(JsonObject o, String... keys) {
        return PostEndpoints.firstOf(o, keys);
    }

    static String firstOf(Map<String, String> params, String... keys) {
        for (String key : keys) {
            if (params.get(key) != null && !params.get(key).isEmpty()) {
                return params.get(key);
            }
        }
        return null;
    }

    private static JsonObject admin(Req req) {
        JsonObject me = req.me();
        if (!Json.bool(me, "admin")) {
            throw new Refused("没有权限");
        }
        return me;
    }

    /** One group's accounts (RobotsModel: remark and a page of Robot), a red dot for unread messages. */
    private static Object robotGroup(Req req) {
        admin(req);
        JsonObject g = store().need("robotGroups", req.need("groupId"), "分组不存在");
        List<JsonObject> robots = new ArrayList<>();
        for (String id : Json.strings(Json.arr(g, "userIds"))) {
            JsonObject u = store().find("users", id);
            if (u != null) {
                long seen = Json.along(u, "_msgSeen");
                boolean newMsg = !store().where("messages", m -> id.equals(Json.str(m, "toUserId"))
                        && Json.along(m, "createdAt") > seen).isEmpty();
                robots.add(Json.obj("userId", id, "nick", Json.str(u, "nick"), "phone", Json.str(u, "mobile"),
                        "newMsg", newMsg));
            }
        }
        return Json.obj("remark", Json.str(g, "remark"), "total", robots.size(),
                "list", Json.page(robots, req.page(), req.size()));
    }

    // ---- Qiniu: upload token, form upload, files -----------------------------------------------

    /** An upload token in the storage service's form: accessKey:sign:policy (URL-safe Base64). */
    static String uploadToken() throws Exception {
        JsonObject policy = Json.obj("scope", UPLOAD_BUCKET, "deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = urlSafe(policy.toString().getBytes(StandardCharsets.UTF_8));
        return UPLOAD_ACCESS_KEY + ":" + urlSafe(sign(encoded)) + ":" + encoded;
    }

    private static byte[] sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(UPLOAD_SECRET, "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String urlSafe(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /**
     * The plain-http listener that the JVM's http proxy points at: the Qiniu SDK's form upload (a
     * multipart POST to its upload host) and GETs of uploaded (or seeded) files from the image host.
     */
    static void serveQiniu(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        String type = "application/json";
        synchronized (store()) {
            try {
                if ("POST".equals(exchange.getRequestMethod())) {
                    body = qiniuUpload(exchange).toString().getBytes(StandardCharsets.UTF_8);
                    status = 200;
                } else {
                    // Only the path names the file, so a query such as imageView2/2/w/480 is
                    // dropped and the stored bytes come back at full size; the real image host
                    // applies that query as a resize.
                    String key = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
                    body = store().files.get(key);
                    JsonObject seeded = store().find("files", key);
                    if (body == null && seeded != null) {
                        body = seeded.has("colour") ? solidPng(Json.str(seeded, "colour"))
                                : Base64.getDecoder().decode(Json.str(seeded, "base64"));
                    }
                    if (body == null && key.startsWith("qrcode/")) {
                        body = qrCode(key.substring("qrcode/".length()).replace(".png", ""));
                    }
                    status = body == null ? 404 : 200;
                    // Every file found is labelled image/jpeg, including the PNGs that solidPng
                    // and qrCode make and any uploaded video; the real host serves each file with
                    // the MIME type it was stored with.
                    type = "image/jpeg";
                    if (body == null) {
                        body = Json.obj("error", "no such file").toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            } catch (Refused refused) {
                status = refused.errorCode;
                body = Json.obj("error", refused.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = Json.obj("error", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        StubServer.log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().add("X-Reqid", store().randomToken());
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A seeded picture given by its colour (e.g. "#3A6EA5"): a small PNG of that one colour. */
    static byte[] solidPng(String colour) throws IOException {
        int rgb = Integer.parseInt(colour.substring(1), 16);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * A user's QR card: a PNG of the action link that opens the user's page (action type 201),
     * or null for an unknown user.
     */
    static byte[] qrCode(String userId) throws Exception {
        if (store().find("users", userId) == null) {
            return null;
        }
        BitMatrix matrix = new QRCodeWriter().encode("xunbaozl://version=2&&action=11&&actiontype=201&&detailid=" + userId,
                BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The form upload: checks the token, keeps the file under its key, answers as the service does. */
    static JsonObject qiniuUpload(HttpExchange exchange) throws Exception {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            throw new Refused(400, "multipart form expected");
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        byte[][] file = new byte[1][];
        String[] fileName = new String[1];
        parseMultipart(StubServer.readAll(exchange.getRequestBody()), boundary, fields, file, fileName);
        String token = fields.get("token");
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the access key and the signature are checked here, and the deadline below; the
        // policy's scope is never read. The real service also holds the upload to the bucket that
        // the scope names.
        if (parts.length != 3 || !parts[0].equals(UPLOAD_ACCESS_KEY) || !parts[1].equals(urlSafe(sign(parts[2])))) {
            throw new Refused(401, "bad token");
        }
        JsonObject policy = Json.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (Json.along(policy, "deadline") < System.currentTimeMillis() / 1000) {
            throw new Refused(401, "expired token");
        }
        if (file[0] == null) {
            throw new Refused(400, "file is empty");
        }
        // With no key field, the file is named by the hex SHA-1 of its bytes, and the hash below
        // is that same hex string. The real service names such a file by its own hash (its etag),
        // which is URL-safe Base64, not hex.
        String key = fields.get("key") != null ? fields.get("key") : hex(MessageDigest.getInstance("SHA-1").digest(file[0]));
        // A file already kept under this key is overwritten without notice. With a scope that
        // names only the bucket, the real service refuses different content under an existing key.
        store().files.put(key, file[0]);
        // The real service answers a default upload with only hash and key unless the policy sets
        // a returnBody; this one always adds size, name and suffix, and w and h when the bytes
        // read as an image.
        JsonObject answer = Json.obj("key", key, "hash", hex(MessageDigest.getInstance("SHA-1").digest(file[0])),
                "size", file[0].length, "name", fileName[0]);
        String name = fileName[0] == null ? "" : fileName[0];
        answer.addProperty("suffix", name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(file[0]));
        } catch (Exception notAnImage) {
            // a video or another file: no width and height
        }
        if (image != null) {
            answer.addProperty("w", String.valueOf(image.getWidth()));
            answer.addProperty("h", String.valueOf(image.getHeight()));
        }
        return answer;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, byte[][] file, String[] fileName) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null || "file".equals(name)) {
                file[0] = content;
                fileName[0] = filename;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String marker = " " + name + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + name + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
