/*
 * Holds one comment's full detail, including author, score, counts, media, replies, product
 * attributes and tags, and turns the attribute list into display text. getWareAttribute joins
 * every non-empty value from every map with semicolons and drops the trailing one.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentDetail {
    public String ownId;
    public String commentId;
    public String orderId;
    public String productId;
    public String score;
    public String viewCount;// 查看人数
    public String noCommentMessage;
    public String normalContent;
    public String content;
    public String commentTime;
    public String commentType;
    public String textStatus;
    public String imageStatus;
    public ArrayList<PictureInfo> picInfoList;
    public ArrayList<VideoInfo> videos;
    public String praiseCnt;//晒单点赞数
    public String replyCount;//晒单回覆数
    public String usefulCount;
    public String userImgURL;
    public String anonymousFlag;
    public String userNickName;
    public String userLevel; // 用户等级
    public String isShowUserLevel;
    public String memberLevel; // 会员等级
    public String isShowPlusPendant;

    public String plusLogoType; // PLUS会员标类型
    public String plusAvailable;
    public String plusAddress;

    // plus会员标签
    public String plusLogoId;
    /**
     * List of string maps whose values getWareAttribute joins into text.
     */
    public ArrayList<HashMap<String, String>> wareAttribute;
    public List<ReplyInfo> replyInfoList;
    public String commentShareUrl;
    //是否可以点赞
    public String canPraise;
    //星纳章类型
    public String xnzt;

    public SimpleCommentWare commentWareInfo;
    public List<VTag> vtagContent;

    /**
     * Null or empty input, null maps and empty values all contribute nothing. Within one map the
     * order follows HashMap iteration, not insertion order. Example: [{a:"red"},{b:"XL",c:""}]
     * builds "red;XL;" and then returns "red;XL".
     */
    public static String getWareAttribute(ArrayList<HashMap<String, String>> wareAttribute) {
        String result = "";
        StringBuilder mStringBuilder = new StringBuilder();
        if (wareAttribute != null && wareAttribute.size() > 0) {
            for (HashMap<String, String> map : wareAttribute) {
                if (map != null) {
                    Set<Map.Entry<String, String>> entrySet = map.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            mStringBuilder.append(String.valueOf(value + ";"));
                        }
                    }
                }
            }
        }
        // Any non-empty result here ends with ';' and has at least two characters, because each
        // appended piece is a non-empty value plus ';'.
        result = mStringBuilder.toString();
        //截掉最后一个“;”
        if (result.endsWith(";") && result.length() >= 2) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Tag entry with id, name and content, held in vtagContent.
     */
    public static class VTag {
        public String id;
        public String name;
        public String content;
    }
}
