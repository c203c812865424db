package com.weltetia.global.bundles.evaluatecenter;

public final class ECExpandableTextViewAttrs {
    // Resource ids
    public static final int[] values = {1677787136};
}
