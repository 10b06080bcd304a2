/*
 * Carries the parsed answer on whether a room is already held in trust (托管): a flag, an agent name
 * and two codes, each kept as the raw string passed to its setter.
 */
package com.nordenix.yikuhouse.improve.partner.module;

import com.nordenix.yikuhouse.http.parser.ParserResult;

/**
 * 房间是否已经托管某一房间
 */
public class P6RoomAgentStatusModule extends ParserResult {
    /**
     * Null until set, and a String, so checking it against the marker in the trailing comment must
     * be a text comparison.
     */
    private String beAgent;//1 已经被托管
    private String agentName;
    private String checkCode;
    private String roomCode;

    public String getBeAgent() {
        return beAgent;
    }

    public void setBeAgent(String beAgent) {
        this.beAgent = beAgent;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }
}
