/*
 * Result object for a comment detail view, pairing one CommentRoomBean for the commented room with
 * a list of CommentInfo entries.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 评论详情 */
public class ParserCommentDetailBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private CommentRoomBean commentroom;
    /**
     * Comments are set separately from commentroom, so either one may be null while the other is
     * filled.
     */
    private List<CommentInfo> comments;

    public CommentRoomBean getCommentroom() {
        return commentroom;
    }

    public void setCommentroom(CommentRoomBean commentroom) {
        this.commentroom = commentroom;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
    }
}
