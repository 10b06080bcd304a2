/*
 * Pairs ParserResult's status part with a single MyAgentBean payload, which stays null until
 * setMyAgentBean runs.
 */
package com.nordenix.yikuhouse.bean;

import com.nordenix.yikuhouse.http.parser.ParserResult;

public class ParseAgentBean extends ParserResult {
    private static final long serialVersionUID = 1L;

    public MyAgentBean getMyAgentBean() {
        return myAgentBean;
    }

    public void setMyAgentBean(MyAgentBean myAgentBean) {
        this.myAgentBean = myAgentBean;
    }

    private MyAgentBean myAgentBean;
}
