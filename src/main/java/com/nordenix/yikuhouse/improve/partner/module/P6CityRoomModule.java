/*
 * Parsed server result for one page of rooms under a partner, made of paging values plus a list of
 * room entries. Every field, including counts and amounts, is held as a String. Callers must parse
 * numbers themselves and handle null or non-numeric values.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.List;

/** 合伙人名下的房源列表 */
public class P6CityRoomModule extends ParserResult {

    private static final long serialVersionUID = 1L;

    /**
     * pageNo and pageSize have setters but no getters here, so pageCount is the only paging value
     * that can be read back from this class.
     */
    private String pageNo;
    private String pageCount;
    private String pageSize;
    private List<RoomsBean> rooms;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Null until setRooms is called or the field is otherwise filled; check it before iterating.
     */
    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * One room entry; every field has a plain getter and setter with no checks.
     */
    public static class RoomsBean {

        private String roomId;
        private String roomTitle;
        private String roomPic;
        private String rentOut;
        private String totalBrokerage;
        private String dailyAverage;
        /**
         * roomStatus is plain text, and this class defines no status constants to compare it
         * against.
         */
        private String roomStatus;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getRoomPic() {
            return roomPic;
        }

        public void setRoomPic(String roomPic) {
            this.roomPic = roomPic;
        }

        public String getRentOut() {
            return rentOut;
        }

        public void setRentOut(String rentOut) {
            this.rentOut = rentOut;
        }

        public String getTotalBrokerage() {
            return totalBrokerage;
        }

        public void setTotalBrokerage(String totalBrokerage) {
            this.totalBrokerage = totalBrokerage;
        }

        public String getDailyAverage() {
            return dailyAverage;
        }

        public void setDailyAverage(String dailyAverage) {
            this.dailyAverage = dailyAverage;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }
    }
}
