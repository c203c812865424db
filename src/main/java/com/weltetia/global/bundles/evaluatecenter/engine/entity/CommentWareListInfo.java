/*
 * Holds one page of products to comment on, with the page limit, counts for each waiting or
 * finished state, and the rule link.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.ArrayList;

public class CommentWareListInfo {
    public String maxPage;
    public String wait4CommentCount;
    public String commentFinishedCount;
    public String wait4ShaidanCount;
    public String serviceCommentCnt;
    public String commentRuleUrl;
    public ArrayList<CommentWare> commentWareList;
}
