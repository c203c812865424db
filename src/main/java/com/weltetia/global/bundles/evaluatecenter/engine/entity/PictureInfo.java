/*
 * Holds one comment picture's small and large addresses plus its size strings.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class PictureInfo {
    public String picURL = "";
    public String largePicURL = "";
    public String picHeight;
    public String picWidth;
}
