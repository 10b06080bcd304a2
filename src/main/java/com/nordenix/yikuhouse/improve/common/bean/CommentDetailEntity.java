/*
 * Holds one parsed comment-detail response: an int result, an error string, a single RcRoomBean of
 * room-level values and a list of CommentBean entries, each reached through plain getters and
 * setters. The outer class only groups the two nested beans. Nothing here validates, converts or
 * defaults a value, so every String or reference stays null until its setter runs, and result
 * stays 0.
 */
package com.nordenix.yikuhouse.improve.common.bean;

import java.util.List;

public class CommentDetailEntity {
    /**
     * Returned unchanged, with no range or meaning enforced here, so callers decide which codes
     * mean success.
     */
    private int result;
    private String error;
    /**
     * A single nested object. Field and accessor names keep their capitalization as written, so
     * renaming them changes the property names seen by anything that maps by name.
     */
    private RcRoomBean Rc_Room;
    /**
     * The setter stores the caller's list reference itself, not a copy, so later changes to that
     * list show through getComment.
     */
    private List<CommentBean> Comment;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public RcRoomBean getRc_Room() {
        return Rc_Room;
    }

    public void setRc_Room(RcRoomBean Rc_Room) {
        this.Rc_Room = Rc_Room;
    }

    public List<CommentBean> getComment() {
        return Comment;
    }

    public void setComment(List<CommentBean> Comment) {
        this.Comment = Comment;
    }

    /**
     * Every value is kept as a String, including Rate, so any arithmetic or comparison needs
     * parsing by the caller, which must allow for null or non-numeric text.
     */
    public static class RcRoomBean {

        private String RoomTitle;
        private String Equipment;
        private String Environment;
        private String Service;
        private String Hygience;
        private String Rate;

        public String getRoomTitle() {
            return RoomTitle;
        }

        public void setRoomTitle(String RoomTitle) {
            this.RoomTitle = RoomTitle;
        }

        public String getEquipment() {
            return Equipment;
        }

        public void setEquipment(String Equipment) {
            this.Equipment = Equipment;
        }

        public String getEnvironment() {
            return Environment;
        }

        public void setEnvironment(String Environment) {
            this.Environment = Environment;
        }

        public String getService() {
            return Service;
        }

        public void setService(String Service) {
            this.Service = Service;
        }

        public String getHygience() {
            return Hygience;
        }

        public void setHygience(String Hygience) {
            this.Hygience = Hygience;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String Rate) {
            this.Rate = Rate;
        }
    }

    /**
     * One entry of the Comment list. Like RcRoomBean, it holds only Strings with no checks, and
     * its Rate is separate from the room-level Rate.
     */
    public static class CommentBean {

        private String CommentID;
        private String keys;
        private String Rate;
        private String CoDate;
        private String laud;
        private String CContent;
        private String Reply;
        private String Commentimg;
        /**
         * Stored and returned as given; nothing here masks or formats it.
         */
        private String PhoneNo;
        private String UserPicUrl;

        public String getCommentID() {
            return CommentID;
        }

        public void setCommentID(String CommentID) {
            this.CommentID = CommentID;
        }

        public String getKeys() {
            return keys;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public String getRate() {
            return Rate;
        }

        public void setRate(String Rate) {
            this.Rate = Rate;
        }

        public String getCoDate() {
            return CoDate;
        }

        public void setCoDate(String CoDate) {
            this.CoDate = CoDate;
        }

        public String getLaud() {
            return laud;
        }

        public void setLaud(String laud) {
            this.laud = laud;
        }

        public String getCContent() {
            return CContent;
        }

        public void setCContent(String CContent) {
            this.CContent = CContent;
        }

        public String getReply() {
            return Reply;
        }

        public void setReply(String Reply) {
            this.Reply = Reply;
        }

        public String getCommentimg() {
            return Commentimg;
        }

        public void setCommentimg(String Commentimg) {
            this.Commentimg = Commentimg;
        }

        public String getPhoneNo() {
            return PhoneNo;
        }

        public void setPhoneNo(String PhoneNo) {
            this.PhoneNo = PhoneNo;
        }

        public String getUserPicUrl() {
            return UserPicUrl;
        }

        public void setUserPicUrl(String UserPicUrl) {
            this.UserPicUrl = UserPicUrl;
        }
    }
}
