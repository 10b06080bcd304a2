/*
 * Carries one notice record as six text fields on top of ParserResult. Three constructors cover
 * the cases: an empty one for filling through setters later, a status/error form that only passes
 * its values to ParserResult's constructor, and a six-value form that fills the notice fields
 * after ParserResult's no-argument constructor runs.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class NoticeInfo extends ParserResult {

    private String NoticeID;
    private String RoomRelease;
    private String RoomComment;
    private String OrderCancel;
    private String OrderTime;
    private String UserID;

    public String getNoticeID() {
        return NoticeID;
    }

    public void setNoticeID(String noticeID) {
        NoticeID = noticeID;
    }

    public String getRoomRelease() {
        return RoomRelease;
    }

    public void setRoomRelease(String roomRelease) {
        RoomRelease = roomRelease;
    }

    public String getRoomComment() {
        return RoomComment;
    }

    public void setRoomComment(String roomComment) {
        RoomComment = roomComment;
    }

    public String getOrderCancel() {
        return OrderCancel;
    }

    public void setOrderCancel(String orderCancel) {
        OrderCancel = orderCancel;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Builds a one-line text of the six notice fields only; nothing from ParserResult appears in
     * it, and unset fields print as null.
     */
    @Override
    public String toString() {
        return "NoticeInfo [NoticeID=" + NoticeID + ", RoomRelease=" + RoomRelease + ", RoomComment=" + RoomComment
                + ", OrderCancel=" + OrderCancel + ", OrderTime=" + OrderTime + ", UserID=" + UserID + "]";
    }

    public NoticeInfo() {
    }

    /**
     * Suited to a status-only or error result: the six notice fields stay null.
     */
    public NoticeInfo(int status, int errorcode, String errortext) {
        super(status, errorcode, errortext);
    }

    /**
     * All six parameters are Strings, so swapping two arguments compiles without complaint and
     * stores values in the wrong fields.
     */
    public NoticeInfo(String noticeID, String roomRelease, String roomComment, String orderCancel, String orderTime, String userID) {
        super();
        NoticeID = noticeID;
        RoomRelease = roomRelease;
        RoomComment = roomComment;
        OrderCancel = orderCancel;
        OrderTime = orderTime;
        UserID = userID;
    }


}
