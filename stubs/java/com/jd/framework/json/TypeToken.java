/** Stand-in for the host app's generic type capture (stubs/): new TypeToken<X>(){}.getType() gives X. */
package com.jd.framework.json;

import com.alibaba.fastjson.TypeReference;

public class TypeToken<T> extends TypeReference<T> {

    protected TypeToken() {
        super();
    }
}
