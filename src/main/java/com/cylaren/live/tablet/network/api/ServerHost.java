package com.cylaren.live.tablet.network.api;

/**
 * Points the service addresses at another server: with the system property "app.server"
 * (e.g. http://127.0.0.1:8080) set, the scheme, host and port of each address are replaced by it
 * and the path is kept. Without it the addresses stay as written.
 */
public class ServerHost {

    public static String of(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Without "://", indexOf gives -1 and the search starts at index 2.
        int start = url.indexOf("://") + 3;
        int slash = url.indexOf('/', start);
        // Trailing slashes on the server are dropped so the kept path, which starts with "/", is
        // not doubled. An address with no path gets "/".
        return server.replaceAll("/+$", "") + (slash < 0 ? "/" : url.substring(slash));
    }
}
