/*
 * Holds the app's socket, HTTP, media and web-page addresses as constants, each passed once
 * through at() when the class loads. When the prints.backend system property is set, every address
 * is rewritten to point at that host, with the original host name kept as the first path segment.
 * Otherwise they stay as written. Several page addresses carry %s or %S slots, and
 * PRODUCT_INFO_URL ends with an empty pid parameter, so callers finish these strings before use.
 */
package com.eldaren.prints.engineer.common;

public class AppUrls {

    public static final int API_VERSION = 1;

    /**
     * The backend stand-in's address ("127.0.0.1:PORT"), read from the system property
     * prints.backend when this class loads; null when it is not set, and then every address below
     * stays as written.
     */
    public static final String BACKEND = System.getProperty("prints.backend");

    /**
     * With BACKEND set, "scheme://host[:port]/path" becomes "scheme://BACKEND/host/path": the
     * original host turns into the first path segment, so the stand-in tells the hosts apart.
     */
    private static String at(String url) {
        if (BACKEND == null) {
            return url;
        }
        // start is the first character after "://", and path is the slash that ends the host part.
        // Every URL passed here therefore needs a slash after its host, or substring gets an index
        // of -1 and throws.
        int start = url.indexOf("://") + 3;
        int path = url.indexOf('/', start);
        // Any port is dropped, so "conn-ws.appcloud.example:3500" becomes
        // "conn-ws.appcloud.example".
        String host = url.substring(start, path).split(":")[0];
        return url.substring(0, start) + BACKEND + "/" + host + url.substring(path);
    }

    /**
     * Static fields initialize in textual order, so BACKEND must stay declared above these fields;
     * if it were moved below them, at() would read it as null and leave every address unchanged.
     */
    public static final String WS_URL = at("ws://conn-ws.appcloud.example:3500/");
    public static final String HTTP_URL = at("http://conn-http.appcloud.example:2500/");

    public static final String VCODE_URL = at("http://vcode.appcloud.example/business/vcode.php");
    public static final String INVITE_URL = at("http://vcode.appcloud.example/business/invite.php");

    public static final String UPDATE_URL = at("http://t.appcloud.example/app/update/");

    public static final String PIC_URL = at("http://qiniu-pic.appcloud.example/");
    public static final String VOICE_URL = at("http://qiniu-voice.appcloud.example/");
    public static final String VIDEO_URL = at("http://qiniu-video.appcloud.example/");

    public static final String AGREEMENT_URL = at("http://www.appcloud.example/app/agreement.html");
    public static final String GUIDE_URL = at("http://guide.appcloud.example/shome.html");
    public static final String ABOUT_URL = at("http://www.appcloud.example/app/aboutserver.html");
    public static final String PRODUCT_INFO_URL = at("http://t.appcloud.example:2048/product/info?type=app&pid=");


    public static final String GROUP_URL = at("http://t.appcloud.example/static/apph5/groups/group.html?groupid=%s");
    public static final String PERSON_URL = at("http://t.appcloud.example/static/apph5/groups/person.html?engineerid=%s");
    public static final String GROUP_CLIENT_URL = at("http://t.appcloud.example/static/apph5/groups/groupforclient.html?groupid=%s");
    //测试地址：
    public static final String FOR_CLIENT_TEST_URL = at("http://t-test.appcloud.example/static/apph5/groups/forclient.html?factoryid=%S&servicerid=%S&flag=%S");

    public static final String INVITE_CLIENT_URL = at("http://t.appcloud.example/static/apph5/invite/inviteclient.html?engineerid=%s");
    public static final String INVITE_CLIENT_PAGE_URL = at("http://t.appcloud.example/static/apph5/invite/inviteclient.html?engineerid=%s");

    public static final String MYCARD_URL = at("http://t.appcloud.example/static/apph5/mycard/index.html?engineerid=%s");

    public static final String FIND_FACTORY_URL = at("http://t.appcloud.example/static/apph5/groups/findfactory.html?groupid=%s&companyalias=%s");

    public static final String THEME_SHARE_URL = at("http://t.appcloud.example/static/apph5/themeshare/index.html?groupid=%s&companyalias=%s");
}
