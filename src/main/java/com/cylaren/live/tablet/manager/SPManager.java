/*
 * Stores app settings and session data in SharedPreferences through SPUtils, split over two
 * stores. A shared "AppConfig" store holds first-launch flags, login state, token, last account
 * and the saved user. A per-user store, named from the saved user's id, holds password, search
 * history, section, grade and playback settings. getSpName reads the saved user from the shared
 * store, so saveUser must run before per-user values are used, or they go to the store of
 * whichever user was saved last. Every call reads or writes storage directly, with no caching.
 */
package com.cylaren.live.tablet.manager;

import android.content.Context;

import com.cylaren.core.base.BaseApplication;
import com.cylaren.core.utils.AppUtils;
import com.cylaren.core.utils.EncodeUtils;
import com.cylaren.core.utils.SPUtils;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.SectionBean;
import com.cylaren.live.tablet.bean.UserBean;

import java.util.List;

/**
 * SharedPreferences 管理类
 */
public class SPManager {

    /**
     * Name of the shared store; per-user stores add "_" and the user id to it.
     */
    private static final String SP_NAME = "AppConfig";

    /**
     * 判空,并把新版本号存入sp
     */
    public static boolean isFirst(Context context) {
        // Trace: on a fresh install both reads fall back to their defaults (current version,
        // true), so the flags are written and true is returned. On the next call the stored
        // version equals the current one, so the flags are rewritten and false is returned. After
        // setFirstEnterApp, the stored true flag makes this return true once more.
        String version = (String) SPUtils.get(context, SP_NAME, "version", AppUtils.getVersion());
        boolean isFirst = (boolean) SPUtils.get(context, SP_NAME, "isfirst", true);
        if (AppUtils.getVersion().equals(version) || isFirst) {
            SPUtils.put(context, SP_NAME, "version", AppUtils.getVersion());
            SPUtils.put(context, SP_NAME, "isfirst", false);
        }
        return isFirst;
    }

    /**
     * 设置首次进入
     */
    public static void setFirstEnterApp(Context context) {
        // Resets both keys so that the next isFirst call takes its first-launch path again.
        SPUtils.put(context, SP_NAME, "isfirst", true);
        SPUtils.put(context, SP_NAME, "version", "");
    }

    /**
     * 读取是否首次（科目）
     */
    public static boolean isFirstSubjectId(Context context) {
        String version = (String) SPUtils.get(context, SP_NAME, "version_sub", AppUtils.getVersion());
        // Only the firstSub flag decides the result; it stays true until setFirstSubjectId writes
        // false.
        boolean isFirst = (boolean) SPUtils.get(context, SP_NAME, "firstSub", true);
        return isFirst;
    }

    /**
     * 记录已非首次（科目），并存入当前版本号
     */
    public static void setFirstSubjectId(Context context) {
        SPUtils.put(context, SP_NAME, "version_sub", AppUtils.getVersion());
        SPUtils.put(context, SP_NAME, "firstSub", false);
    }

    /**
     * 判断登录
     */
    public static boolean isLogin() {
        // Reads through the application instance, so no Context is needed; returns false when the
        // flag was never written.
        return (boolean) SPUtils.get(App.getInstance(), SP_NAME, "islogin", false);
    }

    /**
     * 修改登录状态
     */
    public static void changeLogin(Context context, boolean isLogin) {
        SPUtils.put(context, SP_NAME, "islogin", isLogin);
        // Logging in records the time that isLoginOverdue measures from; logging out stores an
        // empty token.
        if (isLogin) {
            SPUtils.put(context, SP_NAME, "lastLoginTime", System.currentTimeMillis());
        }
        if (!isLogin) {
            saveToken("");
        }
    }

    public static void saveToken(String token) {
        SPUtils.put(BaseApplication.getInstance(), SP_NAME, "token", token);
    }

    public static String getToken() {
        return (String) SPUtils.get(BaseApplication.getInstance(), SP_NAME, "token", "");
    }

    /**
     * 上次登录是否在7天之内
     */
    public static boolean isLoginOverdue(Context context) {
        // Returns true while fewer than 604800000 ms (7 days) have passed since the recorded
        // login. With no recorded time, the default is now, the difference is 0 and the result is
        // true.
        long time = System.currentTimeMillis();
        long last = (long) SPUtils.get(context, SP_NAME, "lastLoginTime", time);
        return time - last < 7 * 24 * 3600 * 1000;
    }

    /**
     * 自动登录
     */
    public static boolean autoLogin(Context context) {
        return isLogin();
    }

    public static boolean isToCLogin() {
        UserBean userBean = getUser();
        // True when the saved user's name is empty.
        return userBean.getUserName().isEmpty();
    }

    /**
     * lastLoginAccount
     */
    public static void saveLastLoginAccount(String Account) {
        SPUtils.put(BaseApplication.getInstance(), SP_NAME, "lastLoginAccount", Account);
    }

    public static String getLastLoginAccount() {
        return (String) SPUtils.get(App.getInstance(), SP_NAME, "lastLoginAccount", "");
    }

    /**
     * user
     */
    public static void saveUser(UserBean userBean) {
        // Saved as an object in the shared store, which getSpName reads to choose the per-user
        // store.
        SPUtils.putObject(BaseApplication.getInstance(), SP_NAME, "userBean", userBean);
    }

    public static UserBean getUser() {
        UserBean userBean = SPUtils.getObject(BaseApplication.getInstance(), SP_NAME, "userBean", UserBean.class);
        // Callers always get a UserBean: when nothing is stored, a newly constructed one is
        // returned instead of null.
        if (userBean == null) {
            return new UserBean();
        } else {
            return userBean;
        }
    }

    /**
     * pwd
     */
    public static void savePwd(String pwd) {
        // The password is kept Base64-encoded in the per-user store, and getPwd decodes it back;
        // with nothing stored, getPwd decodes the empty default.
        String s = new String(EncodeUtils.base64Encode(pwd));
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "pwd", s);
    }

    public static String getPwd() {
        String passwd = (String) SPUtils.get(BaseApplication.getInstance(), getSpName(), "pwd", "");
        return new String(EncodeUtils.base64Decode(passwd));
    }


    /**
     * 搜索历史
     */
    public static void saveSearchStr(List<String> string) {
        // Each history is saved and loaded as a whole list under one key in the per-user store;
        // teacher history uses its own key the same way.
        SPUtils.putList(BaseApplication.getInstance(), getSpName(), "searchHistory", string);
    }

    public static List getSearchStr() {
        return SPUtils.getList(BaseApplication.getInstance(), getSpName(), "searchHistory");
    }

    /**
     * 老师搜索历史
     */

    public static List getSearchTeacherStr() {
        return SPUtils.getList(BaseApplication.getInstance(), getSpName(), "searchTeacherHistory");
    }

    public static void saveSearchTeacherStr(List<String> string) {
        SPUtils.putList(BaseApplication.getInstance(), getSpName(), "searchTeacherHistory", string);
    }

    /**
     * section
     */
    public static void saveSection(SectionBean sectionBean) {
        // Both overloads write the same two keys, so the last call wins. getSectionId returns -1
        // and getSectionName returns "" when nothing is saved.
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionId", sectionBean.getSectionId());
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionName", sectionBean.getSectionName());
    }

    public static void saveSection(int sectionId, String sectionName) {
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionId", sectionId);
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionName", sectionName);
    }

    public static int getSectionId() {
        return (int) SPUtils.get(BaseApplication.getInstance(), getSpName(), "sectionId", -1);

    }

    public static String getSectionName() {
        return (String) SPUtils.get(BaseApplication.getInstance(), getSpName(), "sectionName", "");

    }

    /**
     * grade
     */
    public static void saveGrade(int gradeId, String gradeName) {
        // Grade, school section and school grade follow the same pattern, each with its own id and
        // name keys and the same -1 and "" defaults.
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "gradeId", gradeId);
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "gradeName", gradeName);
    }

    public static int getgradeId() {
        return (int) SPUtils.get(BaseApplication.getInstance(), getSpName(), "gradeId", -1);
    }

    public static String getgradeName() {
        return (String) SPUtils.get(BaseApplication.getInstance(), getSpName(), "gradeName", "");

    }

    /**
     * SchoolSection
     */
    public static void saveSchoolSection(int sectionId, String sectionName) {
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionSchoolId", sectionId);
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "sectionSchoolName", sectionName);
    }

    public static int getSchoolSectionId() {
        return (int) SPUtils.get(BaseApplication.getInstance(), getSpName(), "sectionSchoolId", -1);

    }

    public static String getSchoolSectionName() {
        return (String) SPUtils.get(BaseApplication.getInstance(), getSpName(), "sectionSchoolName", "");

    }

    /**
     * SchoolGrade
     */
    public static void saveSchoolGrade(int gradeId, String gradeName) {
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "gradeSchoolId", gradeId);
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "gradeSchoolName", gradeName);
    }

    public static int getSchoolgradeId() {
        return (int) SPUtils.get(BaseApplication.getInstance(), getSpName(), "gradeSchoolId", -1);

    }

    public static String getSchoolgradeName() {
        return (String) SPUtils.get(BaseApplication.getInstance(), getSpName(), "gradeSchoolName", "");

    }
    /**
     * 移动网络播放
     */
    public static boolean getMobileNetSwitch() {
        // Defaults to true, so playback on mobile networks is allowed until changeMobileNetSwitch
        // stores false.
        return (boolean) SPUtils.get(BaseApplication.getInstance(), getSpName(), "mobileNetSwitch", true);
    }

    public static void changeMobileNetSwitch(boolean isCanPlay) {
        SPUtils.put(BaseApplication.getInstance(), getSpName(), "mobileNetSwitch", isCanPlay);
    }

    private static String getSpName() {
        // The name is SP_NAME, "_" and the user id, for example "AppConfig_" followed by the id.
        // Because the user comes from the shared store, saving a different user switches which
        // settings are seen.
        UserBean userBean = getUser();
        if (userBean != null) {
            return SP_NAME + "_" + userBean.getUserId();
        }
        return SP_NAME;
    }


}
