/*
 * Stores values in the private preferences file fzx. put picks the typed setter from the value's
 * runtime type, and the login bean is kept as one Gson JSON string that getLoginBean parses back.
 */
package com.cylaren.live.tablet.fzx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.fzx.bean.LoginBean;
import com.google.gson.Gson;

/**
 * 作业系统的本地存储（文件 fzx）
 */
public class SPUtils {

    private static final String FILE_NAME = "fzx";
    private static final String KEY_LOGIN_BEAN = "login_bean";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存，其余类型保存 toString
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Types other than Integer, Boolean and Long, floats included, are stored as text, so 1.5f
        // becomes "1.5" and must be read back with getString; a null value removes the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, and readers see the new value in memory at once.
        editor.apply();
    }

    public static void saveLoginBean(LoginBean bean) {
        // App.mContext must be set before the first call.
        sp(App.mContext).edit().putString(KEY_LOGIN_BEAN, new Gson().toJson(bean)).apply();
    }

    /**
     * 没有登录过时返回 null
     */
    public static LoginBean getLoginBean() {
        String json = sp(App.mContext).getString(KEY_LOGIN_BEAN, null);
        return json == null ? null : GsonUtil.fromJson(json, LoginBean.class);
    }
}
