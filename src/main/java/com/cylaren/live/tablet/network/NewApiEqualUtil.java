/*
 * Decides, for a full request URL, whether it belongs to a fixed set of endpoints and whether a
 * token goes with it. Each list entry is a relative path added to the host that ServerHost.of
 * returns for one fixed address, the same host RestApi.createNew uses. Matching ignores case and
 * compares the whole string, so a URL carrying a query string or a different host matches no
 * entry. Both lists are built again on every call.
 */
package com.cylaren.live.tablet.network;

import com.cylaren.live.tablet.network.api.ServerHost;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.manager.SPManager;

public class NewApiEqualUtil {

    /**
     * 匹配新旧接口
     * @param url
     * @return
     */
    public static boolean isEqual(String url){
        // Every call runs getUrl once per entry, so the prefix is whatever ServerHost.of returns
        // at that moment.
        String [] apiList = {
                    getUrl("api/live/enterLiveRoom"),
                    getUrl("api/live/viewPlayBack"),
                    getUrl("api/live/viewOnDemand"),
                    getUrl("api/course/courseApply"),
                    getUrl("api/course/queryCoursePackageDetailsByCourseId"),
                    getUrl("api/course/queryCourseDetailsByCourseId"),
                    getUrl("api/changeUserInfo"),
                    getUrl("api/course/courseSchoolCenter"),
                    getUrl("api/course/myTodayCourse"),
                     getUrl("api/course/myRecentlyCourse"),
                    getUrl("api/course/myAllCourse"),
                    getUrl("api/AppStudentResourceList"),
                    getUrl("api/changeToCUserPassword"),
                    getUrl("api/opinion"),
                    getUrl("api/getPassword")
        };
        for (int i=0;i<apiList.length;i++){
            // url is the receiver of equalsIgnoreCase, so a null url throws NullPointerException
            // here rather than returning false.
            if (url.equalsIgnoreCase(apiList[i])) return true;
        }
        return false;
    }

    private static String getUrl(String url) {
        // The paths have no leading slash and are appended as they are to the value ServerHost.of
        // returns.
        return ServerHost.of("https://www.service.example:82/") + url;
    }

    /**
     * 不需要token接口
     * @param url
     * @return
     */
    public static boolean isNoToken(String url){
        String[] noToken = {
                getUrl("api/gradeJson"),
                getUrl("api/course/selectSubjectList"),
                getUrl("api/queryAPPRecommendedCourses"),
                getUrl("api/course/courseSelectionCenter"),
                getUrl("api/queryBannerList"),
        };
        for (int i=0;i<noToken.length;i++){
            // Returns false for the five listed endpoints, so for them the method reports that no
            // token is needed.
            if (url.equalsIgnoreCase(noToken[i])) return false;
        }
        // The two course-detail URLs are checked only after the list above, and the result follows
        // the stored auto-login setting. Every other URL gets true.
        if (url.equalsIgnoreCase(getUrl("api/course/queryCoursePackageDetailsByCourseId")) || url.equalsIgnoreCase(getUrl("api/course/queryCourseDetailsByCourseId"))){
            //课程详情接口仅在自动登录时携带token
            return SPManager.autoLogin(App.mContext);
        }
        return true;
    }

}
