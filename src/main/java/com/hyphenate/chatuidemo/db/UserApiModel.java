/*
 * ORMLite-mapped row of the chat-user profile cache, one record per cached chat user. Each record
 * is keyed by a database-generated RecordId and holds the user ID, chat user name, nickname and
 * avatar as plain columns.
 */
package com.hyphenate.chatuidemo.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存的聊天对象资料：环信用户名、昵称、头像
 */
@DatabaseTable(tableName = "UserApiModel")
public class UserApiModel {

    /**
     * Generated by the database on insert, so a new object keeps 0 here until it is created.
     */
    @DatabaseField(generatedId = true, columnName = "RecordId")
    private int RecordId;

    /* 用户ID */
    @DatabaseField(columnName = "Id")
    public long Id;

    /* 环信用户名 */
    @DatabaseField(columnName = "EaseMobUserName")
    private String EaseMobUserName;

    /* 昵称 */
    @DatabaseField(columnName = "Username")
    private String Username;

    /* 头像 */
    @DatabaseField(columnName = "HeadImg")
    private String HeadImg;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public UserApiModel() {
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public String getEaseMobUserName() {
        return EaseMobUserName;
    }

    public void setEaseMobUserName(String easeMobUserName) {
        EaseMobUserName = easeMobUserName;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }
}
