/*
 * Collects endpoint paths as string constants, grouped under comment banners. Only BASE_URL and
 * LOG_BASE_URL are computed through ServerHost.of; every other value is a plain literal, either
 * relative or a full URL. Some paths start with "app/api/" and others with "api/". Only the "api/"
 * paths listed in NewApiEqualUtil are matched there, after that class adds its own host. Several
 * values repeat paths written separately in AccountService and LogService annotations:
 * ADD_VIDEO_PLAY_LOG, for example, is LogService's path. Editing a constant therefore does not
 * change those services.
 */
package com.cylaren.live.tablet.network.api;

/**
 * Holds only static constants and no instance state. Values assigned straight from string literals
 * are compile-time constants that the compiler copies into the classes that use them, so changing
 * one takes effect only once those classes are rebuilt.
 */
public class ApiInterface {
    /**
     * Because the value comes from a method call, it is not a compile-time constant. It is
     * computed once, when this class is first initialized, and read at run time. It is the same
     * literal that AccountService.BASE_URL passes to ServerHost.of. In the same way, LOG_BASE_URL
     * below repeats the literal behind LogService.BASE_URL, so a host change has to be made in
     * both places.
     */
    public static final String BASE_URL = ServerHost.of("https://admin.service.example/");
    /************************************************************合作爱学APP接口****************************************************/
    public static final String LOG_BASE_URL = ServerHost.of("http://192.168.0.213:8090/behavior/");
    /**
     * fzx接口getPassword
     */
    public static final String GET_PASSWORD_FZX = "api/getPassword";

    //toC用户登录
    public static final String USER_LOGIN = "api/userLogin";

    //修改toC用户激活码
    public static final String USER_CODE = "api/userCodeLogin";

    /**
     * toc配置文件接口
     */
    //获取年级 /api/gradeJson
    public static final String GRADE_JSON = "api/gradeJson";
    //获取学校/api/sysSchoolList
    public static final String SYS_SCHOOL_LIST = "api/sysSchoolList";
    //获取忘记密码激活码 /api/retrievePassword
    public static final String RETRIEVE_PASSWORD = "api/retrievePassword";

    /**
     * toc首页配置接口
     */
    // index
    public static final String HOME_URL = "app/api/index";

    /********************************************************************直播课接口******************************************************/
    //获取课程列表
    public static final String COURSE_LIST_URL = "app/api/course/queryCourseList";
    //课程详情
    public static final String VIDEO_COURSE_DETAIL_URL = "app/api/course/queryCourseDetail";

    //获取课时列表
    public static final String SECTION_LIST_URL = "app/api/live/queryStudySection";
    //最新直播课详情	参数：直播课ID:courseId
    public static final String LIVE_COURSE_DETAIL_URL = "app/api/live/queryLiveDetail";
    //获取课程年级列表
    public static final String SUBJECT_LIST_URL = "app/api/live/queryStudySubject";
    //获取最新/历史直播课列表
    public static final String LIVE_LIST_URL = "app/api/live/queryLiveList";
    //获取购买直播课列表接口 ，查询所有购买直播课
    public static final String ALL_COURSE_LIST_URL = "app/api/course/queryLiveCourseList";
    //获取轮询视频和直播的信息
    public static final String URL_LIVING_COURSE_INFO = "app/api/course/queryKpointLiveInfo";
    //获取可观看视频录播的课时信息
    public static final String URL_VIDEOROOM_COURSE_INFO = "app/api/course/queryKpointVideoInfo";
    //插入直播课连麦队列
    public static final String URL_INSERT_LIANMAI_QUEUE = "app/api/lm/insertChatRoom";
    //删除直播课连麦队列
    public static final String URL_DEL_LIANMAI_QUEUE = "app/api/lm/delChatRoom";
    //自动登录
    public static final String ACCOUNT_LOGIN = "app/api/user/userLogin";
    //上传学生学习进度
    public static final String URL_UPSTUDY_SCHEDULE = "app/api/user/studyHistory/playertimes";
    //下载服务器文件列表
    public static final String URL_DOWNLOAD_FILE = "app/api/user/courseFileList";
    /**
     * The same path as AccountService.listMineCourse. ACCOUNT_LOGIN matches login in the same way,
     * and UPDATE_USER_INFO and PERFECT_ACOUNT_URL hold the identical path
     * "app/api/user/updateUserInfo".
     */
    public static final String URL_MINECOURSE_LIST = "app/api/course/myCourse";
    //订单
    public static final String URL_CANCEL_INDENT = "app/api/order/cancelOrder";

    /**
     * Matches the path of AccountService.listIndent, as URL_CANCEL_INDENT matches cancelIndent.
     * The order group has two more constants, SUBMIT_ORDER_URL and ORDER_PAY_URL.
     */
    public static final String UP_INDENT_LIST = "app/api/order/myOrderList";
    //未读消息数量
    public static final String QUERY_UNREAD_MSG_COUNT = "app/api/user/getUnreadMsgCount";
    //老师课程
    public static final String GET_TEACHER_COURSE = "app/api/teacherCourses";
    //首页正在学的课
    public static final String URL_RECENT_STUDY = "app/api/user/recentStudyCourse";
    //视频课时信息
    public static final String GET_VIDEO_PLAY_LOG_INFO = "app/api/course/getKpointVideoPlayLogInfo";
    //配置中心老师课程
    public static final String QUWRY_RECOMMENDED_COURSE = "api/queryRecommendedCourses";
    //修改密码
    public static final String CHANGE_TOC_PASSWORD = "api/changeToCUserPassword";
    //意见反馈
    public static final String OPINION = "api/opinion";
    //修改用户信息
    public static final String CHANGE_USER_INFO = "api/changeUserInfo";
    //系统教材列表
    public static final String CHANGE_SCHOOL_CENTER = "api/course/courseSchoolCenter";
    //订单优惠券列表
    public static final String COUPON_LIST = "app/api/course/myCouPon";
    //APP推荐课程
    public  static final String QUERY_APP_RECOMMENDED = "api/queryAPPRecommendedCourses";
    //今天正在学习课程
    public static final String CHANGE_TODY = "api/course/myTodayCourse";
    //最近观看课程
    public static final String COURSE_RECENTLY = "api/course/myRecentlyCourse";
    //全部课程
    public static final String COURSE_ALL_COURSE = "api/course/myAllCourse";
    //课程广场
    public static final String COURSE_SELECTION = "api/course/courseSelectionCenter";
    //选择学科
    public  static final String SELECT_SUBJECT_LIST = "api/course/selectSubjectList";
    //轮播图
    public static final String QUERY_BANNER = "api/queryBannerList";
    //课程报名API
    public static final String COURSE_APPLY = "api/course/courseApply";
    //报名页获取新机构系统课程包详情
    public static final String COURSE_PACKAGE_DETAILS = "api/course/queryCoursePackageDetailsByCourseId";
    //购课流程换成课程包
    public static final String COURSE_DETAILS_NORMAL = "api/course/queryCourseDetailsByCourseId";
    //获取手机验证码
    public static final String SEND_VERIFY = "api/sendVerifyCode" ;
    //更新用户信息
    public static final String UPDATE_USER_INFO = "app/api/user/updateUserInfo";
    //新nets的接口
    public static final String APP_RESOURCE = "api/AppStudentResourceList";
    /** 新机构进入直播直播间 */
    public static final String ENTER_LIVE_ROOM = "api/live/enterLiveRoom";
    /*** 新机构 观看回放*/
    public static final String VIEW_PLAY_BACK = "api/live/viewPlayBack";
    /***按需*/
    public static final String VIEW_ONDEMAND = "api/live/viewOnDemand";
   /*******************************************************视频课接口***************************************************************/

    /**
     * 添加视频播放记录
     */
    public static final String ADD_VIDEO_PLAY_LOG = "api/behaviorlog/addVideoPlayLog";

    /************************************************************新接口****************************************************************/
    /**
     * 获取验证码
     */
    public static final String SEND_REGISTER_VERIFY_CODE = "app/api/user/sendRegisterVerifyCode";

    /**
     * 用户注册
     */
    public static final String REGISTER_USER = "app/api/user/registerUser";

    /**
     * 获取所有学校名称
     */
    public static final String QUERY_SCHOOL = "app/api/user/selectSchoolList";
    /**
     * 修改密码通过旧密码
     */
    public static final String ACCOUNT_OLD_CHANGEPASSWORD = "app/api/user/changePasswordByOld";

    /**
     * 修改密码
     */
    public static final String ACCOUNT_CHANGEPASSWORD = "app/api/user/changePassword";
    /**
     * 发送验证码
     */
    public static final String GET_VERIFY_CODE = "app/api/user/verifyCode";
    /**
     * 发送绑定手机的验证码
     */
    public static final String GET_PHONE_VERIFY_CODE = "app/api/user/sendBundlingVerifyCode";
    /**
     * 绑定手机
     */
    public static final String CONFIRM_PHONE_VERIFY_CODE = "app/api/user/bundlingPhone";

    /**
     * 绑定邮箱
     */
    public static final String BINDING_EMAIL = "app/api/user/changeEmail";
    /**
     * 修改性别
     */
    public static final String CHANGE_SEX = "app/api/user/changeGender";
    /**
     * 确认验证码
     */
    public static final String CONFIRM_VERIFY_CODE = "app/api/user/confirmVerifyCode";
    /**
     * 完善用户信息
     */
    public static final String PERFECT_ACOUNT_URL = "app/api/user/updateUserInfo";
    /**
     * 视频播放接口
     */
    public static final String URL_ADD_PLAY_LOG = "video/addPlayLog";

    //上传用户头像
    public static final String URL_UPLOAD_PHOTO = "image/upload";
    //加入购物车
    public static final String ADD_SHOPPING_CART_URL = "app/api/shopcart/add";
    /**
     * The shopping-cart constants share the prefix "app/api/shopcart/". None of these, nor the
     * favorite or order paths, appears in NewApiEqualUtil's lists. A full URL ending in one of
     * them therefore gets false from isEqual and true from isNoToken.
     */
    public static final String DELETE_SHOPPING_CART_URL = "app/api/shopcart/delete";
    //查询购物车列表
    public static final String QUERY_SHOPPING_CART_URL = "app/api/shopcart/query";
    //加入收藏(增加课程收藏)
    public static final String ADD_FAVORITE_URL = "app/api/user/addFavorite";
    //订单提交
    public static final String SUBMIT_ORDER_URL = "app/api/order/submit";
    //订单付款
    public static final String ORDER_PAY_URL = "app/api/order/pay";

    //查询版本信息
    public static final String QUERY_VERSION_INFO = "app/api/version/selectVersionInfo";
    //退款申请
    public static final String URL_DROP_COURSE = "/app/api/order/submitRefund";

    /**
     * 收藏列表
     */
    public static final String UP_COLLECT = "app/api/user/myFavorites";
    //查询老师列表
    public static final String QUERY_TEACHERS = "app/api/qryTeachers";
    //删除收藏
    public static final String DEL_COLLECTION = "app/api/user/deleteFavorite";
    //消息列表
    public static final String GET_MESSAGE_LIST = "app/api/user/queryMsgList";
    //删除消息
    public static final String DEL_MESSAGE = "app/api/user/deleteMsgByIds";
    //消息详情
    public static final String GET_MESSAGE_DETAIL = "app/api/user/ queryMsgDetail";
    //查看历史笔记
    public static final String GET_NOTES_LIST = "app/api/course/courseNote";
    //查看历史所有笔记
    public static final String GET_ALLNOTES_LIST = "app/api/course/courseNoteAll";
    //删除笔记
    public static final String DEL_NOTE = "app/api/course/delNote";

    /**************************************************************************************************************/
    public static final String MOVIE_TOP250 = "movie/top250";
    /**
     * 蒲公英 新版本下载地址
     */
    public static final String PGY_DOWN_URL = "https://www.pgyer.com/apiv1/app/install";
}
