// Stands in for the chat SDK's com.hyphenate.chat.EMOptions (options of the local chat service, which has none to set).
package com.hyphenate.chat;

public class EMOptions {
}
