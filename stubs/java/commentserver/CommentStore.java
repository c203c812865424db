/**
 * Part of the comment-server replacement (stubs/): the server's state in memory (orders and their
 * wares, products, reviews, uploads), loaded from seed.json, and the work behind each functionId.
 * Seed URLs starting with "/" are served by CommentServer and made absolute in replies.
 */
package commentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CommentStore {

    /** A stored upload: its bytes and content type. */
    static final class StoredFile {
        final byte[] bytes;
        final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final JSONObject seed;
    private final JSONObject user;
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    /** Newest first. */
    private final List<JSONObject> reviews = new ArrayList<>();
    private final Map<String, JSONObject> videos = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private int nextId = 1;

    CommentStore(String seedText) {
        seed = JSON.parseObject(seedText);
        user = seed.getJSONObject("user");
        for (Object product : seed.getJSONArray("products")) {
            products.put(((JSONObject) product).getString("sku"), (JSONObject) product);
        }
        for (Object order : seed.getJSONArray("orders")) {
            orders.add((JSONObject) order);
        }
        for (Object review : seed.getJSONArray("reviews")) {
            reviews.add((JSONObject) review);
        }
        reviews.sort((a, b) -> b.getString("date").compareTo(a.getString("date")));
    }

    /**
     * The reply for one functionId, or null for an unknown one.
     */
    synchronized JSONObject call(String functionId, JSONObject p, String base) {
        switch (functionId) {
            case "adjustOrder":
                return adjustOrder(p);
            case "commentConfig":
                return commentConfig(p, base);
            case "getCommentById":
                return getCommentById(p, base);
            case "getCommentByPin":
                return getCommentByPin(p, base);
            case "getCommentWareList":
                return getCommentWareList(p, base);
            case "getOrderCommentWareList":
                return getOrderCommentWareList(p, base);
            case "getUserCommentInfo":
                return getUserCommentInfo(p, base);
            case "pubComment":
                return pubComment(p, base);
            case "getShaidanUploadUrl":
                return getShaidanUploadUrl(p, base);
            case "videoUploadUrl":
                return videoUploadUrl(base);
            case "praiseComment":
                return praiseComment(p);
            case "getMobileCommentList":
                return getMobileCommentList(p, base);
            default:
                return null;
        }
    }

    synchronized StoredFile file(String path) {
        return files.get(path);
    }

    // ---- functionIds ----

    /** May this ware be reviewed (type "1") or get photos added (type "2")? */
    private JSONObject adjustOrder(JSONObject p) {
        JSONObject ware = findWare(p.getString("orderId"), p.getString("wareId"));
        if (ware == null) {
            return fail("This item was not found in the order.");
        }
        String status = ware.getString("status");
        String type = p.getString("type");
        String refusal;
        if (ware.containsKey("refusal")) {
            refusal = ware.getString("refusal");
        } else if ("1".equals(type)) {
            refusal = "0".equals(status) ? null : "You have already reviewed this item.";
        } else {
            refusal = "1".equals(status) ? null
                    : "0".equals(status) ? "Please review this item first." : "Photos have already been added to this review.";
        }
        JSONObject r = ok();
        r.put("flag", refusal == null ? "true" : "false");
        r.put("adjustMessage", refusal == null ? "" : refusal);
        r.put("orderInfo", p.getString("orderId"));
        return r;
    }

    private JSONObject commentConfig(JSONObject p, String base) {
        JSONObject r = ok();
        if (array(p, "configIds").contains("commentRule")) {
            r.put("commentRuleUrl", abs(base, seed.getString("commentRuleUrl")));
        }
        return r;
    }

    private JSONObject getCommentById(JSONObject p, String base) {
        JSONObject review = findReview(p.getString("commentId"));
        if (review == null || !review.getString("sku").equals(p.getString("productId"))) {
            return fail("This review could not be found.");
        }
        JSONObject r = ok();
        r.put("commentDetailInfo", detail(review, base));
        return r;
    }

    private JSONObject getCommentByPin(JSONObject p, String base) {
        JSONObject review = findReview(p.getString("commentId"));
        if (review == null) {
            JSONObject r = fail("This review could not be found.");
            r.put("errorMessage", r.getString("message"));
            return r;
        }
        JSONObject r = ok();
        r.put("commentDetailInfo", detail(review, base));
        return r;
    }

    /** The signed-in user's wares of one tab: status "1"/"2"/"3" = voucher status "0"/"1"/"2". */
    private JSONObject getCommentWareList(JSONObject p, String base) {
        String status = p.getString("status");
        String voucher = "1".equals(status) ? "0" : "2".equals(status) ? "1" : "3".equals(status) ? "2" : null;
        int[] counts = new int[3];
        JSONArray rows = new JSONArray();
        for (JSONObject order : orders) {
            for (Object item : order.getJSONArray("wares")) {
                JSONObject ware = (JSONObject) item;
                String wareStatus = ware.getString("status");
                counts[Integer.parseInt(wareStatus)]++;
                if (wareStatus.equals(voucher)) {
                    rows.add(wareRow(order, ware, base));
                }
            }
        }
        int pageSize = number(p, "pageSize", 10);
        int pageIndex = number(p, "pageIndex", 1);
        JSONObject info = new JSONObject(true);
        info.put("maxPage", String.valueOf(pages(rows.size(), pageSize)));
        info.put("wait4CommentCount", String.valueOf(counts[0]));
        info.put("wait4ShaidanCount", String.valueOf(counts[1]));
        info.put("commentFinishedCount", String.valueOf(counts[2]));
        info.put("serviceCommentCnt", "0");
        info.put("commentRuleUrl", abs(base, seed.getString("commentRuleUrl")));
        info.put("commentWareList", page(rows, pageIndex, pageSize));
        JSONArray ads = new JSONArray();
        for (Object item : seed.getJSONArray("advertisements")) {
            JSONObject ad = (JSONObject) item;
            JSONObject out = new JSONObject(true);
            out.put("imageUrl", abs(base, ad.getString("imageUrl")));
            out.put("clickUrl", abs(base, ad.getString("clickUrl")));
            ads.add(out);
        }
        JSONObject r = ok();
        r.put("commentRuleUrl", abs(base, seed.getString("commentRuleUrl")));
        r.put("advertisementList", ads);
        r.put("commentWareListInfo", info);
        return r;
    }

    private JSONObject getOrderCommentWareList(JSONObject p, String base) {
        JSONObject order = findOrder(p.getString("orderId"));
        if (order == null) {
            return fail("This order was not found.");
        }
        JSONArray rows = new JSONArray();
        for (Object ware : order.getJSONArray("wares")) {
            rows.add(wareRow(order, (JSONObject) ware, base));
        }
        JSONObject r = ok();
        r.put("wareInfoList", rows);
        return r;
    }

    private JSONObject getUserCommentInfo(JSONObject p, String base) {
        String orderId = p.getString("orderId");
        JSONObject ware = findWare(orderId, p.getString("sku"));
        if (ware == null) {
            return fail("This item was not found in the order.");
        }
        JSONObject product = products.get(ware.getString("wareId"));
        JSONObject info = wareRow(findOrder(orderId), ware, base);
        info.put("categoryList", product.getString("categoryList"));
        info.put("thirdCategory", product.getString("thirdCategory"));
        JSONArray tags = new JSONArray();
        for (Object item : seed.getJSONArray("verticalTags")) {
            JSONObject tag = new JSONObject(true);
            tag.putAll((JSONObject) item);
            tag.put("checked", false);
            tags.add(tag);
        }
        info.put("verticalTags", tags);
        info.put("tagScores", JSON.parseArray(seed.getJSONArray("tagScores").toJSONString()));
        info.put("hasCommentGift", false);
        JSONObject r = ok();
        r.put("questionText", seed.getString("questionText"));
        r.put("commentWareInfo", info);
        return r;
    }

    /**
     * A first review (ware status "0") becomes a stored review; the ware moves to "2" when the
     * review has photos or a video, else to "1". An add-photos submission (status "1") adds the
     * media to the stored review and moves the ware to "2". Masked words answer result "1" with a
     * shieldList; a submission the ware's status does not allow answers result "2".
     */
    private JSONObject pubComment(JSONObject p, String base) {
        JSONObject ware = findWare(p.getString("orderId"), p.getString("productId"));
        if (ware == null) {
            return fail("This item was not found in the order.");
        }
        String text = p.getString("commentData") == null ? "" : p.getString("commentData");
        JSONArray shields = shields(text);
        if (!shields.isEmpty()) {
            return result("1", "Your review contains words that are not allowed.", shields);
        }
        JSONArray pictures = new JSONArray();
        for (Object item : array(p, "pictureInfoList")) {
            if (item instanceof JSONObject && ((JSONObject) item).getString("picUrl") != null) {
                pictures.add(((JSONObject) item).getString("picUrl"));
            }
        }
        JSONArray newVideos = new JSONArray();
        JSONObject video = videos.get(p.getString("videoIds"));
        if (video != null) {
            newVideos.add(video);
        }
        String status = ware.getString("status");
        JSONObject review;
        String message;
        if ("0".equals(status)) {
            review = new JSONObject(true);
            review.put("guid", "c" + (9000 + nextId++));
            review.put("sku", ware.getString("wareId"));
            review.put("orderId", p.getString("orderId"));
            review.put("mine", true);
            review.put("anonymous", "1".equals(p.getString("anonymousFlag")) ? "1" : "0");
            review.put("score", String.valueOf(number(p, "commentScore", 0)));
            review.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            review.put("content", text);
            review.put("vtagContent", array(p, "vtagContent"));
            review.put("tagScores", p.get("tagScores"));
            review.put("pictures", pictures);
            review.put("videos", newVideos);
            review.put("praiseCnt", 0);
            reviews.add(0, review);
            ware.put("commentGuid", review.getString("guid"));
            ware.put("status", pictures.isEmpty() && newVideos.isEmpty() ? "1" : "2");
            message = "Thank you, your review has been published.";
        } else if ("1".equals(status)) {
            review = findReview(ware.getString("commentGuid"));
            list(review, "pictures").addAll(pictures);
            list(review, "videos").addAll(newVideos);
            ware.put("status", "2");
            message = "Thank you, your photos have been added.";
        } else {
            return result("2", "You have already reviewed this item.", new JSONArray());
        }
        JSONObject r = result("0", message, new JSONArray());
        r.put("commentShareUrl", shareUrl(base, review));
        r.put("commentGuid", review.getString("guid"));
        r.put("commentType", "0");
        r.put("voucherStatus", ware.getString("status"));
        r.put("voucherStatusName", "");
        return r;
    }

    /** Stores one picture sent inline as Base64 and answers its URL. */
    private JSONObject getShaidanUploadUrl(JSONObject p, String base) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(p.getString("imgData") == null ? "" : p.getString("imgData"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return fail("The picture data is empty or not Base64.");
        }
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String path = "/upload/img/u" + (nextId++) + (png ? ".png" : ".jpg");
        files.put(path, new StoredFile(bytes, png ? "image/png" : "image/jpeg"));
        JSONObject r = ok();
        r.put("url", abs(base, path));
        return r;
    }

    /** Hands out a videoId and the URL the video file is to be POSTed to. */
    private JSONObject videoUploadUrl(String base) {
        String videoId = "v" + (nextId++);
        JSONObject video = new JSONObject(true);
        video.put("videoUrl", "/video/" + videoId + ".mp4");
        video.put("mainUrl", "/img/video-cover-" + videoId + ".png");
        video.put("videoLength", 0);
        videos.put(videoId, video);
        JSONObject r = ok();
        r.put("videoId", videoId);
        r.put("uploadUrl", base + "/upload/video/" + videoId);
        return r;
    }

    /** The file POSTed to an uploadUrl; null for an unknown videoId. */
    synchronized JSONObject storeVideo(String videoId, byte[] bytes, String base) {
        JSONObject video = videos.get(videoId);
        if (video == null) {
            return null;
        }
        files.put(video.getString("videoUrl"), new StoredFile(bytes, "video/mp4"));
        JSONObject r = ok();
        r.put("url", abs(base, video.getString("videoUrl")));
        return r;
    }

    /** action "1" likes, "2" takes the like back; the reply has resultCode, count and message. */
    private JSONObject praiseComment(JSONObject p) {
        JSONObject review = findReview(p.getString("commentId"));
        JSONObject r = new JSONObject(true);
        String action = p.getString("action");
        boolean liked = review != null && review.getBooleanValue("liked");
        String message = "";
        if (review == null) {
            message = "This review could not be found.";
        } else if ("1".equals(action)) {
            message = liked ? "You have already liked this review." : "";
        } else {
            message = liked ? "" : "You have not liked this review.";
        }
        if (review != null && message.isEmpty()) {
            review.put("liked", !liked);
            review.put("praiseCnt", review.getIntValue("praiseCnt") + (liked ? -1 : 1));
        }
        r.put("resultCode", message.isEmpty() ? "0" : review == null ? "-1" : "1");
        r.put("count", review == null ? "0" : review.getString("praiseCnt"));
        r.put("message", message);
        return r;
    }

    /** A product's reviews; type 0 all, 1 bad (1-2 stars), 2 normal (3), 3 good (4-5), 4 with photos or video. */
    private JSONObject getMobileCommentList(JSONObject p, String base) {
        String sku = p.getString("sku");
        String type = p.getString("type");
        int[] counts = new int[5];
        int scoreSum = 0;
        JSONArray rows = new JSONArray();
        for (JSONObject review : reviews) {
            if (!review.getString("sku").equals(sku)) {
                continue;
            }
            int score = review.getIntValue("score");
            int kind = score <= 2 ? 1 : score == 3 ? 2 : 3;
            boolean media = !list(review, "pictures").isEmpty() || !list(review, "videos").isEmpty();
            counts[0]++;
            counts[kind]++;
            counts[4] += media ? 1 : 0;
            scoreSum += score;
            if ("0".equals(type) || String.valueOf(kind).equals(type) || ("4".equals(type) && media)) {
                rows.add(listRow(review, base));
            }
        }
        int num = number(p, "num", 10);
        JSONObject r = ok();
        r.put("maxPage", String.valueOf(pages(rows.size(), num)));
        r.put("allCnt", String.valueOf(counts[0]));
        r.put("badCnt", String.valueOf(counts[1]));
        r.put("normalCnt", String.valueOf(counts[2]));
        r.put("goodCnt", String.valueOf(counts[3]));
        r.put("pictureCnt", String.valueOf(counts[4]));
        r.put("overallScoreShow", counts[0] > 0 ? "true" : "false");
        r.put("overallScoreText", counts[0] > 0 ? Math.round(counts[3] * 100f / counts[0]) + "%" : "");
        r.put("overallScoreLevel", String.valueOf(counts[0] > 0 ? Math.max(1, Math.round(scoreSum * 2f / counts[0])) : 10));
        r.put("praiseSwitch", "1");
        r.put("commentInfoList", page(rows, number(p, "offset", 1), num));
        return r;
    }

    // ---- building replies ----

    private JSONObject wareRow(JSONObject order, JSONObject ware, String base) {
        JSONObject product = products.get(ware.getString("wareId"));
        String status = ware.getString("status");
        String points = ware.getString("points");
        JSONObject row = new JSONObject(true);
        row.put("wareId", ware.getString("wareId"));
        row.put("orderId", order.getString("orderId"));
        row.put("wname", product.getString("name"));
        row.put("imageurl", productImage(base, product));
        row.put("ownId", product.getString("ownId"));
        row.put("commentGuid", ware.containsKey("commentGuid") ? ware.getString("commentGuid") : "");
        row.put("voucherStatus", status);
        row.put("voucherStatusName", "");
        boolean reward = !"2".equals(status) && points != null && !"0".equals(points);
        row.put("commentIntegral", reward ? points : "0");
        row.put("jingBeanOrAuditStatus", !reward ? ""
                : "0".equals(status) ? "Review this item to earn " + points + " points"
                : "Add photos to earn " + points + " points");
        return row;
    }

    private JSONObject detail(JSONObject review, String base) {
        JSONObject product = products.get(review.getString("sku"));
        String text = review.getString("content");
        JSONObject d = new JSONObject(true);
        d.put("commentId", review.getString("guid"));
        d.put("productId", review.getString("sku"));
        d.put("orderId", review.containsKey("orderId") ? review.getString("orderId") : "");
        d.put("ownId", product.getString("ownId"));
        d.put("score", review.getString("score"));
        d.put("normalContent", text);
        d.put("content", text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        d.put("vtagContent", list(review, "vtagContent"));
        d.put("commentTime", review.getString("date"));
        d.put("picInfoList", pictures(review, base));
        d.put("videos", videos(review, base));
        d.put("praiseCnt", review.getString("praiseCnt"));
        d.put("canPraise", review.getBooleanValue("liked") ? "0" : "1");
        d.put("replyCount", String.valueOf(list(review, "replies").size()));
        d.put("replyInfoList", replies(review, base));
        d.put("anonymousFlag", anonymous(review) ? "1" : "0");
        d.put("userNickName", nickName(review));
        d.put("userImgURL", avatar(review, base));
        d.put("memberLevel", review.getBooleanValue("mine") ? user.getString("memberLevel") : review.getString("memberLevel"));
        d.put("wareAttribute", product.getJSONArray("attributes"));
        d.put("commentShareUrl", shareUrl(base, review));
        JSONObject ware = new JSONObject(true);
        ware.put("wareId", product.getString("sku"));
        ware.put("imageurl", productImage(base, product));
        ware.put("wname", product.getString("name"));
        ware.put("addCartFlg", product.getString("addCartFlg"));
        d.put("commentWareInfo", ware);
        return d;
    }

    private JSONObject listRow(JSONObject review, String base) {
        JSONObject product = products.get(review.getString("sku"));
        JSONArray pictures = pictures(review, base);
        JSONObject row = new JSONObject(true);
        row.put("guid", review.getString("guid"));
        row.put("commentId", review.getString("guid"));
        row.put("commentScore", review.getString("score"));
        row.put("commentData", review.getString("content"));
        row.put("normalContent", review.getString("content"));
        row.put("noCommentMessage", review.getString("content").isEmpty() ? "This customer left a rating without a review." : "");
        row.put("vtagContent", list(review, "vtagContent"));
        row.put("commentDate", review.getString("date"));
        row.put("praiseCnt", review.getString("praiseCnt"));
        row.put("canPraise", review.getBooleanValue("liked") ? "0" : "1");
        row.put("praiseSwitch", "1");
        row.put("replyCount", String.valueOf(list(review, "replies").size()));
        row.put("replyInfoList", replies(review, base));
        row.put("userNickName", nickName(review));
        row.put("userImgURL", avatar(review, base));
        row.put("memberLevel", review.getBooleanValue("mine") ? user.getString("memberLevel") : review.getString("memberLevel"));
        row.put("isQualityReview", review.getBooleanValue("quality") ? "true" : "false");
        row.put("commentShareUrl", shareUrl(base, review));
        row.put("commentShareImg", pictures.isEmpty() ? productImage(base, product)
                : pictures.getJSONObject(0).getString("picURL"));
        row.put("wareAttribute", product.getJSONArray("attributes"));
        row.put("pictureInfoList", pictures);
        row.put("videos", videos(review, base));
        return row;
    }

    private JSONArray pictures(JSONObject review, String base) {
        JSONArray out = new JSONArray();
        for (Object url : list(review, "pictures")) {
            JSONObject picture = new JSONObject(true);
            picture.put("picURL", abs(base, (String) url));
            picture.put("largePicURL", abs(base, (String) url));
            out.add(picture);
        }
        return out;
    }

    private JSONArray videos(JSONObject review, String base) {
        JSONArray out = new JSONArray();
        for (Object item : list(review, "videos")) {
            JSONObject video = (JSONObject) item;
            JSONObject v = new JSONObject(true);
            v.put("videoUrl", abs(base, video.getString("videoUrl")));
            v.put("mainUrl", abs(base, video.getString("mainUrl")));
            v.put("videoLength", video.getIntValue("videoLength"));
            out.add(v);
        }
        return out;
    }

    private JSONArray replies(JSONObject review, String base) {
        JSONArray out = new JSONArray();
        for (Object item : list(review, "replies")) {
            JSONObject reply = new JSONObject(true);
            reply.putAll((JSONObject) item);
            reply.put("avatarUrl", abs(base, reply.getString("avatarUrl")));
            out.add(reply);
        }
        return out;
    }

    private boolean anonymous(JSONObject review) {
        return "1".equals(review.getString("anonymous"));
    }

    /** An anonymous reviewer shows as first letter + "***" + last letter. */
    private String nickName(JSONObject review) {
        String name = review.getBooleanValue("mine") ? user.getString("nickName") : review.getString("nickName");
        return anonymous(review) && name.length() > 1 ? name.charAt(0) + "***" + name.charAt(name.length() - 1) : name;
    }

    private String avatar(JSONObject review, String base) {
        if (anonymous(review)) {
            return "";
        }
        return abs(base, review.getBooleanValue("mine") ? user.getString("imgURL") : review.getString("userImgURL"));
    }

    private static String productImage(String base, JSONObject product) {
        return abs(base, "/img/product-" + product.getString("sku") + ".png");
    }

    private static String shareUrl(String base, JSONObject review) {
        return base + "/share/review/" + review.getString("guid");
    }

    /** One entry per masked-word occurrence: begin is 1-based, end the 0-based exclusive end. */
    private JSONArray shields(String text) {
        JSONArray out = new JSONArray();
        String lower = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < lower.length(); i++) {
            for (Object word : seed.getJSONArray("maskedWords")) {
                if (lower.startsWith((String) word, i)) {
                    int end = i + ((String) word).length();
                    JSONObject shield = new JSONObject(true);
                    shield.put("shield", text.substring(i, end));
                    shield.put("begin", String.valueOf(i + 1));
                    shield.put("end", String.valueOf(end));
                    out.add(shield);
                }
            }
        }
        return out;
    }

    // ---- lookups and small helpers ----

    private JSONObject findOrder(String orderId) {
        for (JSONObject order : orders) {
            if (order.getString("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private JSONObject findWare(String orderId, String wareId) {
        JSONObject order = findOrder(orderId);
        if (order != null) {
            for (Object ware : order.getJSONArray("wares")) {
                if (((JSONObject) ware).getString("wareId").equals(wareId)) {
                    return (JSONObject) ware;
                }
            }
        }
        return null;
    }

    private JSONObject findReview(String guid) {
        for (JSONObject review : reviews) {
            if (review.getString("guid").equals(guid)) {
                return review;
            }
        }
        return null;
    }

    /** A list field of a stored record, created empty when missing. */
    private static JSONArray list(JSONObject record, String key) {
        JSONArray value = record.getJSONArray(key);
        if (value == null) {
            value = new JSONArray();
            record.put(key, value);
        }
        return value;
    }

    /** A param holding a JSON array, or a string of one; empty when absent. */
    private static JSONArray array(JSONObject p, String key) {
        Object value = p.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String && ((String) value).trim().startsWith("[")) {
            return JSON.parseArray((String) value);
        }
        return new JSONArray();
    }

    private static int number(JSONObject p, String key, int defaultValue) {
        try {
            return Integer.parseInt(p.getString(key).trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private static int pages(int count, int pageSize) {
        return pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize;
    }

    /** Page pageIndex (1-based) of the rows. */
    private static JSONArray page(JSONArray rows, int pageIndex, int pageSize) {
        JSONArray out = new JSONArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < rows.size() && i < from + pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String abs(String base, String url) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    private static JSONObject ok() {
        JSONObject r = new JSONObject(true);
        r.put("code", "0");
        return r;
    }

    private static JSONObject fail(String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", "1");
        r.put("message", message);
        return r;
    }

    private static JSONObject result(String result, String message, JSONArray shieldList) {
        JSONObject r = ok();
        r.put("result", result);
        r.put("message", message);
        r.put("shieldList", shieldList);
        return r;
    }
}
