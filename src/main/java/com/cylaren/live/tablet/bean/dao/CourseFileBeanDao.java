/*
 * Maps CourseFileBean objects to rows of the COURSE_FILE_BEAN SQLite table through greenDAO's
 * AbstractDao. Properties, createTable, both bindValues methods and both readEntity methods share
 * one column order: index 0 courseId through 11 downloadState, with _id at index 6 as the primary
 * key. Writes bind each field to statement slot index + 1, and reads take cursor column offset +
 * index. Adding, removing or reordering a column means changing all of these together, along with
 * the table itself.
 */
package com.cylaren.live.tablet.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylaren.live.tablet.bean.CourseFileBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CourseFileBeanDao extends AbstractDao<CourseFileBean, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so a rename has to
     * change those strings too.
     */
    public static final String TABLENAME = "COURSE_FILE_BEAN";

    /**
     * Properties of entity CourseFileBean. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that the cursor offsets below rely on, and the
         * fourth marks the primary key; only Id passes true.
         */
        public final static Property CourseId = new Property(0, int.class, "courseId", false, "COURSE_ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DownloadCount = new Property(2, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileType = new Property(4, int.class, "fileType", false, "FILE_TYPE");
        public final static Property FileTypeName = new Property(5, String.class, "fileTypeName", false, "FILE_TYPE_NAME");
        /**
         * The key is a primitive long, so an entity always has an id value and never a null one.
         */
        public final static Property Id = new Property(6, long.class, "id", true, "_id");
        public final static Property KpointId = new Property(7, long.class, "kpointId", false, "KPOINT_ID");
        public final static Property SrcFileName = new Property(8, String.class, "srcFileName", false, "SRC_FILE_NAME");
        public final static Property Updater = new Property(9, String.class, "updater", false, "UPDATER");
        /**
         * A float field stored in a REAL column and read back with getFloat.
         */
        public final static Property Progress = new Property(10, float.class, "progress", false, "PROGRESS");
        public final static Property DownloadState = new Property(11, int.class, "downloadState", false, "DOWNLOAD_STATE");
    }


    public CourseFileBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form ties the DAO to its session; DaoSession uses it when it builds the DAO.
     */
    public CourseFileBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for primitive fields are NOT NULL, while TEXT columns for String fields may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE_FILE_BEAN\" (" +
                "\"COURSE_ID\" INTEGER NOT NULL ," + // 0: courseId
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL ," + // 2: downloadCount
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 4: fileType
                "\"FILE_TYPE_NAME\" TEXT," + // 5: fileTypeName
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 6: id
                "\"KPOINT_ID\" INTEGER NOT NULL ," + // 7: kpointId
                "\"SRC_FILE_NAME\" TEXT," + // 8: srcFileName
                "\"UPDATER\" TEXT," + // 9: updater
                "\"PROGRESS\" REAL NOT NULL ," + // 10: progress
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL );"); // 11: downloadState
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With IF EXISTS, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE_FILE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CourseFileBean entity) {
        // Null strings are skipped rather than bound, so clearing first makes their slots NULL in
        // SQLite instead of keeping a value from an earlier use of the statement.
        stmt.clearBindings();
        // The slot is the property index plus one: courseId at index 0 goes to slot 1, and
        // downloadState at index 11 goes to slot 12.
        stmt.bindLong(1, entity.getCourseId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        stmt.bindLong(3, entity.getDownloadCount());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getFileType());

        String fileTypeName = entity.getFileTypeName();
        if (fileTypeName != null) {
            stmt.bindString(6, fileTypeName);
        }
        // The id at index 6 goes to slot 7 and is always bound, because the field is a primitive
        // long.
        stmt.bindLong(7, entity.getId());
        stmt.bindLong(8, entity.getKpointId());

        String srcFileName = entity.getSrcFileName();
        if (srcFileName != null) {
            stmt.bindString(9, srcFileName);
        }

        String updater = entity.getUpdater();
        if (updater != null) {
            stmt.bindString(10, updater);
        }
        // The float progress widens to double for bindDouble, and readEntity narrows it again with
        // getFloat.
        stmt.bindDouble(11, entity.getProgress());
        stmt.bindLong(12, entity.getDownloadState());
    }

    /**
     * Same bindings for Android's own SQLiteStatement type; any change to the other bindValues
     * must be made here as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CourseFileBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCourseId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        stmt.bindLong(3, entity.getDownloadCount());

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getFileType());

        String fileTypeName = entity.getFileTypeName();
        if (fileTypeName != null) {
            stmt.bindString(6, fileTypeName);
        }
        stmt.bindLong(7, entity.getId());
        stmt.bindLong(8, entity.getKpointId());

        String srcFileName = entity.getSrcFileName();
        if (srcFileName != null) {
            stmt.bindString(9, srcFileName);
        }

        String updater = entity.getUpdater();
        if (updater != null) {
            stmt.bindString(10, updater);
        }
        stmt.bindDouble(11, entity.getProgress());
        stmt.bindLong(12, entity.getDownloadState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 6 is the _id position, matching the index of the Id property.
        return cursor.getLong(offset + 6);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CourseFileBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + index, so the entity's columns can start anywhere in a
        // wider row. Only nullable TEXT columns are checked with isNull; the NOT NULL columns are
        // read directly.
        CourseFileBean entity = new CourseFileBean( //
                cursor.getInt(offset + 0), // courseId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createTime
                cursor.getInt(offset + 2), // downloadCount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
                cursor.getInt(offset + 4), // fileType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileTypeName
                cursor.getLong(offset + 6), // id
                cursor.getLong(offset + 7), // kpointId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // srcFileName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updater
                cursor.getFloat(offset + 10), // progress
                cursor.getInt(offset + 11) // downloadState
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CourseFileBean entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor call above.
        entity.setCourseId(cursor.getInt(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadCount(cursor.getInt(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileType(cursor.getInt(offset + 4));
        entity.setFileTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setId(cursor.getLong(offset + 6));
        entity.setKpointId(cursor.getLong(offset + 7));
        entity.setSrcFileName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdater(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setProgress(cursor.getFloat(offset + 10));
        entity.setDownloadState(cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CourseFileBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's rowid is the same value as _id, so the
        // inserted row id is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CourseFileBean entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CourseFileBean entity) {
        // Any call throws, so callers cannot use this to test whether a CourseFileBean already has
        // a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on this entity's rows.
        return true;
    }

}
