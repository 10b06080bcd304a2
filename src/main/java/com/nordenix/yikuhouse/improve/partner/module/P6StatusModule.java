/*
 * Models the partner status response: P6StatusModule wraps one StatusData, which carries three int
 * flags and three optional blocks for city-partner earnings, room-partner earnings and an
 * application. Earnings and application fields hold the server text as strings, with no numeric
 * parsing here. Callers read data, then a flag, then the matching block; data and each block are
 * null until their setters are called.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.io.Serializable;

/**
 * 合伙人状态
 */

public class P6StatusModule extends ParserResult {
    /**
     * Null until setData is called, so check it before reading any flag or block.
     */
    private StatusData data;

    public StatusData getData() {
        return data;
    }

    public void setData(StatusData data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an outer P6StatusModule instance.
     */
    public static class StatusData {
        /**
         * These int flags default to 0 when never set, so an unset flag reads the same as an
         * explicit 0.
         */
        private int isCityPartner;
        private int isRoomPartner;
        private int isApply;
        /**
         * The two earnings blocks have the same three fields but are separate types, so one cannot
         * be assigned to the other.
         */
        private CityPartnerData cityPartnerData;
        private RoomPartnerData roomPartnerData;
        private ApplyInfo applyInfo;

        public int getIsCityPartner() {
            return isCityPartner;
        }

        public void setIsCityPartner(int isCityPartner) {
            this.isCityPartner = isCityPartner;
        }

        public int getIsRoomPartner() {
            return isRoomPartner;
        }

        public void setIsRoomPartner(int isRoomPartner) {
            this.isRoomPartner = isRoomPartner;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        public CityPartnerData getCityPartnerData() {
            return cityPartnerData;
        }

        public void setCityPartnerData(CityPartnerData cityPartnerData) {
            this.cityPartnerData = cityPartnerData;
        }

        public RoomPartnerData getRoomPartnerData() {
            return roomPartnerData;
        }

        public void setRoomPartnerData(RoomPartnerData roomPartnerData) {
            this.roomPartnerData = roomPartnerData;
        }

        public ApplyInfo getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(ApplyInfo applyInfo) {
            this.applyInfo = applyInfo;
        }

        /**
         * Of the nested classes here, only this one is declared Serializable, so an ApplyInfo can
         * go where a Serializable is required, such as an Android Intent extra or Bundle.
         */
        public static class ApplyInfo implements Serializable {
            private String name;
            private String area;
            /**
             * Unlike the int flags above, the application status is a String and has to be
             * compared as text.
             */
            private String status;
            private String applyTime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }
        }

        public static class RoomPartnerData {
            /**
             * The total, month and today figures are strings, so any sum or comparison must parse
             * them first.
             */
            private String totalBrokerage;
            private String monthBrokerage;
            private String todayBrokerage;

            public String getTotalBrokerage() {
                return totalBrokerage;
            }

            public void setTotalBrokerage(String totalBrokerage) {
                this.totalBrokerage = totalBrokerage;
            }

            public String getMonthBrokerage() {
                return monthBrokerage;
            }

            public void setMonthBrokerage(String monthBrokerage) {
                this.monthBrokerage = monthBrokerage;
            }

            public String getTodayBrokerage() {
                return todayBrokerage;
            }

            public void setTodayBrokerage(String todayBrokerage) {
                this.todayBrokerage = todayBrokerage;
            }
        }

        /**
         * Same shape as RoomPartnerData; changing one class does not change the other.
         */
        public static class CityPartnerData {
            private String totalBrokerage;
            private String monthBrokerage;
            private String todayBrokerage;

            public String getTotalBrokerage() {
                return totalBrokerage;
            }

            public void setTotalBrokerage(String totalBrokerage) {
                this.totalBrokerage = totalBrokerage;
            }

            public String getMonthBrokerage() {
                return monthBrokerage;
            }

            public void setMonthBrokerage(String monthBrokerage) {
                this.monthBrokerage = monthBrokerage;
            }

            public String getTodayBrokerage() {
                return todayBrokerage;
            }

            public void setTodayBrokerage(String todayBrokerage) {
                this.todayBrokerage = todayBrokerage;
            }
        }
    }
}
