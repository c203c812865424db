/*
 * Brief product info shown with a comment, including an add-to-cart flag.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class SimpleCommentWare {
    public String wareId;
    public String imageurl = "";
    public String wname;
    public String addCartFlg;
}
