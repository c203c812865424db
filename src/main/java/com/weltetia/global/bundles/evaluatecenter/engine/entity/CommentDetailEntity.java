/*
 * Wraps one comment's detail together with an error message.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class CommentDetailEntity {
    public String errorMessage;
    public CommentDetail commentDetail;
}
