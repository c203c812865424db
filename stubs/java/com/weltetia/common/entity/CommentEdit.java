package com.weltetia.common.entity;

import com.jd.framework.json.JDJSONArray;

import java.util.Date;
import java.util.List;

/** Stand-in for the host app's review-draft record (stubs/): one unfinished review of one ware in one order. */
public class CommentEdit {
    private String orderId;
    private String sku;
    private String content;
    private JDJSONArray verticalTags;
    private int score;
    private int packagingScore;
    private int speedScore;
    private int attitudeScore;
    private List<String> tags;
    private String serviceContent;
    private Date lastModify;
    private List<String> imgs;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JDJSONArray getVerticalTags() {
        return verticalTags;
    }

    public void setVerticalTags(JDJSONArray verticalTags) {
        this.verticalTags = verticalTags;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPackagingScore() {
        return packagingScore;
    }

    public void setPackagingScore(int packagingScore) {
        this.packagingScore = packagingScore;
    }

    public int getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(int speedScore) {
        this.speedScore = speedScore;
    }

    public int getAttitudeScore() {
        return attitudeScore;
    }

    public void setAttitudeScore(int attitudeScore) {
        this.attitudeScore = attitudeScore;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public Date getLastModify() {
        return lastModify;
    }

    public void setLastModify(Date lastModify) {
        this.lastModify = lastModify;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
