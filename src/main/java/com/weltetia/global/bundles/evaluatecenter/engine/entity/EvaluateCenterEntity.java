/*
 * Holds the comment center page: product list, advertisements, a picture address and the rule
 * link.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.List;

public class EvaluateCenterEntity {
    public CommentWareListInfo commentWareListInfo;
    public List<Advertisment> advertisementList; // 广告链
    public String ldPicUrl;
    public String commentRuleUrl;

}
