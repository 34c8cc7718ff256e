/*
 * Holds one greenDAO session on course_file.db, opened on the first getInstance call and shared
 * afterwards.
 */
package com.cylaren.live.tablet.manager;

import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.dao.DaoMaster;
import com.cylaren.live.tablet.bean.dao.DaoSession;

/**
 * greenDAO 数据库会话
 */
public class DaoManger {
    private static final String DB_NAME = "course_file.db";
    private static DaoManger instance;
    private DaoSession session;

    private DaoManger() {
        session = DaoMaster.newDevSession(App.getInstance(), DB_NAME);
    }

    /**
     * synchronized, so two threads asking for the first time at once cannot open the session
     * twice.
     */
    public static synchronized DaoManger getInstance() {
        if (instance == null) {
            instance = new DaoManger();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
