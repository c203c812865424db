/** Stand-in for the host app's request-pool helper (stubs/): hands out an HttpGroup for a screen. */
package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtil {

    private static final int CONNECT_TIMEOUT = 10000;

    /**
     * The activity and the second argument (always null at the call sites) are not needed by the
     * stand-in: every group sends through the same background executor.
     */
    public HttpGroup getHttpGroupaAsynPool(IMyActivity activity, Object groupSetting) {
        return new HttpGroup(CONNECT_TIMEOUT);
    }
}
