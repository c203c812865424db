package com.weltetia.common.entity;

import java.io.Serializable;

/** Stand-in for the host app's navigation source tag (stubs/): where a jump came from, plus an optional extra. */
public class SourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sourceType;
    private final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}
