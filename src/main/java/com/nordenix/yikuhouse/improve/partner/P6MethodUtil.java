/*
 * Fills two text views from one room agent status record. The room code goes in the first view for
 * both partner statuses, and the status code picks the second line: the check code for status "0"
 * or the owning hotel name for status "1".
 */
package com.nordenix.yikuhouse.improve.partner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.partner.module.P6RoomAgentStatusModule;

/**
 * 城市合伙人公共方法
 */
public class P6MethodUtil {
    //根据代理状态显示房间码及验证码或从属酒店
    public  void setRoomAgentStatus(Context ctx,P6RoomAgentStatusModule mRoomAgentModule, TextView tv_id, TextView tv_check_id) {
        String beAgent = mRoomAgentModule.getBeAgent();         //代理状态
        String checkCode = mRoomAgentModule.getCheckCode();     //验证码
        String roomCode = mRoomAgentModule.getRoomCode();       //房间码
        String agentName = mRoomAgentModule.getAgentName();     //从属酒店

        // All three strings are formatted before the branch, so each resource pattern is applied
        // to its value whether or not it ends up shown.
        String formatCheckCode = String.format(ctx.getResources().getString(R.string.partner_check_code), checkCode);
        String formatRoomCode = String.format(ctx.getResources().getString(R.string.partner_room_code), roomCode);
        String formatAgentName = String.format(ctx.getResources().getString(R.string.partner_belong_who), agentName);

        // TextUtils.isEmpty covers null too, so an empty or missing status, or any code other than
        // "0" or "1", leaves both views with whatever text they already had.
        if (!TextUtils.isEmpty(beAgent)) {
            if (beAgent.equals(P6Constans.CITYPARTNER)) {
                // Each value is set only when non-empty, so an empty room code or check code keeps
                // the view's earlier text rather than showing a blank formatted line.
                if (!TextUtils.isEmpty(roomCode)) {
                    tv_id.setText(formatRoomCode);
                }
                if (!TextUtils.isEmpty(checkCode)) {
                    tv_check_id.setText(formatCheckCode);
                }
            } else if (beAgent.equals(P6Constans.HOUSEPANTNER)) {
                if (!TextUtils.isEmpty(roomCode)) {
                    tv_id.setText(formatRoomCode);
                }
                if (!TextUtils.isEmpty(agentName)) {
                    tv_check_id.setText(formatAgentName);
                }
            }
        }
    }
}
