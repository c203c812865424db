/*
 * Data holder for one advertisement's image address and click target.
 */
package com.weltetia.global.bundles.evaluatecenter.engine.entity;

public class Advertisment {
    public String imageUrl;
    public String clickUrl;
}
