/*
 * Parsed server result for a partner application: it extends ParserResult with a data object that
 * holds the applicant's name, area and apply time, each as a plain string.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/** 城市合伙人申请结果 */
public class P6ApplyModule extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ApplyData data;

    public ApplyData getData() {
        return data;
    }

    public void setData(ApplyData data) {
        this.data = data;
    }

    public static class ApplyData {

        /**
         * Held as raw strings, with no parsing or format check in this class.
         */
        private String name;
        private String area;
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

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }
    }
}
