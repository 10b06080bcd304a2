package com.hyphenate.chatuidemo.db;

/**
 * String constants whose values equal their field names, e.g. UserChatId is "UserChatId". Renaming
 * a field leaves the stored string unchanged.
 */
public class SharePrefConstant {

    /* 对应上一次登录用户的 ChatId*/
    public final static String UserChatId = "UserChatId";

    /* 对应上一次登录用户的 ChatPwd*/
    public final static String UserChatPwd = "UserChatPwd";

    /* 对应上一次登录用户的 UserId*/
    public final static String UserId = "UserId";

    /* 对应上一次登录用户的 ChatPic*/
    public final static String UserPic = "UserPic";

    /* 对应上一次登录用户的 UserName*/
    public final static String UserName = "UserName";



    /* 对应上一次登录用户的 UserEmail*/
    public final static String UserEmail="UserEmail";


    /* 和第三方用户聊天的 ChatUserId*/
    public final static String ChatUserId = "ChatUserId";

    /* 和第三方用户聊天的 ChatUserPic*/
    public final static String ChatUserPic = "ChatUserPic";


    /* 和第三方用户聊天的 ChatUserNick*/
    public final static String ChatUserNick = "ChatUserNick";







}
