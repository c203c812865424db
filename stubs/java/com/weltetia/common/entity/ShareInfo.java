package com.weltetia.common.entity;

/** Stand-in for the host app's share description (stubs/): what the share panel shares. */
public class ShareInfo {
    private String title;
    private String subTitle;
    private String wxMomentsContent;
    private String wxcontent;
    private String url;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getWxMomentsContent() {
        return wxMomentsContent;
    }

    public void setWxMomentsContent(String wxMomentsContent) {
        this.wxMomentsContent = wxMomentsContent;
    }

    public String getWxcontent() {
        return wxcontent;
    }

    public void setWxcontent(String wxcontent) {
        this.wxcontent = wxcontent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
