/*
 * Caches chat user profiles in a local SQLite table through an ORMLite Dao taken from the
 * SqliteHelper singleton. Lookups by chat user name or by Id feed the two createOrUpdate methods,
 * which each read first and then either insert a new row or update the existing one. Every method
 * catches SQLException, prints it and reports failure through a null or false result instead of
 * throwing.
 */
package com.hyphenate.chatuidemo.db;

import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UserInfoCacheSvc {
    /**
     * 获取全部缓存的用户数据
     */
    public static List<UserApiModel> getAllList() {
        Dao<UserApiModel, Integer> daoScene = SqliteHelper.getInstance().getUserDao();
        List<UserApiModel> list = null;
        try {
            // The query has no conditions, so every cached row comes back; the result stays null
            // if the query throws, so callers must check for null as well as for an empty list.
            list = daoScene.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据环信用户名在数据库中查找对象
     */
    public static UserApiModel getByChatUserName(String chatUserName) {
        Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
        UserApiModel userApiModel;
        try {
            // queryForFirst yields null when no row has this EaseMobUserName; if several rows
            // match, only the first is returned.
            userApiModel = dao.queryBuilder().where().eq("EaseMobUserName",chatUserName).queryForFirst();

        } catch (SQLException e) {
            e.printStackTrace();
            userApiModel = null;
        }
        return userApiModel;
    }

    //根据用户的ID 查询这个用户保存的数据
    public static UserApiModel getById(long id) {
        Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
        UserApiModel userApiModel;
        try {
            userApiModel = dao.queryBuilder().where().eq("Id", id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            userApiModel = null;
        }
        return userApiModel;
    }

    /**
     * 根据环信用户名创建或更新昵称和头像
     */
    public static boolean createOrUpdate(String chatUserName, String userNickName,String avatarUrl) {
        try {
            Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
            // Looking up by chat user name first decides between insert and update, so repeated
            // calls with the same name update the found row instead of adding another one.
            UserApiModel userApiModel = getByChatUserName(chatUserName);
            int changedLines ;
            if (userApiModel == null) {
                UserApiModel user = new UserApiModel();
                user.setUsername(userNickName);
                user.setHeadImg(avatarUrl);
                user.setEaseMobUserName(chatUserName);
                changedLines = dao.create(user);
            } else {
                userApiModel.setUsername(userNickName);
                userApiModel.setHeadImg(avatarUrl);
                userApiModel.setEaseMobUserName(chatUserName);
                Log.e("TaoTao","avatarUrl"+avatarUrl);
                changedLines = dao.update(userApiModel);
            }

            // Success means the Dao reported at least one changed row; a zero count falls through
            // to return false, just as an exception does.
            if (changedLines > 0) {
                Log.i("UserInfoCacheSvc", "\u64cd\u4f5c\u6210\u529f~");
                return true;
            }

        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("UserInfoCacheSvc", "\u64cd\u4f5c\u5f02\u5e38~");
        }
        return false;
    }



    public static boolean createOrUpdate(UserApiModel apiModel) {
        boolean result = false;
        if (apiModel != null) {
            try {
                Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
                // Whether the row exists is judged by the model's Id, not by its chat user name.
                UserApiModel userApiModel = getById(apiModel.Id);
                if(!TextUtils.isEmpty(apiModel.getHeadImg())&&apiModel.getHeadImg() instanceof String) {
                    // The head image value from the model is treated as a relative path and joined
                    // onto a fixed base URL; this rewrites the caller's own object, and an empty
                    // or null value is left unchanged.
                    String fullPath = "http://www.app-images.example/AppImage/" + apiModel.getHeadImg();
                    apiModel.setHeadImg(fullPath);
                }
                int changedLines ;
                if (userApiModel == null) {
                    changedLines = dao.create(apiModel);
                } else {
                    // Before updating, the incoming model takes the record id of the stored row,
                    // so the write carries that row's record id rather than its own.
                    apiModel.setRecordId(userApiModel.getRecordId());
                    changedLines = dao.update(apiModel);
                }
                if (changedLines > 0) {
                    Log.i("UserInfoCacheSvc", "\u64cd\u4f5c\u6210\u529f~");
                    result = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Log.e("UserInfoCacheSvc", "\u64cd\u4f5c\u5f02\u5e38~");
            }
        }
        return result;
    }



}
