// Stands in for the chat SDK's com.hyphenate.chat.EMOptions (options of the local chat service).
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = false;

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
