package com.weltetia.global.bundles.evaluatecenter;

public final class ECOverlayColors {
    // Resource ids
    public static final int[] values = {1677787136};
}
