/*
 * Holds a comment list page: counts per filter and per score from one to five, per-score rates,
 * the overall score display values, the page limit, the praise switch and the comment entries. All
 * numbers arrive as strings.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.ArrayList;

public class CommentListEntity {
    public String goodCnt;
    public String allCnt;
    public String badCnt;
    public String normalCnt;
    public String pictureCnt;
    public String maxPage;
    public String score1Count;
    public String score2Count;
    public String score3Count;
    public String score4Count;
    public String score5Count;

    public String score1CountRate;
    public String score2CountRate;
    public String score3CountRate;
    public String score4CountRate;
    public String score5CountRate;

    public String overallScoreShow;
    public String overallScoreText;

    public String overallScoreLevel;
    public String praiseSwitch;//晒单总开关
    public ArrayList<CommentInfoList> commentInfoList;
}
