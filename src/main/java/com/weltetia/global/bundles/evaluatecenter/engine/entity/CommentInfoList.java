/*
 * Holds one entry of a comment list, with author, scores, dates, media, replies and tags. Two
 * static helpers format values for display: getWareAttribute joins attribute values with
 * semicolons, and getOrderDate keeps the part before a single space.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentInfoList {

    public String guid;// 评价唯一编号
    public String orderDate;// 购买日期
    public String commentScore; // 用户评价商品评分
    public String commentData;// 用户评价商品内容
    public String commentDate;// 评价时间
    public String commentId;
    public String commentType;
    public String replyCount;// 晒单回复数量
    public String praiseCnt;// 晒单点赞数
    public String noCommentMessage;
    public String normalContent;
    public String userNickName;
    public String userImgURL;
    public String isShowUserLevel;
    public String memberLevel;
    public String userLevel; // 用户等级
    public String isShowPlusPendant;
    public String isQualityReview;
    public String plusLogoType;// PLUS会员标类型
    public String plusAvailable;// PLUS会员标示
    public String plusAddress;// PLUS会员地址

    public String canPraise;    // 是否可以点赞
    public String praiseSwitch; // 晒单点赞总开关
    public String maidianInfo;

    public String commentShareUrl;
    public String plusLogoId; //plus logo id
    public String commentShareImg;
    public ArrayList<HashMap<String, String>> wareAttribute;
    public List<PictureInfo> pictureInfoList; //晒图集合
    public ArrayList<VideoInfo> videos; //视频集合
    public List<ReplyInfo> replyInfoList;
    //星纳章列表
    public List<CommentDetail.VTag> vtagContent;

    /**
     * Follows the same rules as CommentDetail.getWareAttribute: null maps and empty values are
     * skipped, values follow HashMap iteration order, and the trailing ';' is removed. For
     * example, [{a:"S"},{b:"blue"}] yields "S;blue".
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
        result = mStringBuilder.toString();
        //截掉最后一个“;”
        if (result.endsWith(";") && result.length() >= 2) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Returns the first part only when splitting on one space gives exactly two parts; anything
     * else gives "". Examples: "A B" gives "A"; "A B C", "A" and "A  B" (two spaces, three parts)
     * give "". "A " also gives "", because split drops the trailing empty part.
     */
    public static String getOrderDate(String orderDate) {
        String result = "";

        if (TextUtils.isEmpty(orderDate)) {
            return result;
        }

        String[] time = orderDate.split(" ");
        if (time.length == 2) {
            result = time[0];
        }

        return result;
    }

    /**
     * Same shape as CommentDetail.VTag, which is the type vtagContent holds.
     */
    public static class VTag {
        public String id;
        public String name;
        public String content;
    }
}
