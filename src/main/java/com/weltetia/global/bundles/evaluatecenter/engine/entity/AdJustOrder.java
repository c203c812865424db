/*
 * Plain data holder for order-adjustment details, such as the code, order info, story texts and
 * required word and picture counts. Several string fields default to an empty string rather than
 * null.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class AdJustOrder {
    public String code;
    public String orderInfo;
    public String editPageWord = "";
    public String storyFlag = "";
    public String storySynchronizedText = "";
    public String storySynchronizedToast = "";

    public String adjustMessage = "";

    public String flag;

    @Deprecated
    public String storyMessage = "";


    public String wordCount;
    public String picCount;
    public String jingBeanWordCount;
    public boolean tradeCommentBoolean;
}
