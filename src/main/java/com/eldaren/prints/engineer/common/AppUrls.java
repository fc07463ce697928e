package com.eldaren.prints.engineer.common;

public class AppUrls {

    public static final int API_VERSION = 1;

    public static final String WS_URL = "ws://conn-ws.appcloud.example:3500/";
    public static final String HTTP_URL = "http://conn-http.appcloud.example:2500/";

    public static final String VCODE_URL = "http://vcode.appcloud.example/business/vcode.php";
    public static final String INVITE_URL = "http://vcode.appcloud.example/business/invite.php";

    public static final String UPDATE_URL = "http://t.appcloud.example/app/update/";

    public static final String PIC_URL = "http://qiniu-pic.appcloud.example/";
    public static final String VOICE_URL = "http://qiniu-voice.appcloud.example/";
    public static final String VIDEO_URL = "http://qiniu-video.appcloud.example/";

    public static final String AGREEMENT_URL = "http://www.appcloud.example/app/agreement.html";
    public static final String GUIDE_URL = "http://guide.appcloud.example/shome.html";
    public static final String ABOUT_URL = "http://www.appcloud.example/app/aboutserver.html";
    public static final String PRODUCT_INFO_URL = "http://t.appcloud.example:2048/product/info?type=app&pid=";


    public static final String GROUP_URL = "http://t.appcloud.example/static/apph5/groups/group.html?groupid=%s";
    public static final String PERSON_URL = "http://t.appcloud.example/static/apph5/groups/person.html?engineerid=%s";
    public static final String GROUP_CLIENT_URL = "http://t.appcloud.example/static/apph5/groups/groupforclient.html?groupid=%s";
    //测试地址：
    public static final String FOR_CLIENT_TEST_URL = "http://t-test.appcloud.example/static/apph5/groups/forclient.html?factoryid=%S&servicerid=%S&flag=%S";

    public static final String INVITE_CLIENT_URL = "http://t.appcloud.example/static/apph5/invite/inviteclient.html?engineerid=%s";
    public static final String INVITE_CLIENT_PAGE_URL = "http://t.appcloud.example/static/apph5/invite/inviteclient.html?engineerid=%s";

    public static final String MYCARD_URL = "http://t.appcloud.example/static/apph5/mycard/index.html?engineerid=%s";

    public static final String FIND_FACTORY_URL = "http://t.appcloud.example/static/apph5/groups/findfactory.html?groupid=%s&companyalias=%s";

    public static final String THEME_SHARE_URL = "http://t.appcloud.example/static/apph5/themeshare/index.html?groupid=%s&companyalias=%s";
}
