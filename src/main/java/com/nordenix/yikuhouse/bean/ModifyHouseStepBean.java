/*
 * Result object reporting how far each step of publishing a listing has got, one StepBean per
 * step, kept in the stored list's order.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;

/** 发布房源各步骤的完成情况 */
public class ModifyHouseStepBean extends ParserResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<StepBean> step;

    public ArrayList<StepBean> getStep() {
        return step;
    }

    public void setStep(ArrayList<StepBean> step) {
        this.step = step;
    }
}
