/** Stand-in for the host app's static request-pool helper (stubs/): an HttpGroup with the given connect timeout. */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {

    public static HttpGroup getHttpGroupaAsynPool(int connectTimeout) {
        return new HttpGroup(connectTimeout);
    }
}
