/*
 * Holds app-wide constants that other code compares against: two app identifiers, integer codes
 * that the doc comments tie to permission levels and feature pages, string codes for content
 * types, media types and manuscript states, a page size and an agreement page address. Values
 * repeat across groups: "1" is GROUP_DIAGRAM, MEDIA_IMAGE and ENDING_REVIEW, and "4" is both
 * SPECIAL_SUBJECT and PUBLISHED, so a code only has meaning within the field it was read from.
 * Manuscript states are strings such as "2", "12" and "20", so they must be compared with equals,
 * and sorting them as text puts "12" before "2".
 */
package com.raltatec.dmjl;

public class NormalConst {


    public static final String APP_ID="YOUR_APP_ID";


    public static final String APP_ID_BUGLY = "YOUR_BUGLY_APP_ID";


    /**
     * 有权限
     */
    public static final int AUDIT_LEVEL_I = 10001;

    /**
     * 一般权限
     */
    public static final int AUDIT_LEVEL_II = 1001;

    /**
     * 采编、部分权限
     */
    public static final int REPORTER = 10003;

    /**
     * 记者（外访）
     */
    public static final int SYNERGISM = 10004;

    /**
     * 编辑
     */
    public static final int EDIT = 10002;


    public static final String APK_NAME = "新闻助手.apk";

    /**
     * 5000 matches no other integer code here and fits within the lower 16 bits that
     * FragmentActivity accepts for request codes.
     */
    public static final int INSTALL_LIMIT_REQUEST_CODE = 5000;


    /**
     * 新增新题
     */
    public static final int ADD_NEW_TOPIC = 1003;

    /**
     * 新闻选题
     */
    public static final int NEWS_TOPICS = 1002;

    /**
     * 无媒体
     */
    public static final int MEDIA_NO = 0;


    /**
     * 图集发布
     */
    public static final int ATLAS_RELEASE= 1006;

    /**
     * 视频分发
     */
    public static final int VIDEO_DISTRIBUTIO = 1007;


    /**
     * 快速视频录制
     */
    public static final int FAST_VIDEO_RECORD = 1004;

    /**
     * 图文稿件
     */
    public static final int GRAPHIC_MANUSCRI = 1005;


    /**
     * 影视稿件
     */
    public static final int TELEVISION_MANUSCRI = 1029;

    /**
     * 影视库
     */
    public static final int TELEVISION_LIBRARY = 1032;

    /**
     * 影视审核
     */
    public static final int TELEVISION_REVIEW = 1030;



    /**
     * 图文稿件
     */
    public static final int WRITTEN_WORDS_MANUSCRI = 1028;

    /**
     * 图文库
     */
    public static final int WRITTEN_WORDS_LIBRARY = 1031;


    /**
     * 直播
     */
    public static final int LIVE_MANUSCRI  = 1018;



    /**
     * 点播库
     */
    public static final int ON_DEMAND = 1024;


    /**
     * 图片库
     */
    public static final int PIC_LIBRARY = 1026;

    /**
     * 审核发布
     */
    public static final int RELEASE_LIBRARY = 1027;


    /**
     * LOCAL_VIDEO holds the same string "3" as WAITING_RELEASE, so equals cannot tell them apart.
     */
    public static final String LOCAL_VIDEO = "3";


    /**
     * 视频点播库
     */
    public static final int ONDEMAND_LIBRARY = 1025;


    /**
     * 全民爆料流程图
     */
    public static final int LINK_MANUSCRI = 1017;

    /**
     * 画面稿
     */
    public static final int LIVE_PHONE = 1019;


    /**
     * 1033 is the top of the 1002–1033 feature range, where each value belongs to exactly one
     * constant, and 1001 is taken by AUDIT_LEVEL_II.
     */
    public final static int DISCLOSURE_AUDIT = 1033;



    /**
     * 点播音频
     */
    public static final String ONDEMAND_AUDIO= "7";


    /**
     * 点播视频
     */
    public static final String ONDEMAND_VIDEO= "6";



    /**
     * 直播
     */
    public static final String LIVE = "5";



    /**
     * 我的心稿
     */
    public static final int MY_HEART_MANUSC = 1009;


    /**
     * 任务中心
     */
    public static final int TASK_CENTER = 1010;


    /**
     * 智慧上报
     */
    public static final int SMART_REPORT = 1011;


    /**
     * 协同新闻
     */
    public static final int WORKGROUP_NEWS = 1012;

    /**
     * 草稿库
     */
    public static final int DRAFT_LIBRARY = 1013;


    /**
     * Doc labels repeat across codes; for example, the video-on-demand library label sits on both
     * 1016 and 1025, so choose constants by value rather than by their comment.
     */
    public static final int INITIATE_LIVE_BROAD = 1008;

    /**
     * 直播列表
     */
    public static final int VIDEO_CONNECTION = 1014;

    /**
     * 调度
     */
    public static final int CALL_COMMANDCE = 1015;


    /**
     * 视频点播库
     */
    public static final int VIDEO_LIBRARY = 1016;


//------------------------------------------------------------------------------------------------------------------


    public static final String PAGESIZE = "20";



    /**
     * 稿件
     */
    public static final String ARTICLE = "0";

    public static final String GROUP_DIAGRAM = "1";

    /**
     * 链接
     */
    public static final String LINK = "2";

    public static final String MEDIA_IMAGE="1";//添加媒体时识别 图片

    public static final String MEDIA_VIDEO = "2";//添加媒体时识别 视频

    /**
     * MEDIA_AUDIO is an int while MEDIA_IMAGE and MEDIA_VIDEO are strings, so matching it against
     * a String media type needs String.valueOf(MEDIA_AUDIO) first.
     */
    public static final int MEDIA_AUDIO = 3;

    public static final String MEDIA_ADD_TOPIC = "ReportTitle";//从选题中添加媒体 中点 稿件标题 调取的本界面标识

    public static final String MEDIA_TYPE_LIVE = "LIVE";

    public static final String MEDIA_CONTENT = "content";

    /**
     * -1 lies outside every other integer code here, so it cannot be mistaken for a real value.
     */
    public static final int LOADVIEW_DEFAULT_VALUE = -1;

    public static final String SPECIAL_SUBJECT = "4";



    /**
     * 发布
     */
    public static final String PUBLISHED = "4";


    /**
     * 离线
     */
    public static final String OFFLINE= "5";



    /**
     * 草稿
     */
    public static final String DRAFT= "0";

    /**
     * 待审
     */
     public static final String ENDING_REVIEW = "1";

    /**
     * 已审
     */
     public static final String ALREADY_REVIEW = "20";

    /**
     * 驳回
     */
     public static final String REJECT_MANUSCRIPT = "2";

    /**
     * 待发布
     */
     public static final String WAITING_RELEASE = "3";



    /**
     * 加入库
     */
     public static final String WAITING_EDIT = "6";

    /**
     * 重编
     */
     public static final String RE_EDIT = "7";


    /**
     * 回收站存放的状态
     */
    public static final String RECYCLE_BIN = "12";



    public static final String VIDEOCONNECTION="videoconnection" ;



    /**
     * 注册隐私协议
     */
    public static final String REGISTRATIONPRIVACYAGREEMENT = "http://agreement.example:9091/html/useragreement.html";


    public static final int ADD_CLUES = 1020;



    /**
     * 我的选题
     */
    public static final int MY_TOPIC = 1021;


    public static final int MY_CLUES = 1022;



    /**
     * 新闻线索
     */
    public static final int NEWS_CLUES = 1023;

}
