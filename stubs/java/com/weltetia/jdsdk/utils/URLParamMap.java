package com.weltetia.jdsdk.utils;

import java.util.HashMap;

/** Stand-in for the host app's URL parameter map (stubs/): parameter name to value. */
public class URLParamMap extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
