/*
 * Integer codes for activity results and for permission, album and camera requests. RESULT_OK is
 * -1, the same value as Android's Activity.RESULT_OK. The two album and camera pairs use distinct
 * codes so that results of each request can be told apart.
 */
package com.cylaren.live.tablet.manager.constant;

public final class IntentCons {
    public static final int RESULT_OK = -1; //页面正常值
    public static final int RESULT_FINISH = 1; //页面逻辑（正常finish标识）
    public static final int RESULT_COURSEDETAIL_CODE = 2; //课程详情返回码

    public static final int BASIC_PERMISSION_REQUEST_CODE = 110;//权限请求码

    public static final int REQ_CODE_ALBUM = 1000;//相册
    public static final int REQ_CODE_CAMERA = 1001;//相机

    public static final int REQ_CODE_ALBUM_MSG = 1002;//相册
    public static final int REQ_CODE_CAMERA_MSG = 1003;//相机

    private IntentCons() {
        /*cannot be instantiated*/
    }
}
