/*
 * One reply to a comment: author name, avatar, creation time, id, type and text.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class ReplyInfo {
    public String nickName;
    public String created;
    public String avatarUrl;
    public String id;
    public String replyType;
    public String content;
}
