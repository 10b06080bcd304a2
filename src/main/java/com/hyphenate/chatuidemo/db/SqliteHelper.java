/*
 * Keeps one ORMLite helper over a local SQLite file that caches chat-user profile rows, and hands
 * out a lazily built DAO for them. getInstance binds the helper to the current application object
 * and reopens it if that object changes. onCreate builds the single table, and onUpgrade discards
 * it and builds it again.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nordenix.yikuhouse.AppContext;

import java.sql.SQLException;

/**
 * 聊天用户资料缓存数据库（ORMLite），建在应用的 Context 上
 */
public class SqliteHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "chat_user_cache.db";
    private static final int DB_VERSION = 1;

    private static SqliteHelper instance;

    private final Context context;
    private Dao<UserApiModel, Integer> userDao;

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized SqliteHelper getInstance() {
        Context app = AppContext.getInstance();
        // A helper built on an earlier application object is closed before a new one is opened, so
        // only one helper holds the file at a time.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new SqliteHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserApiModel.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Cached profiles are dropped rather than migrated, so a version bump loses them; the
            // true flag ignores errors from a missing table.
            TableUtils.dropTable(connectionSource, UserApiModel.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public synchronized Dao<UserApiModel, Integer> getUserDao() {
        // Built once and reused; the method is synchronized so concurrent callers don't both
        // create it.
        if (userDao == null) {
            try {
                userDao = getDao(UserApiModel.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
        return userDao;
    }
}
