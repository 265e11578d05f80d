package com.ixvotix.digitaltvl.DB;

public class URLUtil {

    public static String toURlLive(String host, String streamType, String username, String password, int streamId, String extension) {
        return toURl(host, "live", username, password, streamId, extension);
    }

    public static String toURl(String host, String streamType, String username, String password, long streamId, String extension) {
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return host + streamType + "/" + username + "/" + password + "/" + streamId + "." + extension;
    }
}
