/*
 * Holds the data for writing a comment on one product: checkable vertical tags, tag scores,
 * product and order ids, status, category, prompt texts and switches.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.List;

public class CommentWareInfo {

    /**
     * Each VerticalTag carries an id, a name and a checked flag. VerticalTag is a non-static inner
     * class, so creating one in code needs an enclosing CommentWareInfo.
     */
    public List<VerticalTag> verticalTags;  //垂直标签
    public List<TagScoresInfo> tagScores; //标签评分信息
    public String wareId;
    public String ownId;
    public String orderId;
    public String wname;
    public String imageurl;
    public String commentGuid;
    public String voucherStatus;
    public String voucherStatusName;
    public String thirdCategory; //三级分类cid
    public String questionText;//问题历史问答
    public String categoryList;//标签
    public String afterCommentDiscussionStatus;
    public String commentGiftContent; //提示语
    public String voiceSwitch;
    public String addCommentMessage;
    public String addCommentNoPicMessage;
    public String noCommentMessage; // CommentWare 无该字段

    public String addCommentTitle;
    public boolean hasCommentGift;

    /**
     * 垂直标签
     */
    public class VerticalTag {
        public String tid;//标签id
        public String tname; //标签名字
        public boolean checked;
    }
}
