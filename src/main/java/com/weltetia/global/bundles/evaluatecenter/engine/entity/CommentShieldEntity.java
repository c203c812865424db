/*
 * Holds a comment submission's result, including the blocked-word list with positions, the share
 * link, and the new comment's id and status.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.ArrayList;

public class CommentShieldEntity {
    public String code; // 代表是否有违禁词
    public ArrayList<CooCommentShield> shieldList; // 违禁词列表
    public String message;
    public String commentShareUrl;
    public String result;
    public String commentType;
    public String commentGuid; // 提交成功后的评论GUID
    public String voucherStatus; // 晒单状态
    public String voucherStatusName; // 晒单进度

}
