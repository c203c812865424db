/*
 * Pairs a review tag with its position and a selected flag, so tags with the same id at different
 * positions stay distinct.
 */
package com.weltetia.global.bundles.evaluatecenter.ui.view;

import android.text.TextUtils;

import com.weltetia.global.bundles.evaluatecenter.engine.entity.TagScoresInfo;

public class SelectableTag {

    public TagScoresInfo.Tag tag;

    public boolean selected;

    private int index;

    public SelectableTag(int index, TagScoresInfo.Tag tag) {
        this.tag = tag;
        this.index = index;
    }

    /**
     * Equal when both index and tag id match, with TextUtils.equals treating two null ids as
     * equal; any other type falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SelectableTag) {
            SelectableTag target = (SelectableTag) o;

            return target.index == this.index && TextUtils.equals(target.tag.id, this.tag.id);
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses only the id, which agrees with equals because equal tags share an id; tag and its
        // id must be non-null here.
        return tag.id.hashCode();
    }
}
