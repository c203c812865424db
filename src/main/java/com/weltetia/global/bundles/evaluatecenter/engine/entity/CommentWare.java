/*
 * Describes one product to comment on, with its order, owner, status, bean or audit info, tag
 * scores and points.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.ArrayList;

public class CommentWare {
    public String wname;
    public String imageurl;
    public String ownId;
    public String orderId;
    public String commentGuid;
    public String voucherStatus; // 晒单状态码
    public String voucherStatusName; // 晒单状态描述
    public String wareId;// 商品ID
    public String jingBeanOrAuditStatus; // 京豆信息或晒单状态码
    public ArrayList<TagScoresInfo> tagScoresList;// 标签评分
    public String commentIntegral; // 晒单积分
}
