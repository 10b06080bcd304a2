/*
 * Result object for message-reminder settings, carrying NoticeInfo entries; getNoticeInfos returns
 * the same reference setNoticeInfos stored, or null.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 消息提醒设置 */
public class SetRemenberBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private List<NoticeInfo> noticeInfos;

    public List<NoticeInfo> getNoticeInfos() {
        return noticeInfos;
    }

    public void setNoticeInfos(List<NoticeInfo> noticeInfos) {
        this.noticeInfos = noticeInfos;
    }
}
