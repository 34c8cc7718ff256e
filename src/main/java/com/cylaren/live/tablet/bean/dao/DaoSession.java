/*
 * Builds one session over a database: it copies the config for CourseFileBeanDao, gives the copy
 * its own identity scope, creates the DAO on it and registers the DAO for CourseFileBean.
 */
package com.cylaren.live.tablet.bean.dao;

import com.cylaren.live.tablet.bean.CourseFileBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig courseFileBeanDaoConfig;

    private final CourseFileBeanDao courseFileBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for CourseFileBeanDao, or clone is called on null; cloning
        // keeps this session's identity scope apart from other sessions.
        courseFileBeanDaoConfig = daoConfigMap.get(CourseFileBeanDao.class).clone();
        courseFileBeanDaoConfig.initIdentityScope(type);

        courseFileBeanDao = new CourseFileBeanDao(courseFileBeanDaoConfig, this);

        registerDao(CourseFileBean.class, courseFileBeanDao);
    }

    /**
     * Empties only this session's identity scope, so entities read later are loaded again from the
     * database.
     */
    public void clear() {
        courseFileBeanDaoConfig.clearIdentityScope();
    }

    public CourseFileBeanDao getCourseFileBeanDao() {
        return courseFileBeanDao;
    }

}
