/*
 * Holds one scoring dimension with its parent id, name and code, its child scores, and the tags
 * offered for each star level.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

import java.util.List;

public class TagScoresInfo {
    public String id;
    public String pid; //上级标签id
    public String name; //标签名字
    public String code;
    public List<Score> scores;
    /**
     * Each Tag carries its own level, so one list can hold tags for several star levels.
     */
    public List<Tag> tags;

    /**
     * 标签
     */
    public static class Tag {
        public String id;
        public String questionId;
        public String surveyId; // 问卷编号
        public String level; //几星
        public String tagName; // 标签名  不好,一般等
        public String sort;
    }

    /**
     * 标签评分信息
     */
    public static class Score {
        public String id;
        public String pid; //上级标签id
        public String name; //标签名字
        public String code;
    }


}
