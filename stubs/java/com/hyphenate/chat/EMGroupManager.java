// Stands in for the chat SDK's com.hyphenate.chat.EMGroupManager. The local chat service has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /**
     * 本地聊天服务没有群组，无可加载
     */
    public void loadAllGroups() {
    }
}
