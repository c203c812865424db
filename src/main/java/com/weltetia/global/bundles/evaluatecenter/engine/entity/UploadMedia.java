/*
 * Pairs one upload payload string with a flag telling whether it is a video; both are fixed at
 * construction.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class UploadMedia {

    private boolean isVideo;

    private String payload;

    public UploadMedia(String payload,boolean isVideo) {
        this.payload = payload;
        this.isVideo=isVideo;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
