/** Stand-in for the host app's configuration (stubs/): the comment host comes from HostConfig. */
package com.weltetia.jdsdk.config;

public class Configuration {

    public static String getCommentHost() {
        return HostConfig.getInstance().getHost("comment_host");
    }
}
